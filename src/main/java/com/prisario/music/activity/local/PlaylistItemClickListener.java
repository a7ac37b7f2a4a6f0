/*
 * One listener for each playlist slot on the home screen, holding MainFragment and the slot's set.
 * A real set opens its song list through MainActivity.showFragment. The add slot, whose set is
 * null, opens the naming dialog in the fragment's child fragment manager, so that dialog belongs
 * to MainFragment.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.view.View;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.SaveOrderTask;
import com.prisario.music.entity.MusicSet;

/**
 * Opens a home playlist slot's list; the add slot (a null set) asks for a name of a new playlist.
 */
final class PlaylistItemClickListener
  implements View.OnClickListener
{
  final MainFragment owner;
  private final MusicSet set;
  
  PlaylistItemClickListener(MainFragment paramMainFragment, MusicSet paramMusicSet)
  {
    this.owner = paramMainFragment;
    this.set = paramMusicSet;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.set == null)
    {
      // Set id 0 holds no songs, so the new playlist starts empty.
      SaveOrderTask.newInstance(new MusicSet(0, "", 0)).show(this.owner.getChildFragmentManager(), null);
      return;
    }
    // A new screen is made for each tap, with the set stored under "set".
    MusicListFragment localMusicListFragment = new MusicListFragment();
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("set", this.set);
    localMusicListFragment.setArguments(localBundle);
    ((MainActivity)this.owner.activity).showFragment(localMusicListFragment);
  }
}
