/*
 * One listener for each queue row, bound to that row's song; a tap asks the play service to remove
 * the song, using the activity of the adapter's owner as the context.
 */
package com.prisario.music.dialog;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

/**
 * Takes one song out of the play queue.
 */
final class RemoveClickListener
  implements View.OnClickListener
{
  final CurrentListAdapter adapter;
  private final Music music;
  
  RemoveClickListener(CurrentListAdapter paramCurrentListAdapter, Music paramMusic)
  {
    this.adapter = paramCurrentListAdapter;
    this.music = paramMusic;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    MusicPlayService.removeMusic(this.adapter.owner.activity, this.music);
  }
}
