/*
 * Adds the xUtils request states to progress reporting; onCancelled receives the library's
 * CancelledException when a request is stopped.
 */
package com.selleto.lib.common.http.callback;

import org.xutils.common.Callback;

/**
 * ProgressCallback that also hears the waiting, started and cancelled states.
 */
public interface ProgressFullCallback<T> extends ProgressCallback<T> {

    void onWaiting();

    void onStarted();

    void onCancelled(Callback.CancelledException cex);
}
