/*
 * Robolectric tests for the dialogs reached from row menus and the queue: editing song details,
 * deleting a song or a folder, saving the queue or a folder as a playlist, and removing a song
 * from a playlist. Songs are created on disk through MusicTestBase. The tests act through row
 * menus and dialog buttons, then check the stored lists, the rows on screen, the player queue and
 * the latest toast.
 */
package com.prisario.music;

import android.widget.EditText;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DialogTest extends MusicTestBase {
    /** Opens the recently added list (newest first) and plays its first song. */
    private void playRecentlyAdded() {
        start();
        click(R.id.main_info_recent_add);
        clickRow(listView(), 0);
        deliver();
    }

    /**
     * Menu item 0 opens the edit dialog. Only title and album are changed, so the artist keeps its
     * stored value.
     */
    private void editFirst(String title) {
        rowMenu(0);
        chooseItem(0);
        ((EditText) dialog().findViewById(R.id.music_edit_name)).setText(title);
        typeInDialog(R.id.music_edit_album, "Album");
        deliver();
    }

    @Test
    public void editingDetailsStoresThemAndEmptyFieldsAreRefused() throws Exception {
        song("Music", "A", "Ann", "X");
        playRecentlyAdded();
        editFirst("New");
        Music stored = list(-1).get(0);
        // The edit must reach the stored song, the visible row and the player's queued entry
        // alike.
        assertEquals("New Ann Album", stored.getTitle() + " " + stored.getArtist() + " " + stored.getAlbum());
        assertEquals("New", ((Music) items(listView()).get(0)).getTitle());
        assertEquals("New", player().getQueue().get(0).getTitle());
        // A blank title is refused with a toast, and the stored title stays New.
        editFirst(" ");
        assertEquals("No field may be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("New", list(-1).get(0).getTitle());
    }

    @Test
    public void deletingASongRemovesItsFileUnlessTheFileStays() throws Exception {
        // The folder holding file Inside is registered as a song. It is a non-empty directory, so
        // File.delete fails and it still exists. Playing it throws the IOException added to
        // ShadowMediaPlayer.
        File folder = file("Music/full", "Inside", "Ann", "X").getParentFile();
        MusicSetManager.getInstance().addMusic(folder.getPath(), "Folder", "Ann", "X");
        ShadowMediaPlayer.addException(DataSource.toDataSource(folder.getPath()), new IOException("a folder"));
        Music song = song("Music", "A", "Ann", "X");
        playRecentlyAdded();
        // Recently added lists newest first, so row 1 is the folder entry and row 0 is song A.
        // Menu item 1 deletes.
        rowMenu(1);
        chooseItem(1);
        clickInDialog(R.id.dialog_button_ok);
        // FileDeleter returns false for the non-empty folder, so both library entries stay.
        assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(-1).size());
        rowMenu(0);
        chooseItem(1);
        clickInDialog(R.id.dialog_button_ok);
        deliver();
        // Deleting A removes its file, its library entry, its row and its queued entry.
        assertFalse(new File(song.getPath()).exists());
        assertEquals(1, list(-1).size());
        assertEquals(1, items(listView()).size());
        assertFalse(player().getQueue().contains(song));
    }

    @Test
    public void deletingAFolderDeletesItsSongFiles() throws Exception {
        Music one = song("Music/a", "One", "Ann", "X");
        song("Music/a", "Two", "Ann", "X");
        song("Music/b", "Three", "Bob", "Y");
        start();
        click(R.id.main_info_folder);
        rowMenu(0);
        chooseItem(2);
        clickInDialog(R.id.dialog_button_ok);
        // Polls up to 500 times, 10 ms apart (about five seconds), running pending UI work each
        // time, until the result toast appears.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        deliver();
        // Folder Music/a holds One and Two, so both files go and only Three remains.
        assertEquals("2 songs deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(one.getPath()).exists());
        assertEquals(1, list(-1).size());
        assertEquals(1, items(listView()).size());
    }

    @Test
    public void theQueueAndASetAreSavedAsPlaylists() throws Exception {
        Music a = song("Music/a", "A", "Ann", "X");
        Music b = song("Music/b", "B", "Bob", "X");
        playRecentlyAdded();
        click(R.id.bar_queue);
        dialog().findViewById(R.id.current_list_save).performClick();
        idle();
        // An empty name is refused with a toast, then Queue is accepted.
        typeInDialog(R.id.playlist_edit_name, "");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        typeInDialog(R.id.playlist_edit_name, "Queue");
        activity.onBackPressed();
        click(R.id.main_info_folder);
        rowMenu(0);
        chooseItem(1);
        typeInDialog(R.id.playlist_edit_name, "Folder a");
        MusicSet[] playlists = MusicSetManager.getInstance().queryPlaylists(false).toArray(new MusicSet[0]);
        assertEquals("Queue Folder a", playlists[0].getName() + " " + playlists[1].getName());
        // The queue follows the recently added order, newest first, so it holds b then a. The
        // Music/a folder playlist holds only a.
        assertEquals(Arrays.asList(b, a), list(playlists[0].getId()));
        assertEquals(Arrays.asList(a), list(playlists[1].getId()));
    }

    @Test
    public void aSongIsRemovedFromAPlaylistThroughItsMenu() throws Exception {
        Music a = song("Music", "A", "Ann", "X");
        Music b = song("Music", "B", "Ann", "X");
        // Playlist id 1 is the favourites list opened below.
        MusicSetManager.getInstance().addToPlaylist(1, a);
        MusicSetManager.getInstance().addToPlaylist(1, b);
        start();
        click(R.id.main_info_favourite);
        rowMenu(0);
        chooseItem(2);
        deliver();
        // Menu item 2 of a playlist row takes the first song, a, out of the playlist, leaving b
        // both on screen and in storage.
        assertEquals(Arrays.asList(b), items(listView()));
        assertEquals(Arrays.asList(b), list(1));
    }
}
