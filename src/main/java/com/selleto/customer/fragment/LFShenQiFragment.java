/*
 * Hosts an embedded web page and a button that hands data to an external drawing app. The
 * presenter is built from the fragment arguments in initVariable. Once a URL is known, onLazyLoad
 * or overload adds a WebViewFragment into ll_cotain on first use and only reloads it afterwards.
 * Tapping iv_shenqi sends the presenter's JSON to an explicit activity in another app, and falls
 * back to a browser page when that app is absent.
 */
package com.selleto.customer.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selleto.customer.R;
import com.selleto.customer.mvp.LFShenQiContract;
import com.selleto.customer.mvp.LFShenQiPresenter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;

public class LFShenQiFragment extends BaseFragment implements LFShenQiContract.View {
    ImageView iv_shenqi;

    private LFShenQiContract.Presenter mPresenter;
    private WebViewFragment webViewFragment;
    private String webUrl;
    LinearLayout ll_cotain;

    @Override
    protected void onLazyLoad() {
        // Nothing is loaded until a non-empty URL has been stored via overload.
        if (!TextUtils.isEmpty(webUrl)) {
            this.overload(webUrl);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_liangfang_shenqi;
    }

    @Override
    public void initVariable() {
        Bundle bundle=getArguments();
        mPresenter = new LFShenQiPresenter(this);
        mPresenter.initParam(bundle);

    }

    /**
     * The URL is stored first because initWebView reads webUrl for the new fragment's arguments.
     * Later calls reuse the existing WebViewFragment.
     */
    public void overload(String url) {
        this.webUrl = url;
        if (this.webViewFragment == null) {
            initWebView();
        } else {
            this.webViewFragment.loadUrl(url);
        }
    }


    @Override
    public void initView() {
        iv_shenqi = (ImageView) findView(R.id.iv_shenqi);
        ll_cotain = (LinearLayout) findView(R.id.ll_cotain);
        iv_shenqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2MeiJia();
            }
        });

    }

    public void initWebView() {
        // The container is made visible only when a web page is attached.
        ll_cotain.setVisibility(View.VISIBLE);
        this.webViewFragment = new WebViewFragment();
        Bundle webbundle = new Bundle();
        webbundle.putString("url", webUrl);
        this.webViewFragment.setArguments(webbundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.ll_cotain, webViewFragment);
        fragmentTransaction.commit();
    }

    public void start2MeiJia() {

        String sanDuJson = mPresenter.getSanduJson();
        // Without JSON from the presenter, the tap does nothing.
        if(TextUtils.isEmpty(sanDuJson)){
            return;
        }

        // Uses an explicit component plus a custom-scheme URI, with the JSON under the "sandu"
        // extra. startActivity throws ActivityNotFoundException when that app is not installed,
        // which triggers the fallback.
        Intent intent = new Intent();
        intent.setClassName("air.com.jiamm.homedraw", "air.com.jiamm.homedraw.activity.JiaHomeActivity");
        intent.setAction(Intent.ACTION_VIEW);

        String url = "sanduLauchJiamm://";
        intent.setData(Uri.parse(url));
        intent.putExtra("sandu", sanDuJson);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            start2View();
        }
    }

    private void start2View() {
        final String viewID = "jiamm.cn/app";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(viewID);
        intent.setData(content_url);
        // Targets the stock browser component explicitly instead of letting the system choose.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }
}
