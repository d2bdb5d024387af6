/*
 * Ends WeChat binding with RESULT_OK, which ECLoginActivity treats as a finished login.
 */
package com.daltavia.app.modules.login;

import com.selleto.module.authentic.login.wxLogin.BaseWXBindActivity;

public class ECWXBindActivity extends BaseWXBindActivity{

    @Override
    public void bindSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
