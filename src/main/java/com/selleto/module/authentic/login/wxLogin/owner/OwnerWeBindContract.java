/*
 * Declares the view and presenter roles for the WeChat binding screen. The view exposes the typed
 * credentials, the WeChat data from the intent and navigation to the main screen. The presenter
 * offers two actions: binding an existing account or creating a new one.
 */
package com.selleto.module.authentic.login.wxLogin.owner;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OwnerWeBindContract {

    public interface View extends BaseView {
        String getAccount();

        String getPwd();

        String getWeBindId();

        String getWeNickName();

        String getWeHeadUrl();

        void start2Main();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void doBindWeChat();

        public abstract void autoCreateAccount();
    }

}
