/*
 * Stand-in for com.lb.library.TimeLogger, outside code that no registry serves: logs the time
 * between start() and end(tag).
 */
package com.lb.library;

import android.util.Log;

public final class TimeLogger {
    private static long startTime;

    private TimeLogger() {
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void end(String tag) {
        Log.d("TimeLogger", tag + ": " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
