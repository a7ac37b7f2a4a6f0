/*
 * After a sort choice, reloads the fragment's songs from MusicSetManager, redraws the list, and
 * asks MusicPlayService to refresh its music list.
 */
package com.prisario.music.activity.local;

import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortListener;

final class SortCallback implements SortListener {
	final MusicListFragment fragment;

	SortCallback(MusicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSortChanged() {
		this.fragment.songs = MusicSetManager.getInstance().getMusicList(this.fragment.set);
		this.fragment.adapter.notifyDataSetChanged();
		MusicPlayService.refreshMusicList(this.fragment.activity);
	}
}
