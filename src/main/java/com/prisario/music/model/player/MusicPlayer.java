/*
 * Keeps the play queue, the position in it and the play mode, and drives one MediaPlayer from
 * them. play loads a set's songs into the queue, playAt starts one entry, and onCompletion picks
 * the next entry from the mode, so playback chains itself. Each change goes out to the listeners
 * held by MyApplication, through a copy of that list. index stays -1 while nothing is chosen, and
 * prepared tells whether the MediaPlayer holds a started source.
 */
package com.prisario.music.model.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.prisario.music.activity.base.MusicPlayListener;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play queue and its playback; every change is told to the application's listeners.
 */
public final class MusicPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * Held as currentSet whenever no set is loaded, so getCurrentSet never returns null.
     */
    private static final MusicSet NO_SET = new MusicSet(0, "", 0);
    private final MyApplication application;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Random random = new Random();
    private ArrayList<Music> queue = new ArrayList<Music>();
    private MusicSet currentSet = NO_SET;
    /**
     * Position of the current song in queue. -1 means none, which getCurrentMusic reports as null.
     */
    private int index = -1;
    /**
     * Starts in mode 1, repeat all.
     */
    private PlayMode playMode = new PlayMode(1);
    /**
     * True only after prepare and start both succeeded for the current entry. togglePlay uses it
     * to tell a resume apart from a fresh start.
     */
    private boolean prepared;

    MusicPlayer(MyApplication application) {
        this.application = application;
        mediaPlayer.setOnCompletionListener(this);
    }

    public ArrayList<Music> getQueue() {
        return queue;
    }

    public Music getCurrentMusic() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    public MusicSet getCurrentSet() {
        return currentSet;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Iterating over a copy means a listener that registers or unregisters during a callback does
     * not disturb the loop.
     */
    private List<MusicPlayListener> listeners() {
        return new ArrayList<MusicPlayListener>(application.musicPlayListeners);
    }

    public void notifyQueueChanged() {
        for (MusicPlayListener listener : listeners()) {
            listener.onQueueChanged();
        }
    }

    private void notifyPlayState() {
        for (MusicPlayListener listener : listeners()) {
            listener.onPlayStateChanged();
        }
    }

    /** The set's songs become the queue; plays music, or the first song when it is null. */
    public void play(MusicSet set, Music music) {
        queue = MusicSetManager.getInstance().getMusicList(set);
        currentSet = set;
        notifyQueueChanged();
        // A song missing from the set gives indexOf -1, which Math.max turns into 0. So a null
        // song and an unknown song both start the first entry.
        playAt(music == null ? 0 : Math.max(0, queue.indexOf(music)));
    }

    public void playAt(int position) {
        // Out-of-range positions do nothing and notify nobody; on an empty queue every position is
        // out of range.
        if (position < 0 || position >= queue.size()) {
            return;
        }
        index = position;
        Music music = queue.get(position);
        // Cleared before the attempt, so a failed prepare leaves the player counted as not
        // playing.
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            prepared = true;
        } catch (IOException e) {
            Log.w("MusicPlayer", "cannot play " + music.getPath(), e);
        }
        MusicSetManager.getInstance().recordPlay(music);
        for (MusicPlayListener listener : listeners()) {
            listener.onCurrentMusicChanged(music);
        }
        notifyPlayState();
    }

    private void setPlayMode(PlayMode mode) {
        playMode = mode;
        for (MusicPlayListener listener : listeners()) {
            listener.onPlayModeChanged();
        }
    }

    public void playRandom() {
        setPlayMode(new PlayMode(2));
        // Math.max keeps nextInt's bound at least 1. With an empty queue the pick is 0, and playAt
        // ignores it.
        playAt(random.nextInt(Math.max(1, queue.size())));
    }

    public void togglePlay() {
        if (isPlaying()) {
            mediaPlayer.pause();
        } else if (prepared) {
            mediaPlayer.start();
        } else {
            // Nothing is prepared, for example after a failed load or after clear. This starts the
            // current entry, or the first one when index is -1. playAt notifies by itself, hence
            // the early return.
            playAt(Math.max(0, index));
            return;
        }
        notifyPlayState();
    }

    public void changeMode() {
        setPlayMode(playMode.next());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Mode 0 replays the same entry. Mode 1 wraps to the start: with 3 songs at index 2, (2 +
        // 1) % 3 gives 0. Any other mode picks a uniformly random entry.
        switch (playMode.getMode()) {
        case 0:
            playAt(index);
            break;
        case 1:
            playAt((index + 1) % queue.size());
            break;
        default:
            playAt(random.nextInt(queue.size()));
        }
    }

    public void clear() {
        // reset stops playback and drops the source, so prepared must be false to match.
        mediaPlayer.reset();
        prepared = false;
        queue = new ArrayList<Music>();
        currentSet = NO_SET;
        index = -1;
        notifyQueueChanged();
        for (MusicPlayListener listener : listeners()) {
            listener.onCurrentMusicChanged(null);
        }
        notifyPlayState();
    }

    /** Takes the songs out of the queue; when the current one goes, the next in its place plays. */
    public void remove(List<Music> songs) {
        Music current = getCurrentMusic();
        // removeAll drops every equal entry, duplicates included.
        queue.removeAll(songs);
        if (queue.isEmpty()) {
            clear();
            return;
        }
        boolean currentGone = current != null && songs.contains(current);
        if (!currentGone) {
            // Earlier removals shift the surviving song, so its position is looked up again.
            // Example: queue A B C playing C, removing A gives index 1.
            index = queue.indexOf(current);
        }
        notifyQueueChanged();
        if (currentGone) {
            // index still holds the removed song's old position, which now holds the entry that
            // followed it. min clamps when the removed song was last. Example: queue A B C playing
            // C at 2, removing C plays B at 1.
            playAt(Math.min(index, queue.size() - 1));
        }
    }

    /** Reloads the playing set's songs and keeps the current one. */
    public void refresh() {
        Music current = getCurrentMusic();
        queue = MusicSetManager.getInstance().getMusicList(currentSet);
        // If the current song is gone from the reloaded list, index becomes -1 and getCurrentMusic
        // reports none, while the MediaPlayer keeps playing.
        index = queue.indexOf(current);
        notifyQueueChanged();
    }

    public void updateMusicInfo(Music music) {
        // Replaces the equal entry in place so the queue shows the edited details. A song that is
        // not queued is ignored, and no listener is told either way.
        int position = queue.indexOf(music);
        if (position >= 0) {
            queue.set(position, music);
        }
    }
}
