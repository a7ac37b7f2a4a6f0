/*
 * Turns the screens' requests into service start intents, and in onStartCommand routes each action
 * to the application's single MusicPlayer. The static helpers store arguments under fixed extra
 * keys ("set", "music", "index", "list") that onStartCommand reads back, so both sides must use
 * the same keys. Requests that travel only as an action string go through sendAction, and
 * onStartCommand matches them by literal string.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.MusicPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes the screens' requests as intents and hands each to the MusicPlayer.
 */
public final class MusicPlayService extends Service {
    /**
     * Public because callers pass it straight to sendAction. The other actions go through typed
     * helpers.
     */
    public static final String ACTION_PLAY_PAUSE = "music_action_play_pause";
    private static final String ACTION_PLAY = "music_action_play";
    private static final String ACTION_PLAY_AT = "music_action_play_at";
    private static final String ACTION_REMOVE = "music_action_remove";
    private static final String ACTION_REFRESH = "music_action_refresh";
    private static final String ACTION_UPDATE = "music_action_update";
    private static final String ACTION_NOTIFY = "music_action_notify";

    private static Intent intent(Context context, String action) {
        return new Intent(context, MusicPlayService.class).setAction(action);
    }

    /** The set's songs become the queue and music, or the first song, plays. */
    public static void playMusic(Context context, MusicSet set, Music music) {
        // Set and song travel as Serializable extras. MusicPlayer then finds the song in the new
        // queue with indexOf, so the song is matched by equality.
        context.startService(intent(context, ACTION_PLAY).putExtra("set", set).putExtra("music", music));
    }

    public static void playAt(Context context, int index) {
        context.startService(intent(context, ACTION_PLAY_AT).putExtra("index", index));
    }

    public static void sendAction(Context context, String action) {
        context.startService(intent(context, action));
    }

    public static void removeMusic(Context context, Music music) {
        // Single removals take the same list path as multiple ones, wrapped in an ArrayList to fit
        // removeMusics.
        removeMusics(context, new ArrayList<Music>(Collections.singletonList(music)));
    }

    public static void removeMusics(Context context, ArrayList<Music> songs) {
        context.startService(intent(context, ACTION_REMOVE).putExtra("list", songs));
    }

    public static void refreshMusicList(Context context) {
        sendAction(context, ACTION_REFRESH);
    }

    public static void updateMusicInfo(Context context, Music music) {
        context.startService(intent(context, ACTION_UPDATE).putExtra("music", music));
    }

    public static void notifyMusicChanged(Context context) {
        sendAction(context, ACTION_NOTIFY);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every request works on the one MusicPlayer held by the application's PlayerManager, so
        // queue and position persist between requests.
        MusicPlayer player = ((MyApplication) getApplication()).playerManager.getMusicPlayer();
        String action = intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            player.play((MusicSet) intent.getSerializableExtra("set"), (Music) intent.getSerializableExtra("music"));
        } else if (ACTION_PLAY_AT.equals(action)) {
            // A missing index defaults to 0, and playAt ignores an out-of-range one.
            player.playAt(intent.getIntExtra("index", 0));
        } else if ("music_action_clear".equals(action)) {
            player.clear();
        } else if ("music_action_next_with_random".equals(action)) {
            player.playRandom();
        } else if ("opraton_action_change_mode".equals(action)) {
            player.changeMode();
        } else if (ACTION_PLAY_PAUSE.equals(action)) {
            player.togglePlay();
        } else if (ACTION_REMOVE.equals(action)) {
            // The unchecked cast relies on removeMusics having stored an ArrayList of Music under
            // "list".
            player.remove((List<Music>) intent.getSerializableExtra("list"));
        } else if (ACTION_REFRESH.equals(action)) {
            player.refresh();
        } else if (ACTION_UPDATE.equals(action)) {
            player.updateMusicInfo((Music) intent.getSerializableExtra("music"));
        } else if (ACTION_NOTIFY.equals(action)) {
            player.notifyQueueChanged();
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
