/*
 * Runnable that sets one fixed string on one TextView; MainFragment.setTextLater posts it on the
 * view's queue, and the fragment passed in is not kept.
 */
package com.prisario.music.activity.local;

import android.widget.TextView;

final class SetTextRunnable
  implements Runnable
{
  private final TextView textView;
  private final String text;
  
  SetTextRunnable(MainFragment paramMainFragment, TextView paramTextView, String paramString)
  {
    this.textView = paramTextView;
    this.text = paramString;
  }
  
  @Override
  public final void run()
  {
    this.textView.setText(this.text);
  }
}
