/*
 * Declares the view callbacks and presenter operations for a screen that shows one
 * standard-management record for a date range. The presenter reads its inputs from the launching
 * Intent through getParams, and refreshData then fills the view through refreshData, showEmptyPage
 * and stopRefresh.
 */
package com.selleto.customer.mvp;

import android.content.Intent;

import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class FineInfoContract {
    public interface View extends BaseView {
        void setTimeData(String time);
        void showEmptyPage(boolean isShow);
        void refreshData(GetStandardManagementBean.DatasBean bean);
        void stopRefresh();
        void showMessage(String msg);

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }
        public abstract void refreshData();
        public abstract void getParams(Intent intent);
    }

}
