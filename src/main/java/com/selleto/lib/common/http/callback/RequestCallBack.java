/*
 * Callback contract for one request: onSuccess or onError reports the outcome, then onFinish runs
 * for cleanup.
 */
package com.selleto.lib.common.http.callback;

import com.selleto.lib.common.http.FailedReason;

/**
 * Result of an XHttp request; onFinish runs after onSuccess or onError.
 */
public interface RequestCallBack<T> {

    void onSuccess(T result);

    void onError(FailedReason reason, String errorInfo);

    void onFinish();
}
