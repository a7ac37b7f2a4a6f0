/*
 * Panel showing the player's play queue with buttons for play mode, clear, save and close.
 * onCreateView takes the player, queue and current song from MyApplication and registers as a
 * MusicPlayListener, which onDestroyView removes. The callbacks then update the fields
 * CurrentListAdapter reads and call notifyDataSetChanged. User actions go to MusicPlayService as
 * intents, or to child dialogs.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BasePanelFragment;
import com.prisario.music.activity.base.MusicPlayListener;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;

public final class CurrentListFragment
  extends BasePanelFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, MusicPlayListener
{
  private CurrentListAdapter adapter;
  Music currentMusic;
  private MyApplication application;
  private ListView listView;
  private ImageView modeView;
  private MusicPlayer player;
  /**
   * Shared with CurrentListAdapter; it is replaced whenever the queue changes, and it may be null.
   */
  ArrayList queue;
  private String titleText;
  private TextView titleView;
  
  private void selectCurrentMusic()
  {
    // Scrolls only for an index above 0: index 0 is already at the top, and -1 (the song is not in
    // the queue) is ignored.
    if ((this.currentMusic != null) && (this.queue != null))
    {
      int i = this.queue.indexOf(this.currentMusic);
      if (i > 0) {
        this.listView.setSelection(i);
      }
    }
  }
  
  private void updateTitle()
  {
    // Every mode except 0 appends the queue size from the adapter, e.g. the mode name followed by
    // the music_queue text for 25. Mode 0 shows the name alone.
    if (this.player.getPlayMode().getMode() != 0) {
      this.titleView.setText(this.titleText + " " + getString(R.string.music_queue, this.adapter.getCount()));
    } else {
      this.titleView.setText(this.titleText);
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.current_list_mode: 
      MusicPlayService.sendAction(this.activity, "opraton_action_change_mode");
      return;
    case R.id.current_list_delete: 
      // Mode 3 clears the queue on OK. That dialog also closes this panel if the panel is a
      // BaseDialogFragment.
      ConfirmDialogFragment.newInstance(3).show(getChildFragmentManager(), null);
      return;
    case R.id.current_list_save: 
      // A null set is passed to SaveOrderTask's factory.
      SaveOrderTask.newInstance((MusicSet)null).show(getChildFragmentManager(), null);
      return;
    case R.id.current_list_close: 
      dismiss();
      return;
    default: 
      return;
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.main_fragment_current_list, null);
    this.listView = ((ListView)localView.findViewById(R.id.current_list_listview));
    this.titleView = ((TextView)localView.findViewById(R.id.current_list_title));
    this.modeView = ((ImageView)localView.findViewById(R.id.current_list_mode));
    this.application = ((MyApplication)this.activity.getApplication());
    // The player must be set before the adapter and before onSkinChanged, since updateTitle reads
    // both the player's mode and the adapter's count.
    this.player = this.application.playerManager.getMusicPlayer();
    this.queue = this.player.getQueue();
    this.currentMusic = this.player.getCurrentMusic();
    this.adapter = new CurrentListAdapter(this);
    this.listView.setAdapter(this.adapter);
    onSkinChanged();
    localView.findViewById(R.id.current_list_close).setOnClickListener(this);
    localView.findViewById(R.id.current_list_delete).setOnClickListener(this);
    this.modeView.setOnClickListener(this);
    localView.findViewById(R.id.current_list_save).setOnClickListener(this);
    this.listView.setOnItemClickListener(this);
    selectCurrentMusic();
    // Registered last, after every view field is set, because the callbacks touch those views.
    this.application.musicPlayListeners.add(this);
    return localView;
  }
  
  @Override
  public final void onCurrentMusicChanged(Music paramMusic)
  {
    this.currentMusic = paramMusic;
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void onDestroyView()
  {
    // application is set only in onCreateView, so it is null if the view was never created.
    if (this.application != null) {
      this.application.musicPlayListeners.remove(this);
    }
    super.onDestroyView();
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The list position is used as the queue index; the two match because rows are built in queue
    // order.
    MusicPlayService.playAt(this.activity, paramInt);
  }
  
  @Override
  public final void onPlayModeChanged()
  {
    // A play mode change reuses onSkinChanged, which redraws the mode icon and the title.
    onSkinChanged();
  }
  
  @Override
  public final void onPlayStateChanged() {}
  
  @Override
  public final void onPositionChanged(int paramInt) {}
  
  @Override
  public final void onQueueChanged()
  {
    // The queue is fetched again instead of reusing the old reference, then the title count, the
    // scroll position and the rows are refreshed.
    this.queue = this.player.getQueue();
    updateTitle();
    selectCurrentMusic();
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void onRepeatChanged(boolean paramBoolean) {}
  
  @Override
  public final void onSkinChanged()
  {
    this.modeView.setImageResource(this.player.getPlayMode().getIconRes());
    this.titleText = this.activity.getString(this.player.getPlayMode().getNameRes());
    updateTitle();
  }
}
