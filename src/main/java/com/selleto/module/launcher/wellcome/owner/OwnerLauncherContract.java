/*
 * Pairs the launcher screen's view callbacks (version display, errors, routing to login, guide or
 * main, login success, token lookup) with a presenter base that adds delayed routing to main and
 * cancellation.
 */
package com.selleto.module.launcher.wellcome.owner;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OwnerLauncherContract {

    public interface View extends BaseView {

        void showVerName(String verName);

        void openLogin();

        void openGuide();

        void openMain();

        void showError(String msg);
        void onLoginSuccess();

        String getUmToken();
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void delayToMain();

        public abstract void cancel();

    }

}
