/*
 * Pairs the view and presenter for the call-delay tab. The view takes a fresh first page through
 * loadRefreshDate and further pages through loadDate, and shows any error text through
 * showMessage.
 */
package com.selleto.found.mvp;

import com.selleto.found.bean.LogResultBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class LastRecordCallContract {
    public interface View extends BaseView {

        void loadDate(List<LogResultBean.ItemBean> list);

        void loadRefreshDate(List<LogResultBean.ItemBean> list);

        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<LastRecordCallContract.View> {

        public Presenter(LastRecordCallContract.View view) {
            super(view);
        }

        /**
         * The first argument is added to the current page; the flag controls the loading dialog.
         */
        public abstract void loadDate(int code, boolean isshowdialog);

        public abstract void setTitle(String title);
    }
}
