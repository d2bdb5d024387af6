/*
 * Drives owner login. login reads the credentials from the view, passes them with the view's token
 * to AuthenticManager.ownerLogin, and maps each listener callback back onto the view.
 * getLastUserAccountInfo decodes the stored user's name and password to prefill the form.
 */
package com.selleto.module.authentic.login.ui.owner;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.utils.CryptoTools;

public class OwnerLoginPresenter extends OwnerLoginContract.Presenter {
    public OwnerLoginPresenter(OwnerLoginContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void login() {
        final String account = view.getAccount();
        final String pwd = view.getPassword();
        // An empty account or password ends the attempt silently, with no dialog and no message.
        if (StringUtils.isEmpty(account, pwd)) {
            return;
        }
        // The loading dialog opened here is closed in onFinish, not in the individual outcome
        // callbacks.
        view.showLoadingDialog();
        AuthenticManager.ownerLogin(account, pwd, view.getUmToken(), new AuthenticManager.OnLoginListener() {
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
                // Connection failures reuse loginError, so the view shows them the same way as
                // rejected logins.
                view.loginError(info);
            }
        });
    }

    @Override
    public void getLastUserAccountInfo() {
        // Returns quietly when no user is stored. A decoding error is printed and the form is left
        // unfilled.
        OwnerResponse.UserInfoBean userInfo = OwnerUserHelper.getUser();

        if (userInfo == null) {
            return;
        }
        try {
            CryptoTools cryptoTools = new CryptoTools();
            String userName = cryptoTools.decode(userInfo.userName);
            String pwd = cryptoTools.decode(userInfo.pwd);
            view.showLastUserAccountInfo(userName, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
