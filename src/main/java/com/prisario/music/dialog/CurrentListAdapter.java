/*
 * Adapter for the play-queue list in CurrentListFragment. It reads the owner's queue and
 * currentMusic fields directly, so the owner must reassign them and call notifyDataSetChanged for
 * changes to show. Rows reuse a TopHolder kept in the view tag, the playing song is tinted, and
 * each row's remove button gets a RemoveClickListener for its song.
 */
package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;

final class CurrentListAdapter
  extends BaseAdapter
{
  /**
   * Rows are read live from this owner, never copied.
   */
  final CurrentListFragment owner;
  private LayoutInflater inflater;
  private int playingColor;
  private int titleColor;
  private int artistColor;
  
  public CurrentListAdapter(CurrentListFragment paramCurrentListFragment)
  {
    this.owner = paramCurrentListFragment;
    this.inflater = LayoutInflater.from(paramCurrentListFragment.activity);
    // Packed ARGB ints: one tint for the playing row, and normal colours for title and artist.
    this.playingColor = -11954701;
    this.titleColor = -12763843;
    this.artistColor = -8488061;
  }
  
  /**
   * The owner's queue is an untyped list, so each element is cast to Music here.
   */
  private Music getTrack(int paramInt)
  {
    return (Music)this.owner.queue.get(paramInt);
  }
  
  @Override
  public final int getCount()
  {
    // A null queue shows an empty list instead of failing.
    if (this.owner.queue != null) {
      return this.owner.queue.size();
    }
    return 0;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return getTrack(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // The id is the position, so CurrentListFragment's item click can pass the position straight
    // on as a queue index.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TopHolder localTopHolder;
    // New rows are inflated once and keep their child views in a TopHolder tag; recycled rows
    // reuse them.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.main_fragment_current_list_item, null);
      localTopHolder = new TopHolder(this);
      localTopHolder.title = ((TextView)paramView.findViewById(R.id.current_list_music_title));
      localTopHolder.artist = ((TextView)paramView.findViewById(R.id.current_list_music_artist));
      localTopHolder.remove = paramView.findViewById(R.id.current_list_remove);
      paramView.setTag(localTopHolder);
    }
    else
    {
      localTopHolder = (TopHolder)paramView.getTag();
    }
    Music localMusic = getTrack(paramInt);
    // Matched by equals, so if the same song is in the queue twice, both rows are tinted. Both
    // branches set colours, because a recycled row may carry the other tint.
    if ((this.owner.currentMusic != null) && (this.owner.currentMusic.equals(localMusic)))
    {
      localTopHolder.title.setTextColor(this.playingColor);
      localTopHolder.artist.setTextColor(this.playingColor);
    }
    else
    {
      localTopHolder.title.setTextColor(this.titleColor);
      localTopHolder.artist.setTextColor(this.artistColor);
    }
    localTopHolder.title.setText(localMusic.getTitle());
    localTopHolder.artist.setText(" - " + localMusic.getArtist());
    // A new listener is bound on each call, so a recycled row removes its current song, not the
    // one it showed before.
    localTopHolder.remove.setOnClickListener(new RemoveClickListener(this, localMusic));
    return paramView;
  }
}
