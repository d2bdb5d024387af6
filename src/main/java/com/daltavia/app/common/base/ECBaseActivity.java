/*
 * Gives each older screen one lazily made Volley RequestQueue and request helpers that all go
 * through HttpUtil with the same error handler. Every request runs on the queue this activity
 * owns, so stopping that queue in onDestroy ends dispatch of the screen's pending requests. The
 * dialog variants show the dialog before queuing, and only the error path here closes it.
 */
package com.daltavia.app.common.base;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selleto.lib.common.view.LoadingDialog;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.util.Map;

/**
 * Base of the older screens: each looks up its views in findViewById() and sets them up in
 * initView(), both called from its own onCreate. getRequest/getRequestPost send Volley requests;
 * the listener answers on the main thread, and a failed request closes the dialog and says so.
 */
public abstract class ECBaseActivity extends Activity {

    /**
     * Null until getRequestQueue first runs and again after onDestroy; a later request makes a
     * fresh queue.
     */
    private RequestQueue requestQueue;

    protected abstract void findViewById();

    protected abstract void initView();

    protected RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Skipped when no request was ever made, since the field is still null then.
        if (requestQueue != null) {
            requestQueue.stop();
            // Cleared so that a call after onDestroy builds a new queue instead of adding to the
            // stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * GET with the dialog shown until the reply; the listener dismisses it.
     */
    protected void getRequest(String url, Response.Listener<String> listener, LoadingDialog dialog) {
        // The dialog must not be null here, because show() is called on it directly before the
        // request is queued.
        dialog.show();
        HttpUtil.volley_get(url, getRequestQueue(), listener, errorListener(dialog));
    }

    /**
     * Passes a null dialog, so a failure only shows the toast.
     */
    protected void getRequest(String url, Response.Listener<String> listener) {
        HttpUtil.volley_get(url, getRequestQueue(), listener, errorListener(null));
    }

    /**
     * Same as the dialog GET but a POST; params reach the body through the getParams override in
     * HttpUtil.volley_post.
     */
    protected void getRequestPost(String url, Response.Listener<String> listener, LoadingDialog dialog, Map<String, String> params) {
        dialog.show();
        HttpUtil.volley_post(url, getRequestQueue(), listener, errorListener(dialog), params);
    }

    /**
     * Builds a new listener per request that captures that request's dialog, which may be null.
     */
    private Response.ErrorListener errorListener(final LoadingDialog dialog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Shown on every failure whatever the VolleyError holds; the error itself is not
                // inspected.
                Toast.makeText(ECBaseActivity.this, "网络连接异常！", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
