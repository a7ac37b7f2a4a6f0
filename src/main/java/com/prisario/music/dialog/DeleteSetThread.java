/*
 * Runs off the UI thread. It reads the set's songs, tries to delete each file through FileDeleter
 * and keeps only those that FileDeleter reports as deleted. That list, possibly empty, is then
 * sent to the owner's handler, so later steps see only the songs whose files are gone.
 */
package com.prisario.music.dialog;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.util.FileDeleter;

import java.util.ArrayList;

/**
 * Deletes the files of a set's songs and hands the owner's handler the songs actually deleted.
 */
final class DeleteSetThread
  extends Thread
{
  final ConfirmDialogFragment owner;
  private final MusicSet set;
  
  DeleteSetThread(ConfirmDialogFragment paramConfirmDialogFragment, MusicSet paramMusicSet)
  {
    this.owner = paramConfirmDialogFragment;
    this.set = paramMusicSet;
  }
  
  @Override
  public final void run()
  {
    ArrayList<Music> localArrayList = new ArrayList<Music>();
    for (Music localMusic : MusicSetManager.getInstance().getMusicList(this.set)) {
      if (FileDeleter.delete(this.owner.activity, localMusic.getPath())) {
        localArrayList.add(localMusic);
      }
    }
    // Sends message what 0 with the list as obj; sendToTarget hands it to the handler's own
    // thread.
    this.owner.handler.obtainMessage(0, localArrayList).sendToTarget();
  }
}
