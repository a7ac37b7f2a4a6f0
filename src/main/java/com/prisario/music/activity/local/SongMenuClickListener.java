package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.MusicSet;

/**
 * Opens the menu dialog for one music set from a category row.
 */
final class SongMenuClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	private final MusicSet song;

	SongMenuClickListener(CategoryAdapter adapter, MusicSet song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		// Shown through the fragment's child manager, so the dialog is tied to that fragment.
		MusicMenuDialog.newInstance(song).show(adapter.owner.getChildFragmentManager(), null);
	}
}
