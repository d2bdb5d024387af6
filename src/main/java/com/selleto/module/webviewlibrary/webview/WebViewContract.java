/*
 * Defines the view and presenter pair for an embedded web page. The presenter receives WebView
 * events and makes URL decisions, then calls the view to load pages, show progress, titles and
 * errors, or hand off to dialing, QQ and image saving.
 */
package com.selleto.module.webviewlibrary.webview;

import android.webkit.WebView;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class WebViewContract {

    String url;

    public interface View extends BaseView {

        void loadUrl(String url);

        /**
         * Unlike loadUrl, this lets a host-registered override hook claim the URL before the view
         * loads it.
         */
        void overLoadUrl(String url);

        void updateProgress(int newProgress);

        void showOrHideProgress(boolean show);

        void showNetWorkError();

        void startQQ(String url);

        void call(String tel);

        void showError(String toastInfo);

        void showTitle(String title);

        void showSavePicDialog(String imgUrl);

        void scanMedia(String path);
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Receives every http or https link that the WebView intercepts.
         */
        public abstract void handleUrl(String url);

        public abstract void handlePageStart();

        public abstract void handlePageFinish();

        //处理进度
        public abstract void handleProgressChanged(int newProgress);

        //处理标题
        public abstract void handleTitle(String title);

        //处理图片
        public abstract void handlePic(WebView.HitTestResult hitTestResult);

        //下载图片
        public abstract void downloadPic(String imgUrl);

        public abstract String getCurrentUrl();
    }
}
