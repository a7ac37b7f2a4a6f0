/*
 * Tests the music library kept by the MusicSetManager singleton: real scans by ScanMusicActivity
 * over files placed on external storage, and the sets, counts and playlists the manager derives
 * from the songs. Songs come from file(), which only creates files and registers their tags, or
 * from song(), which also adds them to the library directly. Home counts are read after start(). A
 * scan runs off the main thread, so the tests poll its activity or the library with short sleeps
 * and run the main looper between polls.
 */
package com.prisario.music;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends MusicTestBase {
    /**
     * Same root as MusicTestBase.file(), so paths built here match the songs' paths.
     */
    private static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Lists the sets of a grouping id as name, space, song count and semicolon each, in the
     * manager's order; two Ann songs and one Bob song give "Ann 2;Bob 1;".
     */
    private static String sets(int setId) {
        StringBuilder text = new StringBuilder();
        for (MusicSet set : MusicSetManager.getInstance().getMusicSets(setId)) {
            text.append(set.getName()).append(' ').append(set.getMusicCount()).append(';');
        }
        return text.toString();
    }

    @Test
    public void aScanFillsTheLibraryAndTheHomeCounts() throws Exception {
        file("Music/a", "One", "Ann", "X");
        file("Music/a", "Two", "Bob", "Y");
        // Folder b holds an mp3 with no registered tags and a text file; the expected 3 songs and
        // 2 folders mean the mp3 is counted and the text file is not.
        storage("Music/b").mkdirs();
        storage("Music/b/untagged.mp3").createNewFile();
        storage("Music/b/notes.txt").createNewFile();
        ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        // Waits up to 500 rounds of 10 ms, about five seconds, for the scan activity to finish on
        // its own; each round drains the main looper so results the scan posts there are handled.
        for (int i = 0; i < 500 && !scan.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(scan.isFinishing());
        start();
        assertEquals("3 songs", text(activity.findViewById(R.id.main_info_local), R.id.main_item_count));
        assertEquals("2 folders", text(activity.findViewById(R.id.main_info_folder), R.id.main_item_count));
        // The untagged file is third in the all-songs list and, having no tags, must take its file
        // name as title and Unknown for artist and album.
        Music untagged = list(-1).get(2);
        assertEquals("untagged.mp3 Unknown Unknown", untagged.getTitle() + " " + untagged.getArtist() + " " + untagged.getAlbum());
    }

    @Test
    public void stoppingAScanAsksFirstAndKeepsWhatItFound() throws Exception {
        file("Music", "One", "Ann", "X");
        SQLiteDatabase db = MusicSetManager.getInstance().getWritableDatabase();
        db.beginTransaction(); // holds the scan at its first song
        ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        scan.findViewById(R.id.scan_stop).performClick();
        idle();
        // The stop button must not end the scan directly but show a confirmation dialog first.
        assertEquals("Stop scanning?", text(dialog().getWindow().getDecorView(), R.id.dialog_message));
        clickInDialog(R.id.dialog_button_ok);
        // Confirming finishes the scan activity at once, while its song is still held back by the
        // open transaction.
        assertTrue(scan.isFinishing());
        db.endTransaction();
        // Once the transaction ends the held song can be written; this polls up to about five
        // seconds for it, and exactly one song must then be kept.
        for (int i = 0; i < 500 && list(-1).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, list(-1).size());
    }

    @Test
    public void artistAlbumAndFolderListsGroupTheSongs() throws Exception {
        song("Music/a", "One", "Ann", "X");
        song("Music/a", "Two", "Bob", "X");
        song("Music/b", "Three", "Ann", "Y");
        // -4 groups the songs by artist and -5 by album, each set counting its songs.
        assertEquals("Ann 2;Bob 1;", sets(-4));
        assertEquals("X 2;Y 1;", sets(-5));
        start();
        click(R.id.main_info_folder);
        ListView rows = (ListView) activity.findViewById(R.id.music_list);
        // Row 1 of the folder page is folder b, row 0 being folder a; the row is built fresh from
        // the adapter.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("b", text(row, R.id.music_item_title));
        assertEquals(storage("Music/b").getPath(), text(row, R.id.music_item_extra));
        // The count under a folder row is expected with two leading spaces.
        assertEquals("  1 songs", text(row, R.id.music_item_title_des));
    }

    @Test
    public void recentPlayAndRecentlyAddedCountAndListTheirSongs() throws Exception {
        Music old = song("Music", "Old", "Ann", "X");
        // Setting every date_added to 0 before the other two songs exist leaves only Old out of
        // the recently added set, so that set counts 2.
        MusicSetManager.getInstance().getWritableDatabase().execSQL("UPDATE music SET date_added = 0");
        Music one = song("Music", "One", "Ann", "X");
        Music two = song("Music", "Two", "Ann", "X");
        // Plays Two from the all-songs set; deliver() hands the resulting intent to the service so
        // the play is recorded.
        MusicPlayService.playMusic(app, new MusicSet(-1, "", 0), two);
        deliver();
        // The short sleep keeps the two play times apart, so recent play lists the later play,
        // queue position 0 (Old), before Two.
        Thread.sleep(5);
        MusicPlayService.playAt(app, 0);
        deliver();
        start();
        assertEquals("2 songs", text(activity.findViewById(R.id.main_info_recent_play), R.id.main_item_count));
        assertEquals("2 songs", text(activity.findViewById(R.id.main_info_recent_add), R.id.main_item_count));
        assertEquals(Arrays.asList(old, two), list(-2));
        // Recently added lists newest first, so Two comes before One.
        assertEquals(Arrays.asList(two, one), list(-3));
    }

    @Test
    public void aPlaylistKeepsItsOrderAndAPathIsAddedOnce() throws Exception {
        MusicSetManager manager = MusicSetManager.getInstance();
        Music a = song("Music", "A", "Ann", "X");
        Music b = song("Music", "B", "Ann", "X");
        Music c = song("Music", "C", "Ann", "X");
        // Adding a path that is already in the library keeps the count at 3, so no duplicate is
        // made.
        manager.addMusic(a.getPath(), "Again", "Ann", "X");
        assertEquals(3, manager.getMusicCount(-1));
        int id = manager.createPlaylist("Mix", Arrays.asList(c, a, b));
        assertEquals(Arrays.asList(c, a, b), list(id));
        // Reordering the all-songs set (-1) must leave the playlist's own order untouched.
        manager.saveMusicOrder(Arrays.asList(b, c), -1);
        // Set 1 gets B; the playlist order still holds, and set 1 counts that one song at the end.
        manager.addToPlaylist(1, b);
        assertEquals(Arrays.asList(c, a, b), list(id));
        assertEquals(1, manager.queryPlaylists(false).size());
        // The true argument returns one list more than false.
        assertEquals(2, manager.queryPlaylists(true).size());
        // Deleting a song removes it from the playlist too.
        manager.deleteMusic(a.getId());
        assertEquals(Arrays.asList(c, b), list(id));
        assertEquals(1, manager.getMusicCount(1));
    }
}
