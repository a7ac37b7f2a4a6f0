/*
 * Tests playback through the real MusicPlayService and player. playFirst() opens the recently
 * added page and taps a row, and every action aimed at the service is followed by deliver(), which
 * runs its intents. Results are read from the application's player, the list rows and the queue
 * panel dialog opened from the bar. Song ends are driven by sleepFor(), which moves the main
 * looper clock; since each song lasts 1000 ms, one such step ends the song that is playing.
 */
package com.prisario.music;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends MusicTestBase {
    /**
     * Set by playFirst(); the tests compare the player's current song and queue against them.
     */
    private Music a;
    private Music b;
    private Music c;
    private ListView songs;

    /** Three songs, the recently added list open (newest first: c, b, a) and its first song playing. */
    private void playFirst() throws Exception {
        a = song("Music", "A", "Ann", "X");
        b = song("Music", "B", "Ann", "X");
        c = song("Music", "C", "Ann", "X");
        start();
        click(R.id.main_info_recent_add);
        songs = (ListView) activity.findViewById(R.id.music_list);
        // Row 0 is C, the newest, so C plays first with the whole set as its queue.
        clickRow(songs, 0);
        deliver();
    }

    private Dialog openQueue() {
        click(R.id.bar_queue);
        return dialog();
    }

    private static void sleepFor(int millis) {
        // Runs the main looper tasks that fall due within the given time, moving its clock by that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tappingASongPlaysItsSetAndHighlightsItsRow() throws Exception {
        playFirst();
        // Row 1 is B; the queue stays the set in its list order, and the set id is -3.
        clickRow(songs, 1);
        deliver();
        assertEquals(b, player().getCurrentMusic());
        assertEquals(Arrays.asList(c, b, a), player().getQueue());
        assertEquals(-3, player().getCurrentSet().getId());
        // The playing row is marked by the background colour of its drag handle view.
        View row = songs.getAdapter().getView(1, null, songs).findViewById(R.id.drag_handle);
        assertEquals(activity.getResources().getColor(R.color.music_list_item_selected),
                ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void shufflePlaysARandomSongOfTheSet() throws Exception {
        playFirst();
        // One press from the starting mode, repeat all, must switch to shuffle (mode 2), which
        // then plays one of the three songs.
        click(R.id.local_mode_layout);
        deliver();
        assertEquals(2, player().getPlayMode().getMode());
        assertTrue(Arrays.asList(a, b, c).contains(player().getCurrentMusic()));
    }

    @Test
    public void theQueuePanelListsPlaysAndRemoves() throws Exception {
        playFirst();
        ListView queue = (ListView) openQueue().findViewById(R.id.current_list_listview);
        // Row 0 is C, the song playing, and its title is expected in this colour.
        assertEquals(-11954701, ((TextView) queue.getAdapter().getView(0, null, queue)
                .findViewById(R.id.current_list_music_title)).getCurrentTextColor());
        // Row 2 of the queue is A.
        clickRow(queue, 2);
        deliver();
        assertEquals(a, player().getCurrentMusic());
        // Removing queue row 0 (C) leaves B then A, and the open panel's adapter shrinks to match.
        queue.getAdapter().getView(0, null, queue).findViewById(R.id.current_list_remove).performClick();
        deliver();
        assertEquals(Arrays.asList(b, a), player().getQueue());
        assertEquals(2, queue.getAdapter().getCount());
    }

    @Test
    public void theModeButtonCyclesAndThePanelFollows() throws Exception {
        playFirst();
        Dialog panel = openQueue();
        // The panel title names the mode with the queue size in brackets; repeat one, reached
        // after two presses, shows no count.
        assertEquals("Repeat all (3)", text(panel.getWindow().getDecorView(), R.id.current_list_title));
        panel.findViewById(R.id.current_list_mode).performClick();
        deliver();
        assertEquals("Shuffle (3)", text(panel.getWindow().getDecorView(), R.id.current_list_title));
        panel.findViewById(R.id.current_list_mode).performClick();
        deliver();
        assertEquals("Repeat one", text(panel.getWindow().getDecorView(), R.id.current_list_title));
    }

    @Test
    public void clearingTheQueueAsksEmptiesItAndClosesThePanel() throws Exception {
        playFirst();
        Dialog panel = openQueue();
        // Clearing must ask first; only the confirm button empties the player, and the panel then
        // closes.
        panel.findViewById(R.id.current_list_delete).performClick();
        idle();
        assertEquals("Clear the play queue?", text(dialog().getWindow().getDecorView(), R.id.dialog_message));
        clickInDialog(R.id.dialog_button_ok);
        deliver();
        assertTrue(player().isEmpty());
        assertFalse(panel.isShowing());
    }

    @Test
    public void theBarPausesAndResumesAndATrackEndFollowsTheMode() throws Exception {
        playFirst();
        // The bar button reads Pause while a song plays and Play once paused.
        assertEquals("Pause", text(activity.getWindow().getDecorView(), R.id.bar_play));
        click(R.id.bar_play);
        deliver();
        assertEquals("Play", text(activity.getWindow().getDecorView(), R.id.bar_play));
        click(R.id.bar_play);
        deliver();
        assertTrue(player().isPlaying());
        // C ends after its 1000 ms, and repeat all moves on to B.
        sleepFor(1000);
        assertEquals(b, player().getCurrentMusic());
        // Two mode changes from repeat all go through shuffle to repeat one, so when B ends, B
        // plays again.
        MusicPlayService.sendAction(app, "opraton_action_change_mode");
        MusicPlayService.sendAction(app, "opraton_action_change_mode");
        deliver();
        sleepFor(1000);
        assertEquals(b, player().getCurrentMusic());
    }

    @Test
    public void aTrackChangeRaisesTheRecentPlayCount() throws Exception {
        song("Music", "A", "Ann", "X");
        start();
        // A null song plays from the all-songs set; after the looper clock moves 500 ms, the
        // recent play tile must count 1.
        MusicPlayService.playMusic(activity, new MusicSet(-1, "", 0), null);
        deliver();
        sleepFor(500);
        assertEquals("1 songs", text(activity.findViewById(R.id.main_info_recent_play), R.id.main_item_count));
    }
}
