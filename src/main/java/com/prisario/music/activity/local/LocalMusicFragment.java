/*
 * Builds the local-music screen as a tabbed pager with three pages: every song, as a MusicSet with
 * id -1 shown by MusicListFragment, then two CategoryFragment pages with setId -4 and -5 under the
 * artist and album titles. Each page gets its configuration only through its argument bundle,
 * which it reads when its view is created. The pages live in this fragment's child fragment
 * manager, while the back button pops the back stack of the manager holding this fragment.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.adapter.TabPagerAdapter;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public final class LocalMusicFragment extends BaseFragment implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.local_back)
			getFragmentManager().popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localLayout = inflater.inflate(R.layout.main_fragment_local, null);
		localLayout.findViewById(R.id.local_back).setOnClickListener(this);

		tabStrip = (PagerSlidingTabStrip) localLayout.findViewById(R.id.tabs);
		tabStrip.expandTabs();
		viewPager = (ViewPager) localLayout.findViewById(R.id.pager);

		List<Fragment> fragments = new ArrayList<Fragment>();
		List<String> titles = new ArrayList<String>();
		// The whole-library set is built here rather than fetched; MusicListFragment hides its
		// action bar and shows the second sort button for id -1.
		MusicSet allSet = new MusicSet(-1, getString(R.string.local_music),0);
		MusicListFragment listFragment = new MusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", allSet);
		listFragment.setArguments(bundle);
		fragments.add(listFragment);
		titles.add(getString(R.string.all_music));

		// 歌手
		CategoryFragment categoryFragment = new CategoryFragment();
		// A fresh Bundle for each page, since each fragment keeps the bundle it was given.
		bundle = new Bundle();
		bundle.putInt("setId", -4);
		bundle.putInt("titleId", R.string.artist);
		categoryFragment.setArguments(bundle);
		fragments.add(categoryFragment);
		titles.add(getString(R.string.artist));

		// 专辑
		categoryFragment = new CategoryFragment();
		bundle = new Bundle();
		bundle.putInt("setId", -5);
		bundle.putInt("titleId", R.string.album);
		categoryFragment.setArguments(bundle);
		fragments.add(categoryFragment);
		titles.add(getString(R.string.album));

		// The child fragment manager is used because these pages are nested inside this fragment.
		TabPagerAdapter pageAdapter = new TabPagerAdapter(getChildFragmentManager()
				, fragments, titles);
		viewPager.setAdapter(pageAdapter);
		tabStrip.setViewPager(viewPager);

		return localLayout;
	}


}
