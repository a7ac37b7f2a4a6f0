/*
 * Shows every user playlist except favourites as one text row with its song count. refreshData
 * reloads the list from MusicSetManager and rebuilds the adapter from it. It runs when the view is
 * made and, through BaseFragment, when the queue changes. Tapping a row opens that playlist's
 * songs in a new screen.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;

import java.util.List;

/**
 * The user's playlists with their counts; a row opens its song list.
 */
public final class PlaylistFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Kept in the same order as the adapter's rows, so a row position picks its playlist.
	 */
	private List<MusicSet> playlists;
	private ArrayAdapter<String> adapter;

	@Override
	public void refreshData() {
		// Needs the adapter, so it can run only after onCreateView has made one.
		playlists = MusicSetManager.getInstance().queryPlaylists(false);
		adapter.clear();
		for (MusicSet set : playlists) {
			// A playlist "Road" with 3 songs shows as "Road  3 " followed by the des_all_music
			// text.
			adapter.add(set.getName() + "  " + set.getMusicCount() + " " + getString(R.string.des_all_music));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_artist, null);
		((TextView) view.findViewById(R.id.main_info_title)).setText(R.string.playlist);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.music_list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		refreshData();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) activity).popFragment();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MusicListFragment fragment = new MusicListFragment();
		Bundle bundle = new Bundle();
		// Passed whole, with the id, name and count as they were queried.
		bundle.putSerializable("set", playlists.get(position));
		fragment.setArguments(bundle);
		((MainActivity) activity).showFragment(fragment);
	}
}
