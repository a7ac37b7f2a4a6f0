/*
 * Tests the home screen of MainActivity through the helpers of MusicTestBase. A song is put in the
 * library, start() builds the activity and runs the main looper, and each test then clicks views
 * by id. It reads back texts, the page fragment on show or the next started activity.
 */
package com.prisario.music;

import android.view.View;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.activity.local.MusicListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends MusicTestBase {
    @Test
    public void homeShowsTheTilesWithTheirCounts() throws Exception {
        song("Music", "One", "A", "X");
        start();
        int[] tiles = { R.id.main_info_local, R.id.main_info_recent_play, R.id.main_info_folder,
                R.id.main_info_favourite, R.id.main_info_recent_add };
        String[] titles = { "All songs", "Recent play", "Folder", "Favourites", "Recently added" };
        // With the one song added at the start and nothing played or marked, all songs, folders
        // and recently added each count 1, while recent play and favourites count 0; the count
        // text has no singular form.
        String[] counts = { "1 songs", "0 songs", "1 folders", "0 songs", "1 songs" };
        for (int i = 0; i < tiles.length; i++) {
            View tile = activity.findViewById(tiles[i]);
            assertEquals(titles[i], text(tile, R.id.main_item_name));
            assertEquals(counts[i], text(tile, R.id.main_item_count));
        }
    }

    @Test
    public void aTileOpensItsPageAndBackReturnsHome() {
        start();
        click(R.id.main_info_recent_play);
        assertTrue(page() instanceof MusicListFragment);
        click(R.id.main_info_back);
        assertTrue(page() instanceof MainFragment);
    }

    @Test
    public void theMenuStartsTheScan() {
        start();
        click(R.id.main_info_menu);
        // Item 0 of the menu's alert dialog must start ScanMusicActivity; the started intent is
        // only read from the activity's shadow, not run.
        chooseItem(0);
        assertEquals(ScanMusicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
