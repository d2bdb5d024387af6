/*
 * Pairs an abstract presenter, which takes the launch bundle and later reloads on pull-down, with
 * the view callbacks it drives: new rows, a message and an end-of-load signal.
 */
package com.daltavia.app.modules.found.guifang_guanli.exception;

import android.os.Bundle;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import java.util.List;

public class ExceptionContract {
    public static abstract class Presenter extends BasePresenter<ExceptionContract.View> {
        public Presenter(ExceptionContract.View view) {
            super(view);
        }

        public abstract void initVariable(Bundle bundle);

        /**
         * 刷新数据（下拉刷新）
         */
        public abstract void refreshData();
    }

    public interface View extends BaseView {
        void showToast(String msg);

        void refreshList(List<TimeLimitResponse.TimeLimit> datasBeanList);

        /**
         * Signals that a load attempt has ended; the activity uses it to stop its refresh
         * indicator.
         */
        void listFinshLoad();
    }
}
