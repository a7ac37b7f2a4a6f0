/*
 * A plain holder for one queue row's title, artist and remove views, plus a link back to the
 * adapter that fills it.
 */
package com.prisario.music.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Caches one queue row's child views; stored as the row's tag by CurrentListAdapter.
 */
final class TopHolder
{
  final CurrentListAdapter adapter;
  TextView title;
  TextView artist;
  View remove;
  
  TopHolder(CurrentListAdapter paramCurrentListAdapter)
  {
    this.adapter = paramCurrentListAdapter;
  }
}
