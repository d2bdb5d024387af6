// Replacement for OkGo 2.x (not served): starts GET and POST requests that okhttp carries out.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;

    public static void init(Application app) {
        client = new OkHttpClient();
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Returns a plain BaseRequest, whereas the library's get gives a GetRequest.
     */
    public static BaseRequest get(String url) {
        return new BaseRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
