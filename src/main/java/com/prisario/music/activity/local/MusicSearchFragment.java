/*
 * Every change of the search text queries the library again and rebuilds both the results list and
 * the adapter's row strings, so row i always stands for results.get(i). A tap either starts
 * playback from the whole library at that song or, when a playlist was passed in, adds the song to
 * that playlist and goes back. The back button pops this screen.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches all songs by title, artist and album. With a playlist's "set" argument a tapped song
 * joins that playlist; without one it plays.
 */
public final class MusicSearchFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextWatcher {
	/**
	 * Stays null when no argument is passed, which selects play-on-tap.
	 */
	private MusicSet set;
	private List<Music> results = new ArrayList<Music>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			set = (MusicSet) getArguments().getSerializable("set");
		}
		View view = inflater.inflate(R.layout.main_fragment_search, null);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		((EditText) view.findViewById(R.id.search_edit)).addTextChangedListener(this);
		ListView listView = (ListView) view.findViewById(R.id.music_list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs on every edit. The text is trimmed first, so "  rock " searches "rock", and an
		// empty box matches every song whose title, artist or album is set.
		results = MusicSetManager.getInstance().searchMusic(s.toString().trim());
		adapter.clear();
		for (Music music : results) {
			// Rows read "title - artist" and follow the order of results.
			adapter.add(music.getTitle() + " - " + music.getArtist());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		((MainActivity) activity).popFragment();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Music music = results.get(position);
		if (set == null) {
			// The set is built on the spot with id -1, the all-songs set, and the tapped song is
			// passed as the one to start from.
			MusicPlayService.playMusic(activity, new MusicSet(-1, getString(R.string.local_music), 0), music);
			return;
		}
		// Adds only the membership, then closes the screen, so one tap adds the song once.
		MusicSetManager.getInstance().addToPlaylist(set.getId(), music);
		((MainActivity) activity).popFragment();
	}
}
