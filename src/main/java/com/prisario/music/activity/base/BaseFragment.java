/*
 * Ties a screen to the application's playback listener list for exactly the life of its view. It
 * registers in onViewCreated and unregisters in onDestroyView, so a screen hidden on the back
 * stack gets no events until its view is rebuilt. Listener callbacks are forwarded to simpler
 * hooks that subclasses override, and a queue change ends in refreshData.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicPlayer;

/**
 * A screen of the main activity; it follows playback while its view exists.
 */
public abstract class BaseFragment extends Fragment implements MusicPlayListener {
    /**
     * Set in onAttach, which Android runs before onViewCreated, so the registration below can
     * reach the application.
     */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MyApplication) activity.getApplication()).musicPlayListeners.add(this);
    }

    @Override
    public void onDestroyView() {
        ((MyApplication) activity.getApplication()).musicPlayListeners.remove(this);
        super.onDestroyView();
    }

    public MusicPlayer getMusicPlayer() {
        return ((MyApplication) activity.getApplication()).playerManager.getMusicPlayer();
    }

    /** Reloads what the screen shows; called when the songs change. */
    public void refreshData() {
    }

    public void onMusicChanged(Music music) {
    }

    public void onPlayingChanged() {
    }

    /**
     * A queue change reloads the screen through refreshData, which does nothing unless a subclass
     * overrides it.
     */
    public void onMusicListChanged() {
        refreshData();
    }

    @Override
    public void onCurrentMusicChanged(Music music) {
        onMusicChanged(music);
    }

    @Override
    public void onPlayStateChanged() {
        onPlayingChanged();
    }

    @Override
    public void onQueueChanged() {
        onMusicListChanged();
    }

    @Override
    public void onPlayModeChanged() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onRepeatChanged(boolean repeat) {
    }

    @Override
    public void onSkinChanged() {
    }
}
