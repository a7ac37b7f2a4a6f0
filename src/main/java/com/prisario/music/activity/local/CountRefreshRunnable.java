/*
 * Runnable that makes its owning MainFragment re-query and show the recent-play count;
 * MainFragment posts it with a delay when the current song changes.
 */
package com.prisario.music.activity.local;

final class CountRefreshRunnable
  implements Runnable
{
  final MainFragment owner;
  
  CountRefreshRunnable(MainFragment paramMainFragment)
  {
    this.owner = paramMainFragment;
  }
  
  @Override
  public final void run()
  {
    this.owner.updateRecentCount();
  }
}
