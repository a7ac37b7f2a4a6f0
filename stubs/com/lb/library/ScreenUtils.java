/*
 * Stand-in for com.lb.library.ScreenUtils, outside code that no registry serves: the screen's
 * width and orientation.
 */
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
