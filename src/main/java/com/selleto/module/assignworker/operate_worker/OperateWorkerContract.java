/*
 * Contract pairing the worker add/edit presenter with its view. The presenter validates input with
 * checkUser, submits it through postUserInfo and loads existing data with getUserInfo. The view
 * shows messages, dialogs, the loaded details and the result.
 */
package com.selleto.module.assignworker.operate_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OperateWorkerContract {
    public abstract static class Present extends BasePresenter<View> {

        public Present(View view) {
            super(view);
        }

        public abstract void checkUser(OperateWorkerActivity.UserParams userParams);

        public abstract void postUserInfo(OperateWorkerActivity.UserParams userParams);

        public abstract void getUserInfo();
    }

    public interface View extends BaseView {

        void showMessage(String msg);

        void setResult();

        void showDialog(String msg);

        void setUserInfo(OperateWorkerPresenter.WokerRegist userInfo);
    }
}
