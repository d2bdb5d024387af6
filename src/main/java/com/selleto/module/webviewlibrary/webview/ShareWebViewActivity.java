/*
 * Adds a share button to the inherited title bar; tapping it asks the embedded fragment to share
 * the page currently shown.
 */
package com.selleto.module.webviewlibrary.webview;

import com.selleto.lib.common.view.TopBar;

public class ShareWebViewActivity extends WebViewActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.addShareBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                webViewFragment.openShare();
            }
        });
    }
}
