/*
 * Contract between the splash screen and its presenter. The View shows the version and errors,
 * opens the guide, login or main screen, reacts to a successful login, and supplies the push token
 * used in login requests. The Presenter starts the startup decision with a Context, can cancel it,
 * and can delay the move to the main screen.
 */
package com.selleto.module.launcher.wellcome;

import android.content.Context;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class LauncherContract {

    public interface View extends BaseView {
        /**
         * 显示程序当前版本
         */
        void showVerName(String name);

        /**
         * 显示错误
         */
        void showError(String msg);

        /**
         * 打开登陆页
         */
        void openLogin();

        /**
         * 打开主页
         */
        void openMain();

        /**
         * 打开引导页
         */
        void openGuide();

        /**
         * 自动登陆成功
         */
        void onLoginSuccess();

        /**
         * 获取推送标记
         */
        String getUmToken();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 取消任务
         */
        public abstract void cancel();

        /**
         * 延迟跳转主页
         */
        public abstract void delayToMain();

        /**
         * Called from LauncherActivity.initData; it chooses among the guide, the login screen,
         * offline entry and automatic login.
         */
        public abstract void start(Context context);
    }
}
