/*
 * Dialog for editing a song's title, album and artist. onCreateView reads the Music from the
 * "music" argument and prefills three fields. On OK, onClick trims the input, rejects blanks,
 * writes the values into that same Music object, saves it through MusicSetManager and tells
 * MusicPlayService about the change.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.TextValidator;

public final class EditDetailDialog
  extends BaseDialogFragment
  implements View.OnClickListener
{
  private Music music;
  private EditText nameEdit;
  private EditText albumEdit;
  private EditText artistEdit;
  
  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.dialog_button_ok)
    {
      String album = this.albumEdit.getText().toString().trim();
      String title = this.nameEdit.getText().toString().trim();
      String artist = this.artistEdit.getText().toString().trim();
      // Values are trimmed before the check, so an all-space field counts as empty. The early
      // return keeps the dialog open so the user can correct the input.
      if ((TextValidator.isEmpty(album)) || (TextValidator.isEmpty(title)) || (TextValidator.isEmpty(artist)))
      {
        showToast(R.string.equize_edit_input_error);
        return;
      }
      // This changes the Music object taken from the arguments in place.
      this.music.setAlbum(album);
      this.music.setTitle(title);
      this.music.setArtist(artist);
      // The song is saved first, then the service's copy is updated, and then listeners are
      // notified of the change.
      MusicSetManager.getInstance().updateMusic(this.music);
      MusicPlayService.updateMusicInfo(this.activity, this.music);
      MusicPlayService.notifyMusicChanged(this.activity);
    }
    // Cancel, and OK after a successful save, both close the dialog.
    dismiss();
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    if (getArguments() != null) {
      // The fields below are filled from this Music, so the dialog needs a "music" argument.
      this.music = ((Music)getArguments().getSerializable("music"));
    }
    View localView = paramLayoutInflater.inflate(R.layout.dialog_detail_edit, null);
    this.nameEdit = ((EditText)localView.findViewById(R.id.music_edit_name));
    this.albumEdit = ((EditText)localView.findViewById(R.id.music_edit_album));
    this.artistEdit = ((EditText)localView.findViewById(R.id.music_edit_artist));
    this.nameEdit.setText(this.music.getTitle());
    this.albumEdit.setText(this.music.getAlbum());
    this.artistEdit.setText(this.music.getArtist());
    localView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
    localView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
    return localView;
  }
}
