/*
 * A web-view fragment that leaves initData empty and starts its inherited presenter only when lazy
 * loading fires, after the base lazy-load step.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.experience;

import com.selleto.module.webviewlibrary.webview.WebViewFragment;

/**
 * HTML加载
 */
public class ExperienceSettingWebViewFragment extends WebViewFragment {
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        presenter.start();
    }
}
