/*
 * Web page for adding material. It closes itself with RESULT_OK once the page loads a URL
 * containing the distribution path and returns 1 for that URL. All other URLs return 0 from the
 * override listener.
 */
package com.selleto.module.materialchecklibrary.list;

import com.selleto.module.webviewlibrary.webview.ShareWebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;

public class AddMaterialWebViewActivity extends ShareWebViewActivity {
    @Override
    public void initData() {
        super.initData();
        webViewFragment.setWbOverideLoadListener(new WebViewFragment.WbOverideLoadListener() {
            @Override
            public int getOverideUrl(String url) {
                if (url.contains("ComClerk/Distribution.aspx")) {
                    setResult(RESULT_OK);
                    finish();
                    return 1;
                }
                return 0;
            }
        });
    }
}
