/*
 * MVP contract for the login screen. The View exposes the entered credentials and push token and
 * receives results. The Presenter, built around a View, starts password or WeChat login and
 * reloads the last saved account.
 */
package com.selleto.module.authentic.login.ui;

import android.content.Context;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class LoginContract {
    public interface View extends BaseView {

        String getAccount();

        String getPassword();

        String getUmToken();

        void loginSuccess();

        void loginError(String errorInfo);

        void showLastUserAccountInfo(String account, String pwd);

        /**
         * Called when a WeChat login is not yet bound, carrying the profile for the bind step.
         */
        void start2BindWXActivity(String unicode, String nickName, String avatar);
    }

    public static abstract class Presenter extends BasePresenter<LoginContract.View> {

        public Presenter(LoginContract.View view) {
            super(view);
        }

        public abstract void login(Context context);

        public abstract void getLastUserAccountInfo();

        public abstract void WXLogin(Context context, String unicode, String nickName, String headerImg);
    }

}
