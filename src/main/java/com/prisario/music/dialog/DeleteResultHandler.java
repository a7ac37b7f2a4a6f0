/*
 * Handler that completes a set deletion for ConfirmDialogFragment. It hides the loading dialog,
 * then either reports failure or removes the deleted songs from MusicSetManager and the play
 * service, and shows how many were removed.
 */
package com.prisario.music.dialog;

import android.os.Handler;
import android.os.Message;

import com.gugastudios.musicplayer.R;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.progress.LoadingDialog;

import java.util.ArrayList;

final class DeleteResultHandler
  extends Handler
{
  final ConfirmDialogFragment owner;
  
  DeleteResultHandler(ConfirmDialogFragment paramConfirmDialogFragment)
  {
    this.owner = paramConfirmDialogFragment;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    // The loader is dismissed first, so it closes on failure as well as on success.
    LoadingDialog.dismiss(this.owner.activity);
    ArrayList localArrayList = (ArrayList)paramMessage.obj;
    // A null or empty list counts as failure: nothing is removed and the failure toast shows.
    if ((localArrayList == null) || (localArrayList.isEmpty()))
    {
      ConfirmDialogFragment.showDeleteFailed(this.owner);
      return;
    }
    // The songs are removed from the data store before the play service; the toast shows the list
    // size, e.g. 8 for eight songs.
    MusicSetManager.getInstance().deleteMusics(localArrayList);
    MusicPlayService.removeMusics(this.owner.activity, localArrayList);
    this.owner.showToast(this.owner.activity.getString(R.string.dlg_delete_album_result, localArrayList.size()));
  }
}
