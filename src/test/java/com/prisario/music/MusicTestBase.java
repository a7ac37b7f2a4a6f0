/*
 * Base class of the Robolectric tests; the program's own code runs against what it fakes. file()
 * puts an empty mp3 on external storage and registers its tags with the metadata retriever shadow
 * and a 1000 ms length with the media player shadow; song() also adds it to the library. Nothing
 * runs by itself: start() and every click end with idle() to run the main looper's queued work.
 * deliver() must follow anything that starts MusicPlayService, since only there does the service
 * get its intents. Lists, texts and dialogs are then read back through the small finders.
 */
package com.prisario.music;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.service.MusicPlayService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part for the tests: songs on storage, the service's intents, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class MusicTestBase {
    /**
     * The Robolectric application of the current test, cast to the program's application class; it
     * holds the player manager used by player().
     */
    protected final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by start(); the page, list and click helpers use it, so start() must come first.
     */
    protected MainActivity activity;

    /** An audio file on external storage with its tags, known to the host's media decoder. */
    protected static File file(String folder, String title, String artist, String album) throws IOException {
        // The file name is the title plus .mp3, so two songs with the same folder and title share
        // one path.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + title + ".mp3");
        file.getParentFile().mkdirs();
        // The file stays empty; its tags and length come only from the shadows registered below
        // for its path.
        file.createNewFile();
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        // Each song lasts 1000 ms with no preparation delay, so moving the looper clock 1000 ms
        // ends a playing song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    /** A song in the library, as a scan adds it. */
    protected static Music song(String folder, String title, String artist, String album) throws IOException {
        String path = file(folder, title, artist, album).getPath();
        // Adds the song as a scan would, then finds the stored entry by path in the all-songs set
        // so the returned Music carries the library's id; if none matches, the path is thrown as
        // an AssertionError.
        MusicSetManager.getInstance().addMusic(path, title, artist, album);
        for (Music music : list(-1)) {
            if (music.getPath().equals(path)) {
                return music;
            }
        }
        throw new AssertionError(path);
    }

    /**
     * Reads a set's songs by id, with an empty name and a zero count; the tests use -1 for all
     * songs, -2 for recent play and -3 for recently added.
     */
    protected static List<Music> list(int setId) {
        return MusicSetManager.getInstance().getMusicList(new MusicSet(setId, "", 0));
    }

    protected MusicPlayer player() {
        return app.playerManager.getMusicPlayer();
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume; idle() then runs what it
        // posted to the main looper.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now, without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands each intent started for the service to it, as the host would. */
    protected void deliver() {
        idle();
        // Takes started service intents one by one until none are left. Each gets a newly built
        // service that is created and given the intent. The looper is drained after each, so
        // intents the service starts in turn are caught too.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; idle()) {
            Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 0);
        }
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    protected static void chooseItem(int index) {
        // Clicks an item of the latest alert dialog, as choosing from its list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    protected ListView listView() {
        return (ListView) activity.findViewById(R.id.music_list);
    }

    protected static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    /** Taps the menu button of a row of the page's list. */
    protected void rowMenu(int position) {
        // The row view comes freshly from the adapter rather than from the screen, so listeners
        // set in getView are on it.
        listView().getAdapter().getView(position, null, listView()).findViewById(R.id.music_item_menu).performClick();
        idle();
    }

    protected static void typeInDialog(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
        clickInDialog(R.id.dialog_button_ok);
    }

    protected static void clickRow(ListView list, int position) {
        // Passes the position as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
