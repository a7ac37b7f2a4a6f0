/*
 * Builds one TextView tab per adapter page when a ViewPager is attached. A tab click switches the
 * pager, and the tabs are recolored whenever the pager reports a new page. expandTabs must be
 * called before setViewPager, because the layout params are chosen while the tabs are created.
 * Child order matches page order, and markSelected relies on that.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager; the selected page's tab is marked.
 */
public final class PagerSlidingTabStrip extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#4795F3");
    private static final int NORMAL_COLOR = Color.GRAY;
    private boolean expand;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the tabs share the strip's width evenly. */
    public void expandTabs() {
        expand = true;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Drops tabs from any earlier call, so attaching again rebuilds the strip from the new
        // adapter.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs. Otherwise each tab is
            // as wide as its title.
            addView(tab, expand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // This replaces any page-change listener already set on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Colors the starting page, since onPageSelected fires only on later changes.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
