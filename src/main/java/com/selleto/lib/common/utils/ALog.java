/*
 * Writes debug, info and error messages to the Android log, all under the one tag "ALog".
 */
package com.selleto.lib.common.utils;

import android.util.Log;

/**
 * Log helper with one fixed tag, for messages that name their own context.
 */
public class ALog {
    private static final String TAG = "ALog";

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
