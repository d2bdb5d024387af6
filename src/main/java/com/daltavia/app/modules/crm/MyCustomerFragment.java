/*
 * Handles the customer web pages by sending each URL passed to overLoadUrl to a native screen or a
 * generic web activity, and drives the page's search through JavaScript calls. overLoadUrl matches
 * substrings of the URL to pick the target screen, and isCus records whether a dedicated screen
 * already took the link. The city popup stores the chosen company id in companyId, which
 * searchData sends to the page along with the search key. goCustomerBack lets the host step back
 * through the web view's history first.
 */
package com.daltavia.app.modules.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.daltavia.app.modules.crm.documentary.DocumentaryActivity;
import com.daltavia.app.modules.crm.remind.DocumentaryRemindActivity;
import com.daltavia.app.modules.crm.tongji.StatisticsWebActivity;
import com.selleto.lib.common.utils.StringUtils;

public class MyCustomerFragment extends WebViewFragment {
    private boolean isCus;
    private CitySelectorFullNetPopup popupWindow;
    private String companyId = "";

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        presenter.start();
    }

    @Override
    public void initData() {
    }

    @Override
    public void overLoadUrl(String url) {
        // Reset on every call so that a routing from an earlier URL cannot stop the generic screen
        // from opening.
        isCus = false;
        // A Documentary.aspx URL gets "?IsMu=1" appended, but isCus stays false, so the URL still
        // opens in the generic WebViewActivity below.
        if (url.indexOf("Documentary.aspx") != -1) {
            url = url + "?IsMu=1";
        } else if (url.contains("DocumentaryAsk.aspx?DocumentaryId=")) {
            // For example, "...DocumentaryAsk.aspx?DocumentaryId=42&x=1" splits on "=" into
            // ["...?DocumentaryId", "42&x", "1"], so split[1] is "42&x", and the check below trims
            // it to "42".
            String[] split = url.split("=");
            Log.i("test", "DocumentaryId=" + split[1]);

            Intent intent = new Intent(getContext(), DocumentaryActivity.class);
            String documentaryId = split[1];
            if (documentaryId.contains("&")) {
                documentaryId = documentaryId.substring(0, documentaryId.indexOf("&"));
            }
            intent.putExtra("DocumentaryId", documentaryId);
            startActivity(intent);
            isCus = true;

        } else if (url.indexOf("StandingsManager.aspx") != -1) {
            WebViewActivity.WebViewBundle webViewBundle =
                    new WebViewActivity.WebViewBundle(null, url);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extraInfo", webViewBundle);
            Launcher
                    .openActivity(getActivity(), StatisticsWebActivity.class, bundle);
            isCus = true;
        } else if (url.contains("ComClerk/Remind.aspx")) {
            isCus = true;
            WebViewActivity.WebViewBundle webViewBundle =
                    new WebViewActivity.WebViewBundle(null, url);
            Bundle bundle = new Bundle();
            bundle.putParcelable("extraInfo", webViewBundle);
            Launcher
                    .openActivity(getActivity(), DocumentaryRemindActivity.class, bundle);
        }
        // If any branch above opened a dedicated screen, the generic web activity must not open as
        // well.
        if (isCus) {
            return;
        }
        // Fallback for any URL no branch claimed: it opens in a plain WebViewActivity, passed
        // under the same "extraInfo" key.
        WebViewActivity.WebViewBundle webViewBundle =
                new WebViewActivity.WebViewBundle(null, url);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraInfo", webViewBundle);
        Launcher.openActivity(getActivity(), WebViewActivity.class,
                bundle);
    }

    public void add_cus() {
        // Fills API.WEB_ADDCUS with the URL-encoded user name and password and loads the result
        // into this fragment's own web view.
        webView.loadUrl(String
                .format(API.WEB_ADDCUS, StringUtils.URLEncoder(UserHelper.getUser().getUserNameWithoutCrypto()),
                        StringUtils.URLEncoder(UserHelper.getUserPwd())));
        Log.d("tag", "add_cus");
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(getActivity(), true)) return;
        // The popup is built once and reused, so its submit listener is attached only when it is
        // first created.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(getActivity(), parentView,
                    UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    // Only a submit with searchStatus true stores the company id, reruns the
                    // search with an empty key and closes the popup.
                    if (searchStatus) {
                        companyId = content + "";
                        searchData("");
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void searchData(String key) {
        // escape the key so it stays inside the JavaScript string literal
        String safeKey = key == null ? "null" : key.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // A null key is sent as the quoted text 'null'. An empty companyId is sent as an empty
        // second argument.
        webView.loadUrl("javascript:SetSearchKey('" + safeKey + "','" + (TextUtils.isEmpty(companyId) ? "" : companyId) + "')");
        // Runs after SetSearchKey, so the search uses the key and company id just set.
        webView.loadUrl("javascript:GoYearAndMonthSearch()");
    }

    /**
     * Returns true when it stepped back in the web history, and false when the web view is null or
     * has nothing to go back to.
     */
    public boolean goCustomerBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
