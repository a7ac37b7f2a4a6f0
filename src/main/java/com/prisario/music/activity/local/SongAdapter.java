/*
 * Binds the songs list of a MusicListFragment to reusable rows, reading the fragment's songs, set,
 * inflater, playingSet and colours on each call. highlightPosition records the playing row and
 * starts at -1, so no row is lit until MusicListFragment sets it. Each row's menu opens a playlist
 * dialog for that song.
 */
package com.prisario.music.activity.local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.CoverLoader;

final class SongAdapter extends BaseAdapter {
	final MusicListFragment fragment;
	public int highlightPosition;

	SongAdapter(MusicListFragment fragment) {
		this.highlightPosition = -1;
		this.fragment = fragment;
	}

	public void setHighlight(int index) {
		this.highlightPosition = index;
	}

	public Music getSong(int position) {
		// Unchecked cast from the raw songs list; its elements must be Music.
		return (Music) this.fragment.songs.get(position);
	}

	@Override
	public int getCount() {
		return this.fragment.songs != null ? this.fragment.songs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSong(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SongViewHolder holder;
		if (convertView == null) {
			convertView = this.fragment.inflater.inflate(
					R.layout.main_fragment_playlist_drag_item, null);
			holder = new SongViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.music_item_image);
			holder.menu = convertView.findViewById(R.id.music_item_menu);
			holder.dragHandle = convertView.findViewById(R.id.music_item_drag_image);
			holder.title = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.music_item_extra);
			convertView.setTag(holder);
		} else {
			holder = (SongViewHolder) convertView.getTag();
		}
		Music music = getSong(position);
		// Same positive-id test as the list's drag switch, so handles show only where dragging is
		// enabled.
		holder.dragHandle.setVisibility(
				this.fragment.set.getId() > 0 ? View.VISIBLE : View.GONE);
		CoverLoader.loadMusicCover(holder.cover, music);
		holder.title.setText(music.getTitle());
		holder.subtitle.setText(music.getArtist());
		// Every bind repaints the row: it is lit only when this set is playing and its position
		// equals highlightPosition, so a reused view never keeps an old highlight.
		convertView.setBackgroundColor(this.fragment.playingSet && this.highlightPosition
				== position ? this.fragment.highlightColor : this.fragment.normalColor);
		holder.menu.setOnClickListener(new SongMenuListener(this, music));
		return convertView;
	}
}
