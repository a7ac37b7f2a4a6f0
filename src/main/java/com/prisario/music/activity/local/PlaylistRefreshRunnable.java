package com.prisario.music.activity.local;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.image.ArtworkLoader;
import com.lb.library.ScreenUtils;

import java.util.ArrayList;

/**
 * Fills the playlist slots: one per playlist, then one add slot, then invisible slots.
 */
final class PlaylistRefreshRunnable
  implements Runnable
{
  final MainFragment owner;
  
  PlaylistRefreshRunnable(MainFragment paramMainFragment)
  {
    this.owner = paramMainFragment;
  }
  
  @Override
  public final void run()
  {
    // Asks for as many playlists as there are slots; the total on the count view comes from a
    // separate query.
    ArrayList localArrayList = MusicSetManager.getInstance().getPlaylists(this.owner.playlistContainer.getChildCount());
    int playlistCount = MusicSetManager.getInstance().queryPlaylists(false).size();
    this.owner.setTextLater(this.owner.playlistCountView, new StringBuilder(String.valueOf(playlistCount)).toString());
    // The artwork edge is a third of the screen width in portrait and a sixth in landscape, e.g.
    // 1080 px in portrait gives 360 px.
    int artworkSize = ScreenUtils.getScreenWidth(this.owner.activity) / (ScreenUtils.isLandscape(this.owner.activity) ? 6 : 3);
    int i = 0;
    while (i < this.owner.playlistContainer.getChildCount())
    {
      View localItemView = this.owner.playlistContainer.getChildAt(i);
      View localImageParent = localItemView.findViewById(R.id.main_item_image_parent);
      ImageView localImageView = (ImageView)localItemView.findViewById(R.id.main_item_image);
      TextView localNameView = (TextView)localItemView.findViewById(R.id.main_item_name);
      TextView localTextView = (TextView)localItemView.findViewById(R.id.main_item_extra);
      // When every slot holds a playlist, no add slot appears.
      if (i < localArrayList.size())
      {
        localItemView.setVisibility(0);
        Bitmap localBitmap = ArtworkLoader.loadBitmap((MusicSet)localArrayList.get(i), artworkSize, artworkSize);
        if (localBitmap != null)
        {
          localImageParent.setBackgroundColor(0);
          // MATCH_PARENT both ways. The other branches must reset the layout params, because the
          // same slot views are reused on every refresh.
          localImageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
          localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          localImageView.setImageBitmap(localBitmap);
        }
        else
        {
          localImageParent.setBackgroundColor(this.owner.placeholderColor);
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.owner.imageSize, this.owner.imageSize);
          // 13 is RelativeLayout.CENTER_IN_PARENT, which centers the fixed-size icon.
          localLayoutParams.addRule(13);
          localImageView.setLayoutParams(localLayoutParams);
          localImageView.setImageResource(R.drawable.main_list);
        }
        localNameView.setText(((MusicSet)localArrayList.get(i)).getName());
        localTextView.setText(new StringBuilder(String.valueOf(((MusicSet)localArrayList.get(i)).getMusicCount())).append(this.owner.allMusicDesc).toString());
        localItemView.setOnClickListener(new PlaylistItemClickListener(this.owner, (MusicSet)localArrayList.get(i)));
      }
      else if (i > localArrayList.size())
      {
        // Slots past the add slot become INVISIBLE (4) and keep their space; their listener is
        // removed so a hidden slot cannot be tapped.
        localItemView.setOnClickListener(null);
        localItemView.setVisibility(4);
      }
      else
      {
        // The slot right after the last playlist offers creating a new one
        localImageParent.setBackgroundColor(this.owner.addItemColor);
        localItemView.setOnClickListener(new PlaylistItemClickListener(this.owner, null));
        localItemView.setVisibility(0);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.owner.imageSize, this.owner.imageSize);
        localLayoutParams.addRule(13);
        localImageView.setLayoutParams(localLayoutParams);
        localImageView.setImageResource(R.drawable.main_new_list);
        localNameView.setText("");
        localTextView.setText("");
      }
      i += 1;
    }
  }
}
