/*
 * Walks external storage for audio files on a background thread started in onCreate. It reads each
 * file's tags, adds the file to the library through MusicSetManager and posts the found count to
 * the UI thread. The volatile scanning flag is shared by both threads: stopScan clears it, which
 * ends the walk at the next entry, and a walk that finishes closes the screen itself. While the
 * scan runs, the stop button and Back both ask for confirmation first.
 */
package com.prisario.music.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.dialog.ConfirmDialogFragment;
import com.prisario.music.model.data.MusicSetManager;

import java.io.File;

/**
 * Scans external storage for audio files in the background and adds new ones to the library.
 */
public final class ScanMusicActivity extends FragmentActivity implements View.OnClickListener, Runnable {
    /**
     * Matched against the end of the lower-cased file name, so "Song.MP3" counts as ".mp3"; a file
     * with none of these endings is never added.
     */
    private static final String[] AUDIO_EXTENSIONS = { ".mp3", ".m4a", ".aac", ".flac", ".ogg", ".wav", ".wma", ".amr" };
    /**
     * Written on the UI thread and read by the scan thread; volatile makes a stop visible to the
     * walk without locking.
     */
    private volatile boolean scanning;
    private TextView progressView;
    /**
     * Touched only on the scan thread; each new count is formatted there and handed to the UI as a
     * finished string.
     */
    private int found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        progressView = (TextView) findViewById(R.id.scan_progress);
        findViewById(R.id.scan_stop).setOnClickListener(this);
        // Must be set before the thread starts, or the walk would see false and return at its
        // first entry.
        scanning = true;
        new Thread(this).start();
    }

    @Override
    public void run() {
        scan(Environment.getExternalStorageDirectory());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips a second finish when the user already stopped the scan before the walk
                // ended.
                if (scanning) {
                    stopScan();
                }
            }
        });
    }

    private void scan(File dir) {
        // listFiles returns null for a folder that cannot be read, and that folder is then skipped
        // rather than failing the scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked before every entry at every depth, so a stop unwinds the whole recursion
            // within one file.
            if (!scanning) {
                return;
            }
            if (file.isDirectory()) {
                scan(file);
            } else if (isAudio(file.getName())) {
                addMusic(file);
            }
        }
    }

    private static boolean isAudio(String name) {
        for (String extension : AUDIO_EXTENSIONS) {
            if (name.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void addMusic(File file) {
        // Starts from the file name and an unknown artist and album, so a file with missing tags
        // still gets a row.
        String unknown = getString(R.string.unknown);
        String title = file.getName();
        String artist = unknown;
        String album = unknown;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // orElse treats a missing tag and an empty tag alike; an empty title tag on "a.mp3"
            // leaves the title "a.mp3".
            title = orElse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE), title);
            artist = orElse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST), unknown);
            album = orElse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM), unknown);
            retriever.release();
        } catch (Exception e) {
            // A file whose tags cannot be read keeps its file name and the unknown artist and album.
        }
        // Runs on the scan thread; the database ignores a path it already holds, but the file is
        // still counted below.
        MusicSetManager.getInstance().addMusic(file.getPath(), title, artist, album);
        // The count goes up before formatting, so the first file found shows 1.
        final String text = getString(R.string.scan_found, ++found);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.setText(text);
            }
        });
    }

    private static String orElse(String value, String other) {
        return value == null || value.length() == 0 ? other : value;
    }

    /** Ends the scan, keeping what it found, and closes the screen. */
    public void stopScan() {
        scanning = false;
        finish();
    }

    @Override
    public void onClick(View v) {
        // The stop button goes through onBackPressed so that it gets the same confirmation while
        // scanning.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (scanning) {
            // Keeps the screen open and leaves the choice to the confirmation dialog.
            ConfirmDialogFragment.newInstance(2).show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }
}
