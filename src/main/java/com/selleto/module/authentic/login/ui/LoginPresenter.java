/*
 * Drives the login screen. It reads credentials and the push token from the View, calls
 * AuthenticManager for password or WeChat login, and maps each listener outcome onto a View
 * method. The loading dialog is shown before each request and hidden in onFinish.
 * getLastUserAccountInfo decodes the stored user's name and password with CryptoTools to prefill
 * the form.
 */
package com.selleto.module.authentic.login.ui;

import android.content.Context;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.utils.CryptoTools;

public class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter(LoginContract.View loginView) {
        super(loginView);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void login(Context context) {
        // When the check fails, the method returns without a dialog or any message to the user.
        if (StringUtils.isEmpty(view.getAccount(), view.getPassword())) {
            return;
        }
        view.showLoadingDialog();

        AuthenticManager.loginByAccountWithSecret(context, view.getAccount(), view.getPassword(), view.getUmToken(), new AuthenticManager.OnLoginListener() {
            @Override
            public void onSuccess() {
                view.loginSuccess();
            }

            @Override
            public void onNotBind() {
            }

            @Override
            public void onFailed(String errorInfo) {
                view.loginError(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

            @Override
            public void onConnectFailed(String info) {
                view.loginError(info);
            }
        });
    }

    /**
     * Only unicode goes to the server. nickName and headerImg are kept by the anonymous listener
     * for the bind screen in case the id is not bound.
     */
    @Override
    public void WXLogin(Context context, String unicode, String nickName, String headerImg) {
        view.showLoadingDialog();
        AuthenticManager.loginByWeChat(context, unicode, view.getUmToken(), new AuthenticManager.OnLoginListener() {
            @Override
            public void onSuccess() {
                view.loginSuccess();
            }

            @Override
            public void onNotBind() {
                view.start2BindWXActivity(unicode, nickName, headerImg);
            }

            @Override
            public void onFailed(String errorInfo) {
                view.loginError(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

            @Override
            public void onConnectFailed(String info) {
                view.loginError(info);
            }
        });

    }

    @Override
    public void getLastUserAccountInfo() {
        UserResponse.UserInfoBean loginUser = UserHelper.getUser();
        // With no stored user, the fields stay as they are.
        if (loginUser == null) {
            return;
        }
        try {
            CryptoTools cryptoTools = new CryptoTools();
            String account = cryptoTools.decode(loginUser.userName);
            String pwd = cryptoTools.decode(loginUser.pwd);
            view.showLastUserAccountInfo(account, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
