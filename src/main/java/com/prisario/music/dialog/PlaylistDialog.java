/*
 * Shows a song's actions, titled with the song's title, and routes a tap by its index. The song
 * and the set it was shown in come from the arguments, and the set's id decides whether the remove
 * entry exists. Editing reuses the same arguments, deleting goes through a confirmation, and
 * removing changes only the playlist and then tells the service.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;

/**
 * A song's menu: edit its details, delete it, and in a playlist remove it from that playlist.
 */
public final class PlaylistDialog
  extends BaseDialogFragment
  implements DialogInterface.OnClickListener
{
  private Music music;
  private MusicSet set;
  
  public static PlaylistDialog newInstance(Music paramMusic, MusicSet paramMusicSet)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("music", paramMusic);
    localBundle.putSerializable("set", paramMusicSet);
    PlaylistDialog localPlaylistDialog = new PlaylistDialog();
    localPlaylistDialog.setArguments(localBundle);
    return localPlaylistDialog;
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle paramBundle)
  {
    this.music = ((Music)getArguments().getSerializable("music"));
    this.set = ((MusicSet)getArguments().getSerializable("set"));
    String[] arrayOfString = { getString(R.string.menu_edit), getString(R.string.menu_delete), getString(R.string.menu_remove_from_playlist) };
    // Only a playlist offers the third entry.
    int i = this.set.getId() > 0 ? 3 : 2;
    // Copies the first i labels, so an artist set (id -4) keeps only edit and delete, while
    // favourites (1) and user playlists keep all three.
    String[] arrayOfItems = new String[i];
    System.arraycopy(arrayOfString, 0, arrayOfItems, 0, i);
    return new AlertDialog.Builder(this.activity).setTitle(this.music.getTitle()).setItems(arrayOfItems, this).create();
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0)
    {
      EditDetailDialog localEditDetailDialog = new EditDetailDialog();
      // Hands over the same bundle, so the edit dialog gets both "music" and "set".
      localEditDetailDialog.setArguments(getArguments());
      localEditDetailDialog.show(getFragmentManager(), null);
    }
    else if (paramInt == 1)
    {
      ConfirmDialogFragment.newInstance(this.music).show(getFragmentManager(), null);
    }
    else
    {
      // Drops only the membership; the song and its file stay in the library. Index 2 can be
      // tapped only when the third entry was built.
      MusicSetManager.getInstance().removeFromPlaylist(this.set.getId(), this.music);
      MusicPlayService.refreshMusicList(this.activity);
    }
  }
}
