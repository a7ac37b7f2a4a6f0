/*
 * Feeds the category list of a CategoryFragment, reading its items, inflater, viewMode, setId and
 * description fields on each call, so the fragment only has to replace items and call
 * notifyDataSetChanged. Rows are inflated once and then reused through a CategoryViewHolder kept
 * in the row's tag. Each row's menu button opens a dialog for that row's MusicSet.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.CoverLoader;

import java.io.File;

final class CategoryAdapter extends BaseAdapter {
	final CategoryFragment owner;

	CategoryAdapter(CategoryFragment owner) {
		this.owner = owner;
	}

	/**
	 * Unchecked cast from the raw items list, so every element must be a MusicSet or this throws
	 * ClassCastException.
	 */
	public MusicSet getMusicSet(int position) {
		return (MusicSet) owner.items.get(position);
	}

	@Override
	public int getCount() {
		// A null items list counts as zero rows instead of throwing.
		return owner.items != null ? owner.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMusicSet(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					R.layout.main_fragment_artist_list_item, null);
			holder = new CategoryViewHolder(this);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.music_item_image);// 封面
			holder.menu = convertView.findViewById(R.id.music_item_menu);// 菜单
			holder.title = (TextView) convertView
					.findViewById(R.id.music_item_title);// 标题
			holder.description = (TextView) convertView
					.findViewById(R.id.music_item_title_des);// 标题
			holder.extra = (TextView) convertView
					.findViewById(R.id.music_item_extra);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		MusicSet musicSet = getMusicSet(position);
		CoverLoader.loadSetCover(holder.cover, musicSet, owner.viewMode);
		// For folder sets the name is treated as a path: for a name such as /sdcard/Music the
		// title shows Music, the extra line shows the whole path, and the song count moves to the
		// description line.
		if (owner.setId == -6) {
			File f = new File(musicSet.getName());
			holder.title.setText(f.getName());
			holder.extra.setText(musicSet.getName());
			holder.description.setText("  "+musicSet.getMusicCount() + " " + owner.description);
		} else {
			holder.description.setText("");
			holder.title.setText(musicSet.getName());
			holder.extra.setText(musicSet.getMusicCount() + " " + owner.description);
		}
		// A new listener on every bind ties the menu to the set shown now, because a recycled row
		// would otherwise keep the listener of the set it showed before.
		holder.menu.setOnClickListener(new SongMenuClickListener(this, musicSet));
		return convertView;
	}
}
