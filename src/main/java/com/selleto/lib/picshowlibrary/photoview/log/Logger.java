/*
 * Logging contract with one method per severity level, each offered with and without a throwable;
 * every call returns an int.
 */
package com.selleto.lib.picshowlibrary.photoview.log;

public interface Logger {

    int v(String tag, String msg, Throwable thr);

    int d(String tag, String msg, Throwable thr);

    int i(String tag, String msg, Throwable thr);

    int w(String tag, String msg, Throwable thr);

    int e(String tag, String msg, Throwable thr);

    int v(String tag, String msg);

    int d(String tag, String msg);

    int i(String tag, String msg);

    int w(String tag, String msg);

    int e(String tag, String msg);
}
