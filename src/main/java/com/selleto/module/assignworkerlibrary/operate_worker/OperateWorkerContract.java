/*
 * Pairs the view and presenter roles for the worker register and edit screen. The presenter
 * fetches, validates and posts worker data, and the view shows messages, dialogs, loaded data and
 * the result.
 */
package com.selleto.module.assignworkerlibrary.operate_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class OperateWorkerContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        /**
         * Lets the presenter tell the caller that a submit finished, whatever its outcome.
         */
        void setResult();

        void showDialog(String msg);

        /**
         * Receives the presenter's fetch response as it is, including its status and msg fields.
         */
        void setUserInfo(OperateWorkerPresenter.WokerRegist userInfo);
    }

    /**
     * checkUser is the entry point for submitting. It validates the input and forwards to
     * postUserInfo.
     */
    public abstract static class Present extends BasePresenter<View> {
        public Present(View view) {
            super(view);
        }

        /**
         * 上传工人编辑信息
         */
        public abstract void postUserInfo(OperateWorkerActivity.UserParams userParams);

        /**
         * 获取当前用户信息
         */
        public abstract void getUserInfo();

        /**
         * 对输入框内容进行验证
         */
        public abstract void checkUser(OperateWorkerActivity.UserParams userParams);

    }

}
