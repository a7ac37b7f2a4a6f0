/*
 * Stores the fragment's current song order under its set id through MusicSetManager, reading both
 * fields when run, not when created.
 */
package com.prisario.music.activity.local;

import com.prisario.music.model.data.MusicSetManager;

final class SaveOrderTask implements Runnable {
	final MusicListFragment fragment;

	SaveOrderTask(MusicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MusicSetManager.getInstance().saveMusicOrder(this.fragment.songs, this.fragment.set.getId());
	}
}
