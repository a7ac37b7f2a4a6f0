/*
 * Opens a MusicMenuDialog for the captured MusicSet in the child fragment manager of the adapter's
 * owning CategoryFragment, so the dialog belongs to that fragment.
 */
package com.prisario.music.activity.local;

import android.view.View;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.MusicSet;

final class SongMenuClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	private final MusicSet set;

	SongMenuClickListener(CategoryAdapter adapter, MusicSet set) {
		this.adapter = adapter;
		this.set = set;
	}

	@Override
	public void onClick(View v) {
		MusicMenuDialog.newInstance(set).show(adapter.owner.getChildFragmentManager(), null);
	}
}
