/*
 * A web-view screen for statistics pages that adds a search box, a location picker and, for some
 * users, a reminder button to the top bar, and controls the loaded page by running its JavaScript
 * functions through the web view fragment. Searching and picking a company both go through
 * searchData, which passes the search key and the chosen company id to the page's SetSearchKey and
 * then calls GoYearAndMonthSearch. Links containing "myStandings.aspx" open in a new
 * WebViewActivity. The city popup is built on first use and then reused, and the chosen company id
 * stays set for later searches.
 */
package com.daltavia.app.modules.crm.tongji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.daltavia.app.R;

public class StatisticsWebActivity extends WebViewActivity {
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    private CitySelectorFullNetPopup popupWindow;
    private String companyId;

    @Override
    public void initView() {
        super.initView();

        //webview特殊处理逻辑
        webViewFragment.setWbOverideLoadListener(new WebViewFragment.WbOverideLoadListener() {
            @Override
            public int getOverideUrl(String url) {
                if (url.contains("myStandings.aspx")) {
                    // The matched URL goes to a separate WebViewActivity, wrapped in a
                    // WebViewBundle with a null first argument and stored under "extraInfo". The
                    // listener returns 1 in this case and 0 for every other URL.
                    WebViewBundle webViewBundle = new WebViewBundle(null, url);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extraInfo", webViewBundle);
                    Launcher.openActivity(StatisticsWebActivity.this, WebViewActivity.class, bundle);
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.setText("");

        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String key) {
                searchData(key);
            }
        });

        //根据用户权限 显示不同的右侧按钮
        if (UserHelper.getUser().userDuty == Role.COMPANY.getCode()) {
            mTopBar.addRightBtn(R.mipmap.icon_statistics_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webViewFragment.loadUrl("javascript:ShowUpdateBox()");
                }
            });
        }

        // Unlike the reminder button, the location button is added for every user.
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(ll_parent, mTopBar);
            }
        });
    }

    public void showCityPopupWindow(View parent, View anchor) {
        // While offline the method returns before building or showing the popup.
        if (!NetUtils.isConnected(this, true)) {
            return;
        }
        // The popup is created once per activity and reused, so its selection listener is attached
        // only once.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parent, UserHelper.getUser().id + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean companyBean) {
                    // Picking a company stores its userId as the company filter and then searches
                    // with an empty key, so any earlier search text is dropped. A later search
                    // from the search box keeps this company id.
                    companyId = companyBean.userId + "";
                    searchData("");
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Example: key "O'Neil" with companyId "42" loads javascript:SetSearchKey('O\'Neil','42').
     * With no company chosen the second argument is ''. SetSearchKey is called before
     * GoYearAndMonthSearch so the page has the new values when the search runs.
     */
    public void searchData(String key) {
        webViewFragment.loadUrl("javascript:SetSearchKey('" + escapeJs(key) + "','" + (TextUtils.isEmpty(companyId) ? "" : companyId) + "')");
        webViewFragment.loadUrl("javascript:GoYearAndMonthSearch()");
    }

    // Escapes characters that would end a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. Example: it's becomes it\'s. String.valueOf turns a null key into
        // the text "null".
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'");
    }
}
