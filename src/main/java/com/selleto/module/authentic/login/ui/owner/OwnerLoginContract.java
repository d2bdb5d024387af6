/*
 * Contract between the owner login screen and its presenter. The view exposes the typed
 * credentials and a token and receives each outcome. The presenter offers login and the prefill of
 * the last saved account.
 */
package com.selleto.module.authentic.login.ui.owner;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OwnerLoginContract {

    public interface View extends BaseView {
        void loginSuccess();
        void loginError(String error);
        String getAccount();
        String getPassword();
        /**
         * Token that the presenter sends along with the account and password on login.
         */
        String getUmToken();

        void showLastUserAccountInfo(String account, String pwd);
    }

    public static abstract class Presenter extends BasePresenter<OwnerLoginContract.View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void login();
        public abstract void getLastUserAccountInfo();
    }
}
