/*
 * Shows the MusicSets for one grouping id, passed as setId in the arguments, loading them from
 * MusicSetManager when the view is created and again on refreshData. CategoryAdapter reads this
 * fragment's package-private fields, so items, inflater, viewMode and description have to be set
 * before the list gets its adapter, which onCreateView does in that order. Tapping a row opens a
 * MusicListFragment for that set through MainActivity. The folder variant shows its own action bar
 * whose back button pops this fragment.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;

import java.util.List;

public final class CategoryFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	int setId;
	String description;
	LayoutInflater inflater;
	private ListView listView;
	List items;
	private CategoryAdapter adapter;
	private int titleId;
	int viewMode;
	private MainActivity activity;

	@Override
	public void refreshData() {
		// Swaps in a new list rather than editing the old one; the adapter reads items through its
		// owner, so only the notify is needed.
		items = MusicSetManager.getInstance().getMusicSets(setId);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			activity.popFragment();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if the host is not a MainActivity; onClick and
		// onItemClick depend on this field.
		activity = ((MainActivity) super.activity);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Without arguments, setId and titleId stay 0.
			setId = arguments.getInt("setId");
			titleId = arguments.getInt("titleId");
		}
		viewMode = MusicSet.getViewMode(setId);
		this.inflater = inflater;
		description = getString(R.string.des_all_music);

		View view = inflater.inflate(R.layout.main_fragment_artist, null);
		// -6: folder list, shown with its own action bar
		if (setId == -6) {
			view.findViewById(R.id.music_action_bar).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.main_info_title))
					.setText(R.string.folder);
			view.findViewById(R.id.main_info_back).setOnClickListener(this);
		} else {
			view.findViewById(R.id.music_action_bar).setVisibility(View.GONE);
		}

		listView = (ListView) view.findViewById(R.id.music_list);
		items = MusicSetManager.getInstance().getMusicSets(setId);
		adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MusicListFragment categoryDetailFragment = new MusicListFragment();
		Bundle bundle = new Bundle();
		// The set travels as a Serializable argument, which MusicListFragment reads back under the
		// same "set" key.
		bundle.putSerializable("set", adapter.getMusicSet(position));
		categoryDetailFragment.setArguments(bundle);
		activity.showFragment(categoryDetailFragment);
	}
}
