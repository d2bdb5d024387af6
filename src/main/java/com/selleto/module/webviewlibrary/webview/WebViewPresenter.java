/*
 * Decides what happens to each URL the WebView tries to open, and drives the view's loading
 * indicators, titles and image saving. An intercepted web link becomes a QQ chat intent or a phone
 * call, or is rewritten to carry the current user's id in a userids parameter and reloaded through
 * overLoadUrl. Page start, progress and finish map onto the progress bar and loading dialog.
 * Long-pressed images can be downloaded into the user image folder.
 */
package com.selleto.module.webviewlibrary.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.file.WVLBitmapHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class WebViewPresenter extends WebViewContract.Presenter{

    /**
     * baseUrl is the URL the screen opened with. currentUrl is the last URL given to handleUrl,
     * stored before any rewriting.
     */
    String baseUrl;
    String currentUrl;
    public WebViewPresenter(WebViewContract.View view, String baseUrl) {
        super(view);
        this.baseUrl = baseUrl;
    }

    @Override
    public void start() {
        // The loading dialog stays up until handlePageFinish hides it.
        view.showLoadingDialog();
        view.loadUrl(baseUrl);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleUrl(String url) {
        currentUrl = url;
        if (url.contains("mqqwpa") || url.contains("wpa.qq.com")) {
            String[] qq = url.split("&");
            String[] qqPair = qq.length > 1 ? qq[1].split("=") : new String[0];
            String QQ = qqPair.length > 1 ? qqPair[1] : "";
            if (StringUtils.isEmpty(QQ)) {
                return;
            }
            String urlqqhaooma = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            try {
                view.startQQ(urlqqhaooma);
            } catch (Exception e) {
                view.showError("您没有安装QQ客户端！");
            }
            return;
        }
        if (url.toLowerCase().startsWith("tel:")) {
            // The number is the text between the first and second colon, so "tel:12345" gives
            // "12345".
            String userTel = url.split(":")[1];
            if (!StringUtils.isEmpty(userTel)) {
                view.call(userTel);
            } else {
                view.showError("未获取到电话号码");
            }
            return;
        }
        if (!url.toLowerCase().contains("userids")) {
            String sep = url.contains("?") ? "&" : "?";
            if (BaseAPP.userId != 0) {
                url = url + sep + "userids=" + BaseAPP.userId;
            } else if (UserHelper.getUser() != null) {
                url = url + sep + "userids=" + UserHelper.getUser().id;
            } else {
                url = url + sep + "userids=0";
            }
            view.overLoadUrl(url);
            return;
        }
        String lowUrl = url.toLowerCase();
        // When the parameter is present but empty, the lookaround inserts the id right after each
        // userids=, ignoring case. So "...?userIds=&a=1" becomes "...?userIds=5&a=1", while a URL
        // that already has a value loads unchanged.
        String users = StringUtils.getValueByNameFromUrl(lowUrl, "userids");
        if (StringUtils.isEmpty(users)) {
            if (BaseAPP.userId != 0) {
                url = url.replaceAll("(?i)(?<=userids=)", String.valueOf(BaseAPP.userId));
            } else if (UserHelper.getUser() != null) {
                url = url.replaceAll("(?i)(?<=userids=)", String.valueOf(UserHelper.getUser().id));
            } else {
                url = url.replaceAll("(?i)(?<=userids=)", "0");
            }
            view.overLoadUrl(url);
            return;
        }
        view.overLoadUrl(url);
    }

    @Override
    public void handlePageStart() {
        view.showOrHideProgress(true);
    }

    @Override
    public void handlePageFinish() {
        // Called on progress 100, page finished and load errors, so it has to tolerate repeated
        // calls.
        view.hindLoadingDialog();
        view.showOrHideProgress(false);
    }

    @Override
    public void handleProgressChanged(int newProgress) {
        view.updateProgress(newProgress);
    }

    @Override
    public void handleTitle(String title) {
        view.showTitle(title);
    }

    @Override
    public void handlePic(WebView.HitTestResult result) {
        // Only image and image-link hits with a non-empty source URL open the save dialog.
        if (result == null) {
            return;
        }
        int type = result.getType();
        if ((WebView.HitTestResult.IMAGE_TYPE == type) || (WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type)) {
            String imgUrl = result.getExtra();
            ALog.d(imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                view.showSavePicDialog(imgUrl);
            }
        }
    }

    @Override
    public void downloadPic(String url) {
        // The image is fetched through the shared image loader and saved as a JPEG named by the
        // current time in milliseconds under the user image path.
        ImageLoaderTools.getmImageLoader().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Reports the cause's message when there is one, otherwise the name of the failure
                // type.
                String reason = failReason.getCause() == null ? String.valueOf(failReason.getType()) : failReason.getCause().getMessage();
                WebViewPresenter.this.view.showError("二维码下载失败：" + reason);
                Log.d("img", "二维码下载失败：" + reason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String filepath = WVLBitmapHelper.saveBitmap(loadedImage, FileConfig.getUserImagePath(), System.currentTimeMillis() + ".jpg");
                Log.d("img", "图片已保存至" + filepath);
                // An empty path from saveBitmap means the save failed. On success the file is
                // scanned so galleries pick it up, then the folder is reported.
                if (TextUtils.isEmpty(filepath)) {
                    WebViewPresenter.this.view.showError("保存图片失败，请重试。");
                } else {
                    WebViewPresenter.this.view.scanMedia(filepath);
                    WebViewPresenter.this.view.showError("图片已保存至" + FileConfig.getUserImagePath() + "文件夹");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public String getCurrentUrl() {
        // Falls back to baseUrl until a link has gone through handleUrl.
        return currentUrl == null ? baseUrl : currentUrl;
    }
}
