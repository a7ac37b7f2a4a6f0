/*
 * Lists the songs of one MusicSet taken from the "set" argument, loading them from MusicSetManager
 * into a SongAdapter that reads songs, set, playingSet, inflater and both colours from this
 * fragment. Player callbacks move the highlight to the current song while this set is the one
 * playing. Tapping a row or the mode bar starts playback through MusicPlayService. Set 1 reloads
 * on every resume and other sets when the view is built, and which action-bar buttons appear
 * depends on the set id.
 */
package com.prisario.music.activity.local;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortPopup;
import com.lb.library.image.ImageLoader;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

/**
 * Song list for one MusicSet. Sets with id > 0 allow drag reordering and the search/add button;
 * the order is saved when a row is dropped and whenever playback changes.
 */
public final class MusicListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragSortListView.DropListener {

    /**
     * Expected in the arguments: onCreateView and the handlers call set.getId() directly.
     */
    MusicSet set;
    /**
     * True when the player's current set is this one; highlight updates run only then.
     */
    boolean playingSet;
    int normalColor;
    int highlightColor;
    /**
     * Raw list shared with SongAdapter, SaveOrderTask and SortCallback; drop reorders it in place.
     */
    List songs;
    SongAdapter adapter;
    LayoutInflater inflater;
    private View emptyLayout;
    private View modeLayout;
    private DragSortListView listView;
    private MusicPlayer musicPlayer;
    private ImageLoader imageLoader;

    private void setEmptyState(boolean isEmpty) {
        this.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.modeLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Repaints only the drag handles of rows now on screen instead of rebinding the whole list.
     * Adapter positions become child indexes by subtracting the first visible position: with row
     * 10 first on screen, playingIndex 12 lights child 2, while an old index of 4 gives -6 and is
     * skipped. An index of -1 from indexOf also falls outside and is skipped.
     */
    private void updateDragHighlight(int playingIndex) {
        // Read before setHighlight overwrites it, so the previous row can be cleared.
        int lastPlayingIndex = this.adapter.highlightPosition;
        this.adapter.setHighlight(playingIndex);
        int childCount = this.listView.getChildCount();
        int childIndex = lastPlayingIndex - this.listView.getFirstVisiblePosition();
        if (childIndex >= 0 && childIndex < childCount) {
            this.listView.getChildAt(childIndex).findViewById(R.id.drag_handle).setBackgroundColor(
                    this.normalColor);
        }
        childIndex = playingIndex - this.listView.getFirstVisiblePosition();
        if (childIndex >= 0 && childIndex < childCount) {
            this.listView.getChildAt(childIndex).findViewById(R.id.drag_handle).setBackgroundColor(
                    this.highlightColor);
        }
    }

    @Override
    public void refreshData() {
        this.playingSet = this.musicPlayer.getCurrentSet().getId() == this.set.getId();
        this.songs = MusicSetManager.getInstance().getMusicList(this.set);
        setEmptyState(this.musicPlayer.isEmpty());
        this.adapter.notifyDataSetChanged();
        setEmptyState(this.adapter.isEmpty());
    }

    // Moves the dragged row to where it was dropped and stores the new order at once, since a
    // queue change reloads the list from the store
    @Override
    public void drop(int from, int to) {
        if (this.songs != null) {
            // remove returns the moved song, so one statement shifts it: moving from 0 to 2 on [A,
            // B, C] gives [B, C, A].
            this.songs.add(to, this.songs.remove(from));
            this.adapter.notifyDataSetChanged();
            // run is called directly, so the order is stored before drop returns.
            new SaveOrderTask(this).run();
        }
    }

    @Override
    public void onMusicChanged(Music newSong) {
        if (this.playingSet) {
            // indexOf depends on Music equality; it gives -1 when the song is not in this list,
            // which clears the old highlight and lights no row.
            updateDragHighlight(this.songs.indexOf(newSong));
        }
    }

    @Override
    public void onPlayingChanged() {
        // adapter is null until onCreateView has run; the highlight and redraw are skipped then.
        if (this.adapter != null) {
            if (this.playingSet) {
                updateDragHighlight(this.songs.indexOf(getMusicPlayer().getCurrentMusic()));
            }
            this.adapter.notifyDataSetChanged();
        }
        // Handed to the ImageLoader's execute here, whereas drop runs the same task directly.
        this.imageLoader.execute(new SaveOrderTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            case R.id.main_info_back:
                ((MainActivity) activity).popFragment();
                return;
            case R.id.main_info_search:
                // Only sets with a positive id open search, matching the add button shown for them
                // in onCreateView.
                if (this.set.getId() > 0) {
                    MusicSearchFragment f = new MusicSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("set", this.set);
                    f.setArguments(bundle);
                    ((MainActivity) activity).showFragment(f);
                    return;
                }
                return;
            case R.id.main_info_sort:
            case R.id.main_info_sort_2:
                SortPopup.show(activity, v, new SortCallback(this));
                return;
            case R.id.local_mode_layout:
                // When another set is playing, this set is started first; the shuffle-next action
                // is sent in both cases.
                if (!this.playingSet) {
                    MusicPlayService.playMusic(activity, this.set, null);
                }
                MusicPlayService.sendAction(activity, "music_action_next_with_random");
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageLoader = new ImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.set = (MusicSet) arguments.getSerializable("set");
        }
        this.inflater = inflater;
        // First playing state, found by equals against the player's current set; refreshData later
        // recomputes it by comparing ids.
        this.playingSet = this.set != null && this.set.equals(
                ((MyApplication) activity.getApplication()).playerManager.getMusicPlayer().getCurrentSet());
        this.highlightColor = getResources().getColor(R.color.music_list_item_selected);
        this.normalColor = Color.TRANSPARENT;
        View view = inflater.inflate(R.layout.main_fragment_music, null);
        this.musicPlayer = ((MyApplication) activity.getApplication()).playerManager.getMusicPlayer();
        this.modeLayout = view.findViewById(R.id.local_mode_layout);
        this.modeLayout.setOnClickListener(this);
        this.emptyLayout = view.findViewById(R.id.music_empty_layout);
        this.listView = (DragSortListView) view.findViewById(R.id.music_list);
        // Dragging only for positive ids; SongAdapter hides the handle for other sets by the same
        // test.
        this.listView.setDragEnabled(this.set.getId() > 0);
        this.listView.setDropListener(this);
        this.adapter = new SongAdapter(this);
        // Set 1 is skipped here; onResume loads it each time the fragment resumes, which also
        // covers the first showing.
        if (this.set.getId() != 1) {
            this.songs = MusicSetManager.getInstance().getMusicList(this.set);
            setEmptyState(this.adapter.isEmpty());
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        View sortSetting = view.findViewById(R.id.main_info_sort);
        // The sort button is hidden for -2 and for positive ids; every other set gets the sort
        // popup.
        if (this.set.getId() == -2 || this.set.getId() > 0) {
            sortSetting.setVisibility(View.GONE);
        } else {
            sortSetting.setVisibility(View.VISIBLE);
            sortSetting.setOnClickListener(this);
        }
        // Set -1 drops the action bar and shows the second sort button instead, so no title, back
        // or search button is wired.
        if (this.set.getId() == -1) {
            view.findViewById(R.id.music_action_bar).setVisibility(View.GONE);
            view.findViewById(R.id.main_info_sort_2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.main_info_sort_2).setOnClickListener(this);
        } else {
            ((TextView) view.findViewById(R.id.main_info_title)).setText(this.set.getName());
            view.findViewById(R.id.main_info_back).setOnClickListener(this);
            ImageView imageView = (ImageView) view.findViewById(R.id.main_info_search);
            if (this.set.getId() > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.playlist_add_music);
            } else {
                imageView.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Passes the tapped song so playback starts at it within this set.
        MusicPlayService.playMusic(activity, this.set, this.adapter.getSong(position));
    }

    @Override
    public void onResume() {
        // Reloaded before super.onResume so the list is current as the fragment resumes.
        if (this.set.getId() == 1) {
            this.songs = MusicSetManager.getInstance().getMusicList(this.set);
            this.adapter.notifyDataSetChanged();
            setEmptyState(this.adapter.isEmpty());
        }
        super.onResume();
    }
}
