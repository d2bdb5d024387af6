/*
 * Offers two ways to call a server. queryStringForGet and queryStringForPost run on the calling
 * thread through one shared OkHttpClient and return the body text. volley_get and volley_post only
 * add a StringRequest to the caller's queue and return at once, with the reply going to the
 * listener. checkNet asks NetUtils whether a connection exists.
 */
package com.daltavia.app.common.utils.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selleto.lib.common.utils.NetUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * Blocking HTTP calls for worker threads (null when the request fails) and Volley requests that
 * answer on the main thread. The network type comes from the customer library's HttpUtil.
 */
public class HttpUtil extends com.selleto.customer.utils.HttpUtil {

    /**
     * One client for all blocking calls, so they share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static boolean checkNet(Context context) {
        return NetUtils.isConnected(context);
    }

    public static String queryStringForGet(String url) {
        return execute(new okhttp3.Request.Builder().url(url).build());
    }

    /**
     * params must not be null, since entrySet is called on it directly.
     */
    public static String queryStringForPost(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty field; for example a key a mapped to null posts a=
            // with nothing after it.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return execute(new okhttp3.Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Gives the body only for a 2xx status; any other status or an IOException gives null.
     * try-with-resources closes the response in every case.
     */
    private static String execute(okhttp3.Request request) {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No error listener, so a failure reaches no callback.
     */
    public static void volley_get(String url, RequestQueue queue, Response.Listener<String> listener) {
        volley_get(url, queue, listener, null);
    }

    public static void volley_get(String url, RequestQueue queue, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        queue.add(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    public static void volley_post(String url, RequestQueue queue, Response.Listener<String> listener, Map<String, String> params) {
        volley_post(url, queue, listener, null, params);
    }

    public static void volley_post(String url, RequestQueue queue, Response.Listener<String> listener, Response.ErrorListener errorListener, final Map<String, String> params) {
        queue.add(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            // Volley calls getParams when it builds the POST body and form-encodes the map; the
            // map captured here is the caller's own.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
