/*
 * Adds a payment-record action to the shared web view's top bar, leading to
 * PayRecordWebViewActivity, which in turn offers the payment-settings page. Company-role users get
 * a URL filled from API.WEB_VIP_PAY_RECORD with their encoded name and pwd. Everyone else sees a
 * no-permission toast.
 */
package com.daltavia.app.modules.found.vip;

import android.content.Intent;

import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;

public class VipWebViewActivity extends WebViewActivity {
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setRightText("付款记录", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Only an exact match between userDuty and the company role code opens the page;
                // any other value falls to the toast.
                if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty) {
                    String url = String.format(API.WEB_VIP_PAY_RECORD, StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                    Intent intent = new Intent(VipWebViewActivity.this, PayRecordWebViewActivity.class);
                    WebViewBundle webViewBundle = new WebViewBundle("付款记录", url);
                    // Uses the same "extraInfo" key that PayRecordWebViewActivity uses when it
                    // opens the settings page.
                    intent.putExtra("extraInfo", webViewBundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(VipWebViewActivity.this,"对不起，您没有权限查看。");
                }
            }
        });
    }
}
