/*
 * Shows a name field with ok and cancel buttons. Ok with a blank name shows a toast and keeps the
 * dialog open. Otherwise it takes the songs from the player's queue when the set is null, or from
 * the library for that set, creates the playlist and notifies the service. Both buttons then
 * dismiss the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.TextValidator;

import java.util.List;

/**
 * Asks for a name and saves a new playlist holding the set's songs, or the play queue's when the
 * set is null.
 */
public final class SaveOrderTask
  extends BaseDialogFragment
  implements View.OnClickListener
{
  private EditText nameEdit;
  
  public static SaveOrderTask newInstance(MusicSet paramMusicSet)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("set", paramMusicSet);
    SaveOrderTask localSaveOrderTask = new SaveOrderTask();
    localSaveOrderTask.setArguments(localBundle);
    return localSaveOrderTask;
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.dialog_playlist_create, null);
    this.nameEdit = ((EditText)localView.findViewById(R.id.playlist_edit_name));
    localView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
    localView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
    return localView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.dialog_button_ok)
    {
      // Trimmed first, so a name made only of spaces counts as empty.
      String str = this.nameEdit.getText().toString().trim();
      if (TextValidator.isEmpty(str))
      {
        showToast(R.string.playlist_name_empty);
        return;
      }
      MusicSet localMusicSet = (MusicSet)getArguments().getSerializable("set");
      // Set id 0 falls through to the playlist query in getMusicList and finds no rows, which
      // gives an empty playlist.
      List localList = localMusicSet == null ? ((MyApplication)this.activity.getApplication()).playerManager.getMusicPlayer().getQueue() : MusicSetManager.getInstance().getMusicList(localMusicSet);
      MusicSetManager.getInstance().createPlaylist(str, localList);
      // Called only after the playlist is saved, so whatever this triggers can already read the
      // new playlist.
      MusicPlayService.notifyMusicChanged(this.activity);
    }
    // Reached by cancel and by a successful ok; the blank-name return above skips it, so the user
    // can try again.
    dismiss();
  }
}
