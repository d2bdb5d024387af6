/*
 * Error logging that can be silenced for the whole app: the static isDebug flag starts true, and
 * setIsDebug(false) stops every later message.
 */
package com.selleto.lib.common.utils;

import android.util.Log;

/**
 * Debug log that can be switched off for the whole app with setIsDebug(false).
 */
public class CL {
    private static final String TAG = "CL";
    /**
     * One flag shared by every caller and every tag.
     */
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void e(String msg) {
        // Uses the fixed tag "CL" when the caller gives none.
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
