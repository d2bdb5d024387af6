/*
 * Hosts a WebView, configures it, and acts as the view side of WebViewPresenter. WebView callbacks
 * for navigation, progress, titles, errors and long presses go to the presenter. The presenter
 * calls back into the view methods here to load URLs, update the progress bar, show titles, dial
 * numbers or save images. The start URL comes from the fragment arguments under EXTRA_URL.
 * Listeners set by the host should be registered before initView, because the JavaScript interface
 * is attached there.
 */
package com.selleto.module.webviewlibrary.webview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.um.share.ShareManager;
import com.selleto.module.webviewlibrary.R;

import java.io.File;

public class WebViewFragment extends BaseFragment implements WebViewContract.View {

    /**
     * Public so hosts can reach the WebView directly. It is assigned in onViewCreated and used
     * without a null check by the load, back and share methods.
     */
    public WebView webView;
    ProgressBar pbWebview;

    protected WebViewContract.Presenter presenter;
    public static final String EXTRA_URL = "url";
    String url = "";

    /**
     * Set through setWbJavascriptInterface and read once in initView, so setting it later has no
     * effect on the page.
     */
    private WbJavascriptListener wbJavascriptInterface;

    /**
     * When present, gets the first say over each URL passed to overLoadUrl.
     */
    private WbOverideLoadListener wbOverideLoadListener;

    private OnPageLoad onPageLoad;

    public void setOnPageLoad(OnPageLoad onPageLoad) {
        this.onPageLoad = onPageLoad;
    }

    public interface OnPageLoad {
        void onPageStart(String url);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both views are bound before the base call, since initView and the progress methods read
        // these fields.
        pbWebview = (ProgressBar) view.findViewById(R.id.pb_webview);
        webView = (WebView) view.findViewById(R.id.webView);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wvl_fragment_webview;
    }


    @Override
    public void initVariable() {
        // getArguments() is null when the fragment was created without arguments. The resulting
        // exception is swallowed and url keeps its empty default.
        try {
            this.url = getArguments().getString(EXTRA_URL);
        } catch (Exception e) {

        }
        // An empty or null URL shows a toast and calls finish(), but execution continues and the
        // presenter is still created with that value.
        if (StringUtils.isEmpty(this.url)) {
            ToastUtil.showMessage(getActivity(), "传入参数错误");
            finish();
        }
        ALog.d("地址:" + url);
        presenter = new WebViewPresenter(this, url);
    }

    public void setWbJavascriptInterface(WbJavascriptListener wbJavascriptInterface) {
        this.wbJavascriptInterface = wbJavascriptInterface;
    }

    public void setWbOverideLoadListener(WbOverideLoadListener wbOverideLoadListener) {
        this.wbOverideLoadListener = wbOverideLoadListener;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // JavaScript, DOM storage and database storage are on. The database and the app cache
        // share one webcache directory under the app's private files folder.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String dbPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(dbPath);
        webView.getSettings().setAppCachePath(dbPath);
        webView.getSettings().setAppCacheEnabled(true);
        // Progress reaching 100 also ends the page, so loading indicators are hidden even before
        // onPageFinished arrives. handlePageFinish can therefore run more than once per page.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                presenter.handleProgressChanged(newProgress);
                if (newProgress == 100) {
                    presenter.handlePageFinish();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                presenter.handleTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //模拟h5的网页跳转 统一走这个地方
            //Android N 以下
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation. http and https links go to
                // the presenter instead, which reloads them through overLoadUrl after adding the
                // userids parameter. Other schemes, or any exception, return false so the WebView
                // handles them itself.
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        presenter.handleUrl(url);
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }

            //Android N 以上
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On the request-based callback, tel: links open the dialer directly with
                // ACTION_DIAL, which needs no call permission. Web links follow the same presenter
                // route as the older callback.
                Uri uri = request.getUrl();
                String telUrl = uri.toString();
                if (telUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
                if (telUrl.startsWith("http://") || telUrl.startsWith("https://")) {
                    presenter.handleUrl(telUrl);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                presenter.handlePageStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                presenter.handlePageFinish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error also ends the page, so the loading dialog and progress bar do not
                // stay visible after a failure.
                presenter.handlePageFinish();
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Always returns false, so the long press is not consumed. The presenter reacts
                // only when the hit is an image.
                if (view instanceof WebView) {
                    WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                    if (null == result) {
                        return false;
                    }
                    presenter.handlePic(result);
                }
                return false;
            }
        });
        // Registered only if the host set the listener before this point, for example through
        // WebViewActivity.addJavascriptInterface.
        if (wbJavascriptInterface != null) {
            webView.addJavascriptInterface(wbJavascriptInterface.getInterfaceObj(), wbJavascriptInterface.getInterfaceString());
        }
    }

    @Override
    public void initData() {
        presenter.start();
    }

    public void openShare() {
        // The dialog is hidden on both success and failure of the share lookup. The lookup uses
        // the URL currently shown, not the initial one.
        showLoadingDialog();
        ShareManager.getInstance(getActivity()).openShare(webView.getUrl(), new ShareManager.QuerryShareUrlListener() {
            @Override
            public void onQuerrySuccess() {
                hindLoadingDialog();
            }

            @Override
            public void onQuerryFail() {
                hindLoadingDialog();
            }
        });
    }

    public interface WbJavascriptListener {
        Object getInterfaceObj();

        String getInterfaceString();
    }

    /**
     * getOverideUrl returns 0 to let the fragment load the URL normally. Any other value means the
     * listener has taken over, and nothing is loaded.
     */
    public interface WbOverideLoadListener {
        int getOverideUrl(String url);
    }

    public void setOnTitleChangedListener(OnTitleChangedListener onTitleChangedListener) {
        this.onTitleChangedListener = onTitleChangedListener;
    }

    public interface OnTitleChangedListener {
        void onTitleChanged(String title);
    }

    OnTitleChangedListener onTitleChangedListener;


    @Override
    public void loadUrl(String url) {
        loadWebUrl(url);
    }

    @Override
    public void overLoadUrl(String url) {
        // Example: with no listener, result stays 0 and the URL loads. A listener returning 1
        // suppresses the load.
        int result = 0;
        if (wbOverideLoadListener != null) {
            result = wbOverideLoadListener.getOverideUrl(url);
        }
        if (result == 0) {
            loadWebUrl(url);
        }
    }

    @Override
    public void updateProgress(int newProgress) {
        if (null == pbWebview) {
            return;
        }
        pbWebview.setProgress(newProgress);
    }

    @Override
    public void showOrHideProgress(boolean show) {
        if (null == pbWebview) {
            return;
        }
        pbWebview.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void startQQ(String url) {
        // If no app handles the intent, startActivity throws ActivityNotFoundException, which the
        // presenter catches to show its not-installed message.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void call(String tel) {
        Launcher.openDial(getActivity(), tel);
    }

    @Override
    public void showToast(String toastInfo) {

    }

    @Override
    public void showError(String toastInfo) {
        ToastUtil.showMessage(getActivity(), toastInfo);
    }

    protected void loadWebUrl(String url) {
        webView.loadUrl(url);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public void showTitle(String title) {
        if (onTitleChangedListener != null) {
            onTitleChangedListener.onTitleChanged(title);
        }
    }

    @Override
    public void showSavePicDialog(final String imgUrl) {
        // Confirming starts the presenter's download and then dismisses the dialog.
        EJAlertDialog dialog = EJAlertDialog.buildAlert(getActivity(), "是否需要下载这张图片？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.downloadPic(imgUrl);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void scanMedia(String path) {
        // From KitKat on, only the saved file is scanned so it appears in the gallery. Older
        // releases instead announce the whole external storage as mounted to force a rescan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            scanIntent.setData(uri);
            getActivity().sendBroadcast(scanIntent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.
                    ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and any exception during teardown is ignored so
        // it cannot crash the closing screen.
        try {
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {

        }
    }
}
