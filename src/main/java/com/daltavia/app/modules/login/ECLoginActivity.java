/*
 * Login screen over BaseLoginActivity that supplies the logo and the push token. On success it
 * shows a toast, opens MainActivity, finishes itself, then runs the EC and UM login steps. WeChat
 * users who need binding go to ECWXBindActivity with request code 0, and a RESULT_OK for that code
 * counts as a completed login.
 */
package com.daltavia.app.modules.login;

import android.content.Intent;

import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.login.ui.BaseLoginActivity;
import com.selleto.module.authentic.login.wxLogin.BaseWXBindActivity;
import com.selleto.module.um.push.UmPushHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.main.MainActivity;

public class ECLoginActivity extends BaseLoginActivity {

    private int type = 0;

    @Override
    public void initVariable() {
        super.initVariable();
    }

    @Override
    public int getAppLogo() {
        return R.mipmap.app_logo;
    }

    @Override
    public void start2BindWXActivity(String weiBind, String userName, String headImg) {
        BaseWXBindActivity.WeChatUserBundle weChatUserBundle = new BaseWXBindActivity.WeChatUserBundle(weiBind, userName, headImg);
        Intent intent = new Intent(this, ECWXBindActivity.class);
        intent.putExtra("EXTRA_WECHAT_USER", weChatUserBundle);
        // Request code 0 is the one onActivityResult checks before treating the bind as a login.
        startActivityForResult(intent, 0);
    }

    @Override
    public String getUmToken() {
        return UmPushHelper.deviceToken;
    }

    @Override
    public void loginSuccess() {

        ToastUtil.showMessage(this, "登录成功");

        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
        finish();

        // finish() does not end this method, so both login steps still run after the activity is
        // marked finishing.
        ECLoginManager.loginEC();
        ECLoginManager.loginUM();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or any other request code, is ignored and the user stays on the
        // login screen.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {
                loginSuccess();
            }
        }
    }
}
