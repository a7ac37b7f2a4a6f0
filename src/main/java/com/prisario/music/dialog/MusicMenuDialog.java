/*
 * Shows a set's three actions as a list dialog titled with the set's name, and routes a tap by its
 * index: play the set, copy its songs into a new named playlist, or confirm deleting them.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

/**
 * A set's menu: play it, add it to a new playlist, or delete its songs.
 */
public final class MusicMenuDialog
  extends BaseDialogFragment
  implements DialogInterface.OnClickListener
{
  private MusicSet set;
  
  /**
   * The set travels in the arguments, which are kept when the fragment is recreated, rather than
   * in a field.
   */
  public static MusicMenuDialog newInstance(MusicSet paramMusicSet)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("set", paramMusicSet);
    MusicMenuDialog localMusicMenuDialog = new MusicMenuDialog();
    localMusicMenuDialog.setArguments(localBundle);
    return localMusicMenuDialog;
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle paramBundle)
  {
    this.set = ((MusicSet)getArguments().getSerializable("set"));
    String[] arrayOfString = { getString(R.string.menu_play), getString(R.string.menu_add_to_playlist), getString(R.string.menu_delete) };
    return new AlertDialog.Builder(this.activity).setTitle(this.set.getName()).setItems(arrayOfString, this).create();
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 0) {
      // A null song leaves the choice of the first song to the service.
      MusicPlayService.playMusic(this.activity, this.set, null);
    } else if (paramInt == 1) {
      // SaveOrderTask copies this set's songs into the playlist it creates.
      SaveOrderTask.newInstance(this.set).show(getFragmentManager(), null);
    } else {
      ConfirmDialogFragment.newInstance(this.set).show(getFragmentManager(), null);
    }
  }
}
