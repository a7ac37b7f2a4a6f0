/*
 * Creates the application's MusicPlayer once, in the constructor, and always hands out that same
 * instance. MusicPlayer's constructor is package-private, so code outside the package gets the
 * player only through here.
 */
package com.prisario.music.model.player;

import com.prisario.music.activity.base.MyApplication;

/**
 * Holds the application's one MusicPlayer.
 */
public final class PlayerManager {
    private final MusicPlayer musicPlayer;

    public PlayerManager(MyApplication application) {
        this.musicPlayer = new MusicPlayer(application);
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }
}
