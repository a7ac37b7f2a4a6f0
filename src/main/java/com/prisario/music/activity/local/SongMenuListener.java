/*
 * Opens a PlaylistDialog for one captured song together with the set of the adapter's
 * MusicListFragment, using that fragment's child fragment manager.
 */
package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.dialog.PlaylistDialog;
import com.prisario.music.entity.Music;

final class SongMenuListener implements View.OnClickListener {
	final SongAdapter adapter;
	private final Music song;

	SongMenuListener(SongAdapter adapter, Music song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		PlaylistDialog.newInstance(this.song, this.adapter.fragment.set).show(
				this.adapter.fragment.getChildFragmentManager(), null);
	}
}
