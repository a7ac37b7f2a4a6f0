/*
 * Holds a song row's child views so SongAdapter looks them up once per inflated row, not on every
 * bind.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SongViewHolder {
	final SongAdapter adapter;
	ImageView cover;
	View menu;
	View dragHandle;
	TextView title;
	TextView subtitle;

	SongViewHolder(SongAdapter adapter) {
		this.adapter = adapter;
	}
}
