/*
 * Adds a progress hook to RequestCallBack; isDownloading tells downloads apart from uploads.
 */
package com.selleto.lib.common.http.callback;

/**
 * Upload callback with the progress in percent.
 */
public interface ProgressCallback<T> extends RequestCallBack<T> {

    void onLoading(int progress, long total, long current, boolean isDownloading);
}
