/*
 * Wraps the xUtils HTTP client for GET, POST and two file-upload variants. Each one decodes the
 * HTML entities in the string body, parses it with Gson into the given class, and reports to the
 * caller's callback, with a FailedReason on error. Only get stores its request handle, in a static
 * map keyed by tag so cancelByTag can stop it later; post and both uploads return the handle
 * instead. Cookies are off for every request, and the connect timeout is 20 seconds for get, 500
 * seconds for uploads and the library default for post.
 */
package com.selleto.lib.common.http;

import android.text.Html;

import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.ProgressFullCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：请求
 */
public class XHttp {
    /**
     * Shared by every get call and keyed by the caller's tag; a second get with an equal tag
     * replaces the stored handle, so only the latest can be cancelled by tag.
     */
    private static Map<Object, Callback.Cancelable> cancelables = new HashMap<Object, Callback.Cancelable>();
    /**
     * One Gson instance is reused for every parse.
     */
    private static Gson mGson = new Gson();
    /**
     * Returns nothing; to cancel a request, pass the same tag to cancelByTag.
     */
    public static <T> void get(RequestParams params, final Class<T> clazz, final RequestCallBack<T> requestCallBack, final Object tag) {
        ALog.i("RequestUrl:" + params.toString());
        // 1000 * 20 = 20000 ms, a 20-second connect timeout.
        params.setConnectTimeout(1000 * 20);
        params.setUseCookie(false);//禁用cookie
        Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ALog.i(result);
                // fromHtml decodes HTML entities and drops tags before parsing, so &quot; becomes
                // ". The body is parsed twice: the first parse only checks for null, which Gson
                // returns for an empty body.
                result = Html.fromHtml(result).toString();
                if (mGson.fromJson(result, clazz) == null) {
                    // Every call into the caller's callback is wrapped so that an exception thrown
                    // by the handler is printed and does not reach the HTTP library.
                    try {
                        requestCallBack.onError(FailedReason.PARSE_ERROR, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        requestCallBack.onSuccess(mGson.fromJson(result, clazz));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // SocketTimeoutException maps to TIME_OUT. ConnectException and UnknownHostException map
                // to NO_INTERNET. Everything else maps to UNKNOW. The message is always empty.
                if (ex instanceof SocketTimeoutException) {
                    ALog.d("SocketTimeoutException");
                    try {
                        requestCallBack.onError(FailedReason.TIME_OUT, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ex instanceof ConnectException || ex instanceof UnknownHostException) {
                    ALog.d("ConnectException");
                    try {
                        requestCallBack.onError(FailedReason.NO_INTERNET, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ALog.d("UNKNOW" + ex);
                    try {
                        requestCallBack.onError(FailedReason.UNKNOW, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ALog.i("onCancelled");
            }

            @Override
            public void onFinished() {
                try {
                    requestCallBack.onFinish();
                    ALog.i("onFinished");
                    // Dropping the tag once the request finishes makes a later cancelByTag with
                    // that tag do nothing.
                    cancelables.remove(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stores the handle under tag, overwriting any earlier handle with an equal tag.
        cancelables.put(tag, cancelable);
    }

    /**
     * Unlike get, no connect timeout is set and the handle is returned instead of stored, so
     * cancelByTag cannot reach it.
     */
    public static <T> Callback.Cancelable post(RequestParams params, final Class<T> clazz, final RequestCallBack<T> requestCallBack) {
        ALog.i("PostUrl : " + params.getUri() + params.toJSONString());
        params.setUseCookie(false);//禁用cookie
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ALog.i("PostUrl result:" + result);
                result = Html.fromHtml(result).toString();
                T data = null;
                try {
                    // Malformed JSON is logged and treated like a null parse, so onError runs.
                    data = mGson.fromJson(result, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    ALog.i("PostUrl:e=" + e);
                }
                // A single try covers both branches, so an exception from either onError or
                // onSuccess is printed and logged.
                try {
                    if (data == null) {
                        requestCallBack.onError(FailedReason.PARSE_ERROR, "");
                    } else {
                        requestCallBack.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ALog.i("PostUrl:e=" + e);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ALog.i("PostUrl:ex=" + ex);
                ex.printStackTrace();
                try {
                    // Only timeouts are told apart here; connection and unknown-host failures map
                    // to UNKNOW, unlike get.
                    if (ex instanceof SocketTimeoutException) {
                        requestCallBack.onError(FailedReason.TIME_OUT, "");
                    } else {
                        requestCallBack.onError(FailedReason.UNKNOW, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ALog.i("onCancelled");

            }

            @Override
            public void onFinished() {
                try {
                    requestCallBack.onFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ALog.i("onFinished");
            }
        });

    }

    /**
     * The upload variant for a ProgressCallback ignores onWaiting and onStarted, and its callback
     * calls are not wrapped in try, so handler exceptions reach the library.
     */
    public static <T> Callback.Cancelable uploadFile(RequestParams params, final Class<T> clazz, final ProgressCallback<T> progressCallback) {
        ALog.i("UploadUrl:" + params.getUri() + params.toJSONString());

        // 1000 * 500 = 500000 ms, about 8.3 minutes, to allow large uploads.
        params.setConnectTimeout(1000 * 500);
        params.setUseCookie(false);//禁用cookie

        return x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The percentage is truncated by the int cast: 256 of 1024 gives 25.0 and so 25,
                // while 1023 of 1024 gives 99.9 and so 99.
                progressCallback.onLoading((int) (current * 100.0 / total), total, current, isDownloading);
            }

            @Override
            public void onSuccess(String result) {
                result = Html.fromHtml(result).toString();
                ALog.i(result);
                // Unlike post, a malformed body is not caught here, so the Gson parse exception
                // leaves onSuccess.
                if (mGson.fromJson(result, clazz) == null) {
                    progressCallback.onError(FailedReason.PARSE_ERROR, "");
                } else {
                    progressCallback.onSuccess(mGson.fromJson(result, clazz));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ALog.i("error:" + ex);
                if (ex instanceof SocketTimeoutException) {
                    progressCallback.onError(FailedReason.TIME_OUT, "");
                } else {
                    progressCallback.onError(FailedReason.UNKNOW, "");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ALog.i("onCancelled");
            }

            @Override
            public void onFinished() {
                progressCallback.onFinish();

                ALog.i("onFinished");
            }
        });
    }

    /**
     * The ProgressFullCallback variant also forwards onWaiting, onStarted and onCancelled, and it
     * does not log the request URL.
     */
    public static <T> Callback.Cancelable uploadFile(RequestParams params, final Class<T> clazz, final ProgressFullCallback<T> progressCallback) {
        params.setConnectTimeout(1000 * 500);
        params.setUseCookie(false);
        return x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                progressCallback.onWaiting();
            }

            @Override
            public void onStarted() {
                progressCallback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                progressCallback.onLoading((int) (current * 100.0 / total), total, current, isDownloading);
            }

            @Override
            public void onSuccess(String result) {
                ALog.i("请求回来的结果:" + result);
                result = Html.fromHtml(result).toString();
                if (mGson.fromJson(result, clazz) == null) {
                    progressCallback.onError(FailedReason.PARSE_ERROR, "");
                } else {
                    progressCallback.onSuccess(mGson.fromJson(result, clazz));
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                ex.printStackTrace();
                // Logs through CL under the tag "LogR" rather than through ALog.
                CL.e("LogR", "上传错误:" + ex);
                if (ex instanceof SocketTimeoutException) {
                    progressCallback.onError(FailedReason.TIME_OUT, "");
                } else {
                    progressCallback.onError(FailedReason.UNKNOW, "");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // Of the four methods, only this one passes cancellation on to its caller.
                progressCallback.onCancelled(e);
                ALog.i("onCancelled");
            }

            @Override
            public void onFinished() {
                progressCallback.onFinish();
                ALog.i("onFinished");
            }
        });
    }


    public static void cancelByTag(Object tag) {
        // Removing before cancelling means a repeated call, or a tag whose request already
        // finished, finds null and does nothing.
        Callback.Cancelable cancel = cancelables.remove(tag);
        if (cancel != null) {
            cancel.cancel();
        }
    }
}
