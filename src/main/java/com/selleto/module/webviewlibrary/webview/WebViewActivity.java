/*
 * Screen that hosts a WebViewFragment for the URL and optional title passed in a WebViewBundle
 * under EXTRA_WEBVIEW_BUNDLE. initVariable reads the bundle and hands the URL to the fragment as
 * an argument. initView sets the title bar and adds the fragment. Page titles from the fragment
 * replace the bar text only when no title was passed. Back presses walk the WebView history before
 * closing the screen.
 */
package com.selleto.module.webviewlibrary.webview;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.webviewlibrary.R;

/**
 * 内嵌WebView的Activity
 */
public class WebViewActivity extends BaseActivity {

    protected WebViewBundle webViewBundle;

    /**
     * Created in initVariable even when the bundle is missing, so the other methods can still
     * refer to it.
     */
    protected WebViewFragment webViewFragment;
    public static final String EXTRA_WEBVIEW_BUNDLE = "extraInfo";

    @Override
    public int getLayoutResId() {
        return R.layout.wvl_activity_webview;
    }

    @Override
    public void initVariable() {
        webViewFragment = new WebViewFragment();
        webViewBundle = getIntent().getParcelableExtra(EXTRA_WEBVIEW_BUNDLE);
        // A missing bundle shows an error toast and finishes the screen, and the fragment then
        // gets no arguments.
        if (null == webViewBundle) {
            ToastUtil.showMessage(this, "传入参数错误");
            finish();
            return;
        }

        //传给fragment 对应的url
        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.EXTRA_URL, webViewBundle.url);
        webViewFragment.setArguments(bundle);
    }

    @Override
    public void initView() {
        initTitle();
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.add(R.id.contentFrame, webViewFragment);
        mTransaction.commit();

        webViewFragment.setOnTitleChangedListener(new WebViewFragment.OnTitleChangedListener() {
            @Override
            public void onTitleChanged(String title) {
                // A passed-in title wins, so page titles are shown only when that title is null or
                // empty.
                if (!hasTitle()) {
                    //只有当没有传入title时，才会拿h5新的title
                    mTopBar.setText(title);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (hasTitle()) {
            mTopBar.setText(webViewBundle.title);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public void onBackPressed() {
        // Navigates back inside the page history first, and the screen closes only when no history
        // is left.
        if (webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            this.finish();
        }
    }

    protected boolean hasTitle() {
        // Reads webViewBundle, so it relies on initVariable having set it.
        return !StringUtils.isEmpty(webViewBundle.title);
    }

    /**
     * The fragment attaches the interface in its own initView, so this must be called before the
     * fragment's view is set up to take effect.
     */
    public void addJavascriptInterface(final Object object, final String name) {
        webViewFragment.setWbJavascriptInterface(new WebViewFragment.WbJavascriptListener() {
            @Override
            public Object getInterfaceObj() {
                return object;
            }

            @Override
            public String getInterfaceString() {
                return name;
            }
        });
    }

    /**
     * 定义传递给该Activity所用的参数Bundle
     */
    public static class WebViewBundle implements Parcelable {
        public String title;
        public String url;

        public WebViewBundle(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written title first, then url, and the Parcel constructor below must read
            // them in the same order.
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        protected WebViewBundle(Parcel in) {
            this.title = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<WebViewBundle> CREATOR = new Parcelable.Creator<WebViewBundle>() {
            @Override
            public WebViewBundle createFromParcel(Parcel source) {
                return new WebViewBundle(source);
            }

            @Override
            public WebViewBundle[] newArray(int size) {
                return new WebViewBundle[size];
            }
        };
    }
}
