/*
 * Confirmation dialog whose "mode" argument picks its message and action. It deletes a song file
 * or a whole set, stops a scan, or clears the play queue. onCreateView reads the mode and builds
 * the message, and onClick performs the action on OK. Deleting a set runs on DeleteSetThread under
 * a loading dialog, while the handler field holds a DeleteResultHandler. DeleteResultHandler hides
 * the loader and reports the outcome back through showDeleteFailed or showToast.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.FileDeleter;
import com.lb.library.progress.LoadingDialog;

public final class ConfirmDialogFragment
  extends BaseDialogFragment
  implements View.OnClickListener
{
  /**
   * A DeleteResultHandler that dismisses the loading dialog and reports how many songs were
   * removed from the list in a message's obj.
   */
  Handler handler = new DeleteResultHandler(this);
  private int mode;
  private String message;
  
  /**
   * Both single-item factories use mode 1; onClick tells them apart by which argument, "music" or
   * "set", is non-null.
   */
  public static ConfirmDialogFragment newInstance(Music paramMusic)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("mode", 1);
    localBundle.putSerializable("music", paramMusic);
    ConfirmDialogFragment localConfirmDialogFragment = new ConfirmDialogFragment();
    localConfirmDialogFragment.setArguments(localBundle);
    return localConfirmDialogFragment;
  }
  
  public static ConfirmDialogFragment newInstance(MusicSet paramMusicSet)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("mode", 1);
    localBundle.putSerializable("set", paramMusicSet);
    ConfirmDialogFragment localConfirmDialogFragment = new ConfirmDialogFragment();
    localConfirmDialogFragment.setArguments(localBundle);
    return localConfirmDialogFragment;
  }
  
  /**
   * Static entry point that lets DeleteResultHandler show the failure toast through this fragment.
   */
  static void showDeleteFailed(ConfirmDialogFragment paramConfirmDialogFragment)
  {
    paramConfirmDialogFragment.showToast(R.string.equize_edit_delete_failed);
  }
  
  /**
   * Any other value than 1, 2 or 3 makes onCreateView throw IllegalArgumentException. Mode 1
   * created here carries neither a song nor a set, so its message stays null and OK does nothing.
   */
  public static ConfirmDialogFragment newInstance(int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("mode", paramInt);
    ConfirmDialogFragment localConfirmDialogFragment = new ConfirmDialogFragment();
    localConfirmDialogFragment.setArguments(localBundle);
    return localConfirmDialogFragment;
  }
  
  // Mode 1 deletes a song or a set, 2 interrupts scanning, 3 clears the play queue
  @Override
  public final void onClick(View paramView)
  {
    // The dialog closes on either button, so Cancel needs no branch of its own.
    dismiss();
    if (paramView.getId() == R.id.dialog_button_ok)
    {
      if (this.mode == 3)
      {
        // After the clear action is sent, a parent that is a BaseDialogFragment, such as the queue
        // panel that opened this, is closed too.
        MusicPlayService.sendAction(this.activity, "music_action_clear");
        Fragment localFragment = getParentFragment();
        if ((localFragment != null) && ((localFragment instanceof BaseDialogFragment))) {
          ((BaseDialogFragment)getParentFragment()).dismiss();
        }
        return;
      }
      if (this.mode == 1)
      {
        Music localMusic = (Music)getArguments().getSerializable("music");
        // When both are present the song wins, since the set branch is reached only if music is
        // null.
        MusicSet localMusicSet = (MusicSet)getArguments().getSerializable("set");
        if (localMusic != null)
        {
          // The database row and the play queue entry are removed only if the file delete returned
          // true.
          if (FileDeleter.delete(this.activity, localMusic.getPath()))
          {
            MusicSetManager.getInstance().deleteMusic(localMusic.getId());
            showToast(R.string.equize_edit_delete_success);
            MusicPlayService.removeMusic(this.activity, localMusic);
            return;
          }
          showToast(R.string.equize_edit_delete_failed);
          return;
        }
        if (localMusicSet != null)
        {
          // The loader shown here is dismissed by DeleteResultHandler, or by onDestroy if the
          // fragment goes away first.
          LoadingDialog.show(this.activity, this.activity.getString(R.string.deleting));
          new DeleteSetThread(this, localMusicSet).start();
        }
        return;
      }
      // Mode 2 reaches here, and it assumes the host activity is a ScanMusicActivity.
      if (this.mode != 2) {
        throw new IllegalArgumentException("Illegal mode : " + this.mode);
      }
      ((ScanMusicActivity)this.activity).stopScan();
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // The mode is read only here, so onClick depends on onCreateView having run first.
    this.mode = getArguments().getInt("mode");
    if (this.mode == 3)
    {
      this.message = getString(R.string.clear_message);
    }
    else if (this.mode == 1)
    {
      Music localMusic = (Music)getArguments().getSerializable("music");
      MusicSet localMusicSet = (MusicSet)getArguments().getSerializable("set");
      if (localMusic != null) {
        this.message = getString(R.string.dlg_delete_file_tip, localMusic != null ? localMusic.getTitle() : "");
      } else if (localMusicSet != null) {
        this.message = getString(R.string.dlg_delete_album_tip, localMusicSet != null ? localMusicSet.getName() : "");
      }
    }
    else
    {
      if (this.mode != 2) {
        throw new IllegalArgumentException("Illegal mode : " + this.mode);
      }
      this.message = getString(R.string.scan_interrupt);
    }
    // The same layout serves every mode; only the message text differs.
    View localView = paramLayoutInflater.inflate(R.layout.dialog_commen, null);
    ((TextView)localView.findViewById(R.id.dialog_message)).setText(this.message);
    localView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
    localView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
    return localView;
  }
  
  @Override
  public final void onDestroy()
  {
    // Hides any loading dialog still showing, so it doesn't outlive this fragment.
    LoadingDialog.dismiss(this.activity);
    super.onDestroy();
  }
}
