/*
 * Runs the app's main screen: a fragment container whose first screen is MainFragment, plus a play
 * bar with the current song's title, a play/pause button and a queue button. Screens move forward
 * with showFragment and back with popFragment. The activity is in the application's listener list
 * for as long as it lives, and it updates the bar only when the current song or the play state
 * changes. The static ad methods only pass through to AdManager.
 */
package com.prisario.music.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.ads.AdManager;
import com.prisario.music.activity.base.MusicPlayListener;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.local.MainFragment;
import com.prisario.music.dialog.CurrentListFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.service.MusicPlayService;

/**
 * Hosts the screens, one at a time with a back stack, above a small play bar.
 */
public final class MainActivity extends FragmentActivity implements View.OnClickListener, MusicPlayListener {
    /**
     * Static, so every instance shares the flag and it outlives a recreated activity within the
     * same process; only the two accessors below read or write it.
     */
    private static boolean adPending;
    private TextView barTitle;
    private Button barPlay;

    public static boolean isAdPending() {
        return adPending;
    }

    public static void setAdPending(boolean pending) {
        adPending = pending;
    }

    /**
     * Both ad methods only pass through to the AdManager singleton, so they need no activity
     * instance.
     */
    public static boolean canShowAlternateAd() {
        return AdManager.getInstance().isAlternateAdReady();
    }

    public static void showAlternateAd() {
        AdManager.getInstance().showAlternateAd();
    }

    /**
     * Gives access to the shared listener list and player manager, which exist only on
     * MyApplication.
     */
    private MyApplication application() {
        return (MyApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        barTitle = (TextView) findViewById(R.id.bar_title);
        barPlay = (Button) findViewById(R.id.bar_play);
        barPlay.setOnClickListener(this);
        findViewById(R.id.bar_queue).setOnClickListener(this);
        // On recreation the fragment manager restores its own fragments, so adding MainFragment
        // again would stack a second copy over the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MainFragment()).commit();
        }
        // The application outlives this activity, so onDestroy must undo this registration or the
        // list would keep calling a destroyed activity.
        application().musicPlayListeners.add(this);
        // Sets the button label from the player at once instead of waiting for the first state
        // change.
        onPlayStateChanged();
    }

    @Override
    protected void onDestroy() {
        application().musicPlayListeners.remove(this);
        super.onDestroy();
    }

    /**
     * Replaces the visible screen and records the step on the back stack, so the Back key or
     * popFragment returns to the screen shown before.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The menu has a single entry, so every tap opens the scan screen.
     */
    public void openMenu() {
        new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.scan_music) },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainActivity.this, ScanMusicActivity.class));
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // Only bar_play and bar_queue get this listener, so any other id means the queue button.
        if (v.getId() == R.id.bar_play) {
            // The label is not changed here; it follows the next play-state callback.
            MusicPlayService.sendAction(this, MusicPlayService.ACTION_PLAY_PAUSE);
        } else {
            new CurrentListFragment().show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onCurrentMusicChanged(Music music) {
        // A null song clears the title.
        barTitle.setText(music == null ? "" : music.getTitle());
    }

    @Override
    public void onPlayStateChanged() {
        // The callback carries no value, so the player's own state decides the label.
        MusicPlayer player = application().playerManager.getMusicPlayer();
        barPlay.setText(player.isPlaying() ? R.string.pause : R.string.play);
    }

    /**
     * The bar shows only the title and the play state, so the other changes need nothing here.
     */
    @Override
    public void onPlayModeChanged() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onRepeatChanged(boolean repeat) {
    }

    @Override
    public void onSkinChanged() {
    }
}
