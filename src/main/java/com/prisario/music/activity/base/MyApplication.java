/*
 * Runs once per process before any activity. MusicSetManager.init comes first, so getInstance
 * returns the library to everything created after it, including the PlayerManager; the listener
 * list starts empty.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies the library and the player; keeps the listeners of playback.
 */
public final class MyApplication extends Application {
    public final List<MusicPlayListener> musicPlayListeners = new ArrayList<MusicPlayListener>();
    public PlayerManager playerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MusicSetManager.init(this);
        playerManager = new PlayerManager(this);
    }
}
