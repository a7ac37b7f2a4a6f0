/*
 * Home screen listing five music categories, a decorative sixth tile and a row of playlist slots,
 * each category with a song count. onCreateView binds the tiles by index from four parallel
 * arrays. onResume and list-change callbacks recount through MusicSetManager. Every count label is
 * written through setTextLater, and the playlist slots are filled by PlaylistRefreshRunnable
 * posted on the fragment's handler. Taps on the list tiles open a child fragment through
 * MainActivity and then run a random ad decision.
 */
package com.prisario.music.activity.local;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gugastudios.musicplayer.R;
import com.prisario.ads.AdManager;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;
import com.lb.library.TimeLogger;

import android.graphics.Color;
import java.util.Random;

public final class MainFragment
  extends BaseFragment
  implements View.OnClickListener
{
  /**
   * ICON_IDS, COLORS, TITLE_IDS and VIEW_IDS are parallel: index i of each describes the same
   * tile, so an entry added to one must be added at the same index in all four.
   */
  private static final int[] ICON_IDS = { R.drawable.main_local, R.drawable.main_recent_play, R.drawable.main_folder, R.drawable.main_favourite, R.drawable.main_recent_add, R.drawable.main_gift };
  private static final String[] COLORS = { "#A84795F3", "#A87BBFEA", "#A8FA975A", "#A8F99595", "#A800D998", "#A8C591F2" };
  private static final int[] TITLE_IDS = { R.string.all_music, R.string.recent_play, R.string.folder, R.string.favorite, R.string.recent_add, R.string.top_apps };
  private static final int[] VIEW_IDS = { R.id.main_info_local, R.id.main_info_recent_play, R.id.main_info_folder, R.id.main_info_favourite, R.id.main_info_recent_add, R.id.main_info_appwall };
  String allMusicDesc;
  /**
   * Packed ARGB int that PlaylistRefreshRunnable paints behind the "add playlist" slot.
   */
  int addItemColor = -1719943190;
  /**
   * One slot fewer than VIEW_IDS: the last tile gets only its background colour and has no icon,
   * title, count or click listener. countViews[k] is the count label of VIEW_IDS[k].
   */
  private TextView[] countViews = new TextView[VIEW_IDS.length - 1];
  private String folderDesc;
  private Handler handler = new Handler();
  int imageSize = 0;
  TextView playlistCountView;
  LinearLayout playlistContainer;
  /**
   * Packed ARGB int that PlaylistRefreshRunnable paints behind a playlist slot that has no
   * artwork.
   */
  int placeholderColor = -7813396;
  
  /**
   * Defers the text change by posting it to the view's own queue instead of setting it now;
   * PlaylistRefreshRunnable also writes the playlist count through this method.
   */
  final void setTextLater(TextView paramTextView, String paramString)
  {
    paramTextView.post(new SetTextRunnable(this, paramTextView, paramString));
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Search and menu return at once, so they skip the ad decision below; the list tiles fall
    // through to it with break.
    switch (paramView.getId())
    {
    case R.id.main_info_search: 
      ((MainActivity)this.activity).showFragment(new MusicSearchFragment());
      return;
    case R.id.main_info_menu: 
      ((MainActivity)this.activity).openMenu();
      return;
    case R.id.main_info_local: 
      ((MainActivity)this.activity).showFragment(new LocalMusicFragment());
      break;
    case R.id.main_info_recent_play: 
    {
      MusicListFragment localMusicListFragment = new MusicListFragment();
      // Set id -2 is the same id updateRecentCount counts, so the opened list and the tile's count
      // describe one set.
      MusicSet localMusicSet = new MusicSet(-2, getString(R.string.recent_play), 0);
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("set", localMusicSet);
      localMusicListFragment.setArguments(localBundle);
      ((MainActivity)this.activity).showFragment(localMusicListFragment);
      break;
    }
    case R.id.main_info_folder: 
    {
      CategoryFragment localCategoryFragment = new CategoryFragment();
      Bundle localBundle = new Bundle();
      // The folder screen receives a set id and a title resource instead of a MusicSet; -6 is also
      // the id refreshAllCounts counts for the folder tile.
      localBundle.putInt("setId", -6);
      localBundle.putInt("titleId", R.string.folder);
      localCategoryFragment.setArguments(localBundle);
      ((MainActivity)this.activity).showFragment(localCategoryFragment);
      break;
    }
    case R.id.main_info_favourite: 
    {
      MusicListFragment localMusicListFragment = new MusicListFragment();
      // Set id 1 matches the favourite count in refreshAllCounts, and -3 below matches the
      // recent-add count.
      MusicSet localMusicSet = new MusicSet(1, getString(R.string.favorite), 0);
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("set", localMusicSet);
      localMusicListFragment.setArguments(localBundle);
      ((MainActivity)this.activity).showFragment(localMusicListFragment);
      break;
    }
    case R.id.main_info_recent_add: 
    {
      MusicListFragment localMusicListFragment = new MusicListFragment();
      MusicSet localMusicSet = new MusicSet(-3, getString(R.string.recent_add), 0);
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("set", localMusicSet);
      localMusicListFragment.setArguments(localBundle);
      ((MainActivity)this.activity).showFragment(localMusicListFragment);
      break;
    }
    case R.id.main_info_playlist: 
      ((MainActivity)this.activity).showFragment(new PlaylistFragment());
      break;
    default: 
      break;
    }
    // Only the tiles that open a list reach the ad logic. Unknown ids also hit the default case,
    // so they neither navigate nor show ads.
    if ((paramView.getId() == R.id.main_info_local) || (paramView.getId() == R.id.main_info_recent_play) || (paramView.getId() == R.id.main_info_folder) || (paramView.getId() == R.id.main_info_favourite) || (paramView.getId() == R.id.main_info_recent_add) || (paramView.getId() == R.id.main_info_playlist))
    {
      // Navigating to a list may randomly show an ad or mark one as pending
      Random localRandom = new Random();
      // i is uniformly 1 to 7 and j is 1 to 4, so each "== 1" test passes with odds of 1 in 7 and
      // 1 in 4.
      int i = localRandom.nextInt(7) + 1;
      int j = localRandom.nextInt(4) + 1;
      // With the alternate ad enabled and allowed, the alternate ad shows on a 1-in-4 roll.
      // Otherwise a pending interstitial shows if one is loaded, and the pending flag is cleared.
      // Failing that, a 1-in-7 roll marks one pending for a later tap.
      if (AdManager.getInstance().isAlternateAdEnabled())
      {
        if (MainActivity.canShowAlternateAd())
        {
          if (j == 1) {
            MainActivity.showAlternateAd();
          }
        }
        else if ((AdManager.getInstance().isInterstitialReady()) && (MainActivity.isAdPending()))
        {
          AdManager.getInstance().showInterstitial((MainActivity)this.activity);
          MainActivity.setAdPending(false);
        }
        else if (i == 1)
        {
          MainActivity.setAdPending(true);
        }
      }
      else if ((AdManager.getInstance().isInterstitialReady()) && (MainActivity.isAdPending()))
      {
        AdManager.getInstance().showInterstitial((MainActivity)this.activity);
        MainActivity.setAdPending(false);
      }
      else if (i == 1)
      {
        MainActivity.setAdPending(true);
      }
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A leading space is added because each description is appended straight after a number, e.g.
    // 12 becomes "12" + " songs".
    this.allMusicDesc = (" " + getString(R.string.des_all_music));
    this.folderDesc = (" " + getString(R.string.des_folder));
    this.imageSize = getResources().getDimensionPixelSize(R.dimen.main_image_size);
    // Count labels are stored only after this inflation, so refreshAllCounts, via onResume, must
    // not run before onCreateView.
    View localView = paramLayoutInflater.inflate(R.layout.main_fragment_main, null);
    localView.findViewById(R.id.main_info_menu).setOnClickListener(this);
    localView.findViewById(R.id.main_info_search).setOnClickListener(this);
    int i = 0;
    while (i < VIEW_IDS.length)
    {
      View localItemView = localView.findViewById(VIEW_IDS[i]);
      localItemView.setBackgroundColor(Color.parseColor(COLORS[i]));
      // For the five list tiles, the loop wires click, icon, title and count label; the last tile
      // only gets its colour.
      if (i < this.countViews.length)
      {
        ImageView localImageView = (ImageView)localItemView.findViewById(R.id.main_item_image);
        TextView localTextView = (TextView)localItemView.findViewById(R.id.main_item_name);
        localItemView.setOnClickListener(this);
        localImageView.setImageResource(ICON_IDS[i]);
        localTextView.setText(TITLE_IDS[i]);
        this.countViews[i] = ((TextView)localItemView.findViewById(R.id.main_item_count));
      }
      i += 1;
    }
    // The playlist tile is bound apart from the array loop; its slot children are filled by
    // PlaylistRefreshRunnable, not here.
    View localPlaylistView = localView.findViewById(R.id.main_info_playlist);
    localPlaylistView.setOnClickListener(this);
    this.playlistCountView = ((TextView)localPlaylistView.findViewById(R.id.main_info_playlist_count));
    this.playlistContainer = ((LinearLayout)localView.findViewById(R.id.main_info_playlist_container));
    return localView;
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public final void onMusicChanged(Music paramMusic)
  {
    // Only the recent-play count can change when playback moves on; the 500 ms delay leaves time
    // for that change to land before the recount.
    this.handler.postDelayed(new CountRefreshRunnable(this), 500L);
  }
  
  @Override
  public final void onMusicListChanged()
  {
    // Posted rather than run inline, so the refresh happens after the current message finishes.
    this.handler.post(new ListChangeRunnable(this));
  }
  
  @Override
  public final void onResume()
  {
    // Counts are refreshed on every resume, before the base class resume.
    refreshAllCounts();
    super.onResume();
  }
  
  /**
   * Fills countViews index by index in VIEW_IDS order. The folder tile uses folderDesc and the
   * other tiles use allMusicDesc. The playlist row is refreshed later through a posted runnable.
   * TimeLogger brackets the whole pass under the tag "setAllCount".
   */
  public final void refreshAllCounts()
  {
    TimeLogger.start();
    int count = MusicSetManager.getInstance().getMusicCount(-1);
    setTextLater(this.countViews[0], count + this.allMusicDesc);
    // Index 1 is refreshed through the same method that CountRefreshRunnable calls, so both paths
    // format it the same way.
    updateRecentCount();
    count = MusicSetManager.getInstance().getMusicCount(-6);
    setTextLater(this.countViews[2], count + this.folderDesc);
    count = MusicSetManager.getInstance().getMusicCount(1);
    setTextLater(this.countViews[3], count + this.allMusicDesc);
    count = MusicSetManager.getInstance().getMusicCount(-3);
    setTextLater(this.countViews[4], count + this.allMusicDesc);
    this.handler.post(new PlaylistRefreshRunnable(this));
    TimeLogger.end("setAllCount");
  }
  
  public final void updateRecentCount()
  {
    // Queries set -2 afresh on every call; the text is applied later on the label's own queue.
    int count = MusicSetManager.getInstance().getMusicCount(-2);
    setTextLater(this.countViews[1], count + this.allMusicDesc);
  }
}
