/*
 * Web view fragment for the main page. It starts the presenter on lazy load, and again whenever an
 * "update_pic" String event arrives on the EventBus main thread. Registration in initVariable and
 * unregistration in onDestroy bound the period in which events arrive. Links the page overrides
 * are opened in ShareWebViewActivity, with the current user id added to the URL.
 */
package com.daltavia.app.modules.main.main_page;

import android.os.Bundle;
import android.util.Log;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageFragment extends WebViewFragment {

    @Override
    public void initVariable() {
        super.initVariable();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        presenter.start();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void loadWebUrl(String url) {
        Log.e("webview ------------- + ", url);
        super.loadWebUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserPic(String event) {
        // Every String posted to the default bus reaches this method, and only "update_pic"
        // reloads the counts.
        if (event.equals("update_pic")) {
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this call, the bus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void overLoadUrl(String url) {
        // Assumes the URL already has a query string, e.g. "p?x=1" becomes "p?x=1&userids=42". A
        // URL containing "userids=" anywhere, in any case, is left as is.
        if (!url.toLowerCase().contains("userids=")) {
            url += "&userids=" + UserHelper.getUser().id;
        }
        WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null,url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        // The URL is wrapped in a WebViewBundle with a null first argument and passed to
        // ShareWebViewActivity under "extraInfo".
        Launcher.openActivity(getActivity(),ShareWebViewActivity.class,bundle);
    }
}
