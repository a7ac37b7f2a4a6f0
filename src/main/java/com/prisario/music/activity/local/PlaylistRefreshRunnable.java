/*
 * Fills MainFragment's fixed row of playlist slots from MusicSetManager. It reads the slot count,
 * fetches at most that many playlists and decides each slot's role by its index relative to the
 * number returned. It shares the fragment's views, colours and sizes and writes the playlist total
 * through setTextLater.
 */
package com.prisario.music.activity.local;

import android.graphics.Bitmap;
import android.graphics.Color;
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
    // Asks for at most as many playlists as there are slot views, so index i below is valid
    // whenever i < size.
    ArrayList<MusicSet> localArrayList = MusicSetManager.getInstance().getPlaylists(this.owner.playlistContainer.getChildCount());
    // The shown total comes from a full query, so it can exceed the number of slots.
    int playlistCount = MusicSetManager.getInstance().queryPlaylists(false).size();
    this.owner.setTextLater(this.owner.playlistCountView, String.valueOf(playlistCount));
    // Artwork is decoded at one third of the screen width in portrait and one sixth in landscape,
    // e.g. 1080 / 3 = 360 px square.
    int artworkSize = ScreenUtils.getScreenWidth(this.owner.activity) / (ScreenUtils.isLandscape(this.owner.activity) ? 6 : 3);
    int i = 0;
    while (i < this.owner.playlistContainer.getChildCount())
    {
      View localItemView = this.owner.playlistContainer.getChildAt(i);
      View localImageParent = localItemView.findViewById(R.id.main_item_image_parent);
      ImageView localImageView = (ImageView)localItemView.findViewById(R.id.main_item_image);
      TextView localNameView = (TextView)localItemView.findViewById(R.id.main_item_name);
      TextView localTextView = (TextView)localItemView.findViewById(R.id.main_item_extra);
      // Slot roles by index: below size shows a playlist, equal to size shows the add slot, above
      // size is hidden. With 4 slots and 2 playlists, slots 0 and 1 are playlists, slot 2 is the
      // add slot and slot 3 is hidden. If the slots are full, no add slot appears.
      if (i < localArrayList.size())
      {
        localItemView.setVisibility(View.VISIBLE);
        // Decoded at the computed square size; null means no artwork, which takes the fixed-size
        // placeholder path.
        Bitmap localBitmap = ArtworkLoader.loadBitmap(localArrayList.get(i), artworkSize, artworkSize);
        if (localBitmap != null)
        {
          localImageParent.setBackgroundColor(Color.TRANSPARENT);
          // The other branches must reset the layout params too, because the same slot views are
          // reused on every refresh.
          localImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              RelativeLayout.LayoutParams.MATCH_PARENT));
          localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          localImageView.setImageBitmap(localBitmap);
        }
        else
        {
          localImageParent.setBackgroundColor(this.owner.placeholderColor);
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.owner.imageSize, this.owner.imageSize);
          // Centers the fixed-size icon.
          localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          localImageView.setLayoutParams(localLayoutParams);
          localImageView.setImageResource(R.drawable.main_list);
        }
        localNameView.setText(localArrayList.get(i).getName());
        // The song count uses the fragment's " " + description suffix, the same format as the
        // category tiles.
        localTextView.setText(localArrayList.get(i).getMusicCount() + this.owner.allMusicDesc);
        // Each refresh binds a new listener carrying this slot's current playlist.
        localItemView.setOnClickListener(new PlaylistItemClickListener(this.owner, localArrayList.get(i)));
      }
      else if (i > localArrayList.size())
      {
        // Slots past the add slot become INVISIBLE and keep their space; their listener is
        // removed so a hidden slot cannot be tapped.
        localItemView.setOnClickListener(null);
        localItemView.setVisibility(View.INVISIBLE);
      }
      else
      {
        // The slot right after the last playlist offers creating a new one
        localImageParent.setBackgroundColor(this.owner.addItemColor);
        // A null set tells the listener this is the create-playlist slot.
        localItemView.setOnClickListener(new PlaylistItemClickListener(this.owner, null));
        localItemView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.owner.imageSize, this.owner.imageSize);
        localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        localImageView.setLayoutParams(localLayoutParams);
        localImageView.setImageResource(R.drawable.main_new_list);
        // Texts are cleared because this view may have shown a playlist on an earlier refresh.
        localNameView.setText("");
        localTextView.setText("");
      }
      i += 1;
    }
  }
}
