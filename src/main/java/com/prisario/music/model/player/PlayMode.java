/*
 * Immutable play-mode value that maps its number to an icon and a name resource by array index.
 * next cycles 0, 1, 2 and back to 0.
 */
package com.prisario.music.model.player;

import com.gugastudios.musicplayer.R;

/**
 * How the next track is chosen: 0 repeat one, 1 repeat all, 2 shuffle.
 */
public final class PlayMode {
    private static final int[] ICONS = { R.drawable.mode_repeat_one, R.drawable.mode_repeat_all, R.drawable.mode_shuffle };
    private static final int[] NAMES = { R.string.mode_repeat_one, R.string.mode_repeat_all, R.string.mode_shuffle };
    private final int mode;

    PlayMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public int getIconRes() {
        // The mode must be 0 to 2, or the array lookup throws.
        return ICONS[mode];
    }

    public int getNameRes() {
        return NAMES[mode];
    }

    PlayMode next() {
        return new PlayMode((mode + 1) % ICONS.length);
    }
}
