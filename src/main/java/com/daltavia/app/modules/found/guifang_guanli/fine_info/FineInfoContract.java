/*
 * Declares both sides of the fine-info screen. The View side lists the methods the presenter calls
 * to push rows, the header date, the empty state and messages; the Presenter, built around a View,
 * reads intent parameters and reloads data.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class FineInfoContract {
    public interface View extends BaseView {
        void refreshData(GetStandardManagementBean.DatasBean datasBean);

        void showMessage(String msg);

        void stopRefresh();

        void setTimeData(String date);

        void showEmptyPage(boolean isShow);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData();

        public abstract void getParams(Intent intent);
    }
}
