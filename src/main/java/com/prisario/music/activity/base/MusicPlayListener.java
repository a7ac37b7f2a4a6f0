/*
 * Each method reports one kind of change; implementations receive these calls once they are added
 * to MyApplication.musicPlayListeners.
 */
package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

/**
 * Told by the MusicPlayer of each change of playback.
 */
public interface MusicPlayListener {
    void onCurrentMusicChanged(Music music);

    void onPlayModeChanged();

    void onPlayStateChanged();

    void onPositionChanged(int position);

    void onQueueChanged();

    void onRepeatChanged(boolean repeat);

    void onSkinChanged();
}
