/*
 * Holds its MainFragment so that, each time it is run, it calls refreshAllCounts on that same
 * fragment.
 */
package com.prisario.music.activity.local;

/**
 * Refreshes every home count after the songs changed.
 */
final class ListChangeRunnable
  implements Runnable
{
  final MainFragment owner;
  
  ListChangeRunnable(MainFragment paramMainFragment)
  {
    this.owner = paramMainFragment;
  }
  
  @Override
  public final void run()
  {
    this.owner.refreshAllCounts();
  }
}
