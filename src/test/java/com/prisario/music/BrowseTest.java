/*
 * Robolectric tests for browsing the library: the local-music tabs, folder categories, sorting,
 * reordering a playlist, search, and the home screen's playlist slots. Each test builds a
 * three-song library with MusicTestBase's helpers, starts the activity and drives it through
 * clicks. It then checks the rows in the list view, the fragment shown and the player's state.
 */
package com.prisario.music;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.local.CategoryFragment;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.activity.local.MusicListFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicSetManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends MusicTestBase {
    private Music a;
    private Music b;
    private Music c;

    /**
     * Arguments are path, title, artist and album. a sits alone in Music/x, while b and c share
     * Music/y. Titles and artists each sort into a different order.
     */
    private void library() throws Exception {
        a = song("Music/x", "Cherry", "Ann", "P");
        b = song("Music/y", "Apple", "Cid", "Q");
        c = song("Music/y", "Banana", "Bob", "Q");
    }

    /**
     * Opens the sort popup from its button, fires the menu listener for the item at that position
     * (which is also the sort order id), then lets the UI settle.
     */
    private void sortBy(int order) {
        click(R.id.main_info_sort_2);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(order));
        idle();
    }

    /**
     * Clicks the home screen's playlist slot at that child position.
     */
    private void openSlot(int index) {
        ((ViewGroup) activity.findViewById(R.id.main_info_playlist_container)).getChildAt(index).performClick();
        idle();
    }

    @Test
    public void localMusicHasTabsThatSwitchAndBackReturnsHome() throws Exception {
        library();
        start();
        click(R.id.main_info_local);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
        // Joins the first three tab titles so one assertion checks all of them in order.
        assertEquals("All songs Artists Albums", ((TextView) tabs.getChildAt(0)).getText() + " "
                + ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());
        assertEquals(3, items(listView()).size());
        tabs.getChildAt(1).performClick();
        idle();
        // Clicking the second tab moves the pager to page 1, and the recolor makes its text color
        // differ from the first tab's.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(((TextView) tabs.getChildAt(1)).getCurrentTextColor() != ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        click(R.id.local_back);
        assertTrue(page() instanceof MainFragment);
    }

    @Test
    public void aCategoryRowOpensItsSongsAndBackReturns() throws Exception {
        library();
        start();
        click(R.id.main_info_folder);
        // Row 1 is the Music/y folder, so its songs are b then c.
        clickRow(listView(), 1);
        assertEquals(Arrays.asList(b, c), items(listView()));
        click(R.id.main_info_back);
        assertTrue(page() instanceof CategoryFragment);
    }

    @Test
    public void sortingAllSongsReordersThem() throws Exception {
        library();
        start();
        click(R.id.main_info_local);
        // Order 1 sorts by artist: Ann, Bob, Cid gives a, c, b. Order 0 sorts by title: Apple,
        // Banana, Cherry gives b, c, a.
        sortBy(1);
        assertEquals(Arrays.asList(a, c, b), items(listView()));
        sortBy(0);
        assertEquals(Arrays.asList(b, c, a), items(listView()));
    }

    @Test
    public void aDraggedPlaylistRowKeepsItsNewPlace() throws Exception {
        library();
        MusicSetManager.getInstance().createPlaylist("Mix", Arrays.asList(a, b, c));
        start();
        openSlot(0);
        ((MusicListFragment) page()).drop(0, 2);
        activity.onBackPressed();
        idle();
        openSlot(0);
        assertEquals(Arrays.asList(b, c, a), items(listView()));
    }

    @Test
    public void searchFindsAndPlaysAndAddsToAPlaylist() throws Exception {
        library();
        start();
        click(R.id.main_info_search);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("an");
        // "an" matches two songs, and the first row, clicked next, is c.
        assertEquals(2, items(listView()).size());
        clickRow(listView(), 0);
        deliver();
        assertEquals(c, player().getCurrentMusic());
        activity.onBackPressed();
        // Searching from the favourites playlist, clicking a result opens a MusicListFragment that
        // lists b, rather than starting playback.
        click(R.id.main_info_favourite);
        click(R.id.main_info_search);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("Apple");
        clickRow(listView(), 0);
        assertTrue(page() instanceof MusicListFragment);
        assertEquals(Arrays.asList(b), items(listView()));
    }

    @Test
    public void theHomeSlotsAndThePlaylistsPageShowAndCreatePlaylists() throws Exception {
        library();
        start();
        // With no playlists, slot 0 asks for a name. Entering Road puts that playlist in the first
        // slot and sets the count to 1.
        openSlot(0);
        typeInDialog(R.id.playlist_edit_name, "Road");
        deliver();
        ViewGroup slot = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_info_playlist_container)).getChildAt(0);
        assertEquals("Road", text(slot, R.id.main_item_name));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.main_info_playlist_count));
        click(R.id.main_info_playlist);
        // A playlist row shows its name, two spaces, then its song count.
        assertEquals("Road  0 songs", items(listView()).get(0));
        clickRow(listView(), 0);
        assertEquals("Road", text(activity.getWindow().getDecorView(), R.id.main_info_title));
    }
}
