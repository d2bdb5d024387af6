/*
 * Shows a web page under a top bar with a full-width search field, and keeps the page's keyword in
 * step with that field. The field text is pushed into the page by calling its setKeyWord
 * JavaScript function, both on search and once, one second after data setup. The page can read the
 * text back through the jsObj bridge. Links containing ExperienceSiteInfoDate.aspx are handed to
 * ShareWebViewActivity instead of being handled here.
 */
package com.daltavia.app.modules.found.experience;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.daltavia.app.R;

import org.xutils.x;

public class ExperienceWebViewActivity extends WebViewActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String key) {
                // The text is escaped so that a quote or backslash cannot end the JavaScript
                // string literal early; for example, O'Neil is sent as setKeyWord('O\'Neil').
                webViewFragment.loadUrl("javascript:setKeyWord('" + escapeJs(mTopBar.getFullSearchText()) + "')");
            }
        });

        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
            }
        });
        // INVISIBLE rather than GONE keeps the add button's space in the bar's layout while hiding
        // it.
        mTopBar.hideRightBtnById(R.id.id_add_btn, View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Page scripts reach JSHook under the name jsObj, for example as jsObj.HtmlGetKeyWord().
        addJavascriptInterface(new JSHook(), "jsObj");
        // This is a fixed 1000 ms delay, not tied to the page finishing loading.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewFragment.loadUrl("javascript:setKeyWord('" + escapeJs(mTopBar.getFullSearchText()) + "')");
            }
        }, 1000);

        webViewFragment.setWbOverideLoadListener(new WebViewFragment.WbOverideLoadListener() {
            @Override
            public int getOverideUrl(String url) {
                // Returns 1 once the URL has been passed to ShareWebViewActivity, and 0 for every
                // other URL, leaving that URL to the fragment.
                if (url.contains("ExperienceSiteInfoDate.aspx")) {
                    WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle(null, url);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extraInfo", webViewBundle);
                    Launcher.openActivity(ExperienceWebViewActivity.this, ShareWebViewActivity.class, bundle);
                    return 1;
                }
                return 0;
            }
        });
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; a'b becomes a\'b.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public class JSHook {

        @JavascriptInterface
        public String HtmlGetKeyWord() {
            return mTopBar.getFullSearchText();
        }
    }
}
