/*
 * A plain holder with no logic: the views of one row, set and read by the adapter, plus a link
 * back to that adapter.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one category row's child views; stored as the row's tag by CategoryAdapter.
 */
final class CategoryViewHolder {
	final CategoryAdapter adapter;
	ImageView cover;
	View menu;
	TextView title;
	TextView description;
	TextView extra;

	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
