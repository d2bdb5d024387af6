/*
 * Adds a top bar action to the shared web view screen that opens a payment-settings web page, but
 * only for company-role users. The page address comes from the API.WEB_VIP_PAY_SET template,
 * filled with the current user's URL-encoded userName and pwd. Title and URL travel to the next
 * screen in a WebViewBundle under the "extraInfo" key. Other roles get a no-permission toast
 * instead.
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

public class PayRecordWebViewActivity extends WebViewActivity {
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setRightText("付款金额设置", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // The user is fetched from UserHelper on every click, so the role check uses the
                // user held at that moment rather than at screen creation.
                if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty) {
                    String url = String.format(API.WEB_VIP_PAY_SET, StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                    // The target is the plain WebViewActivity, so the settings page has no further
                    // right-hand action of its own.
                    Intent intent = new Intent(PayRecordWebViewActivity.this, WebViewActivity.class);
                    WebViewBundle webViewBundle = new WebViewBundle("付款金额设置", url);
                    intent.putExtra("extraInfo", webViewBundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(PayRecordWebViewActivity.this,"对不起，您没有权限查看。");
                }
            }
        });
    }
}
