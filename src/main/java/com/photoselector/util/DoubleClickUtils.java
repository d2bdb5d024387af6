/*
 * One static timestamp is shared by every caller. Each call compares against it and then
 * overwrites it, so even a tap that is rejected as fast restarts the one-second window.
 */
package com.photoselector.util;

import android.os.SystemClock;

/**
 * Tells a tap that follows the previous one within a second, so it can be ignored.
 */
public class DoubleClickUtils {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Starting one interval below zero makes the very first call never count as fast.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
