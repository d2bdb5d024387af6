/*
 * Contract for the WeChat bind screen. The view is told when binding succeeds. The presenter takes
 * the typed credentials together with the WeChat bind id, nickname and avatar.
 */
package com.selleto.module.authentic.login.wxLogin;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class BaseWXBindContract {

    public interface View extends BaseView {
        void bindSuccess();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }
        public abstract void bindWeChat(String userName, String password, String weiBind, String nickName, String headImg);

    }

}
