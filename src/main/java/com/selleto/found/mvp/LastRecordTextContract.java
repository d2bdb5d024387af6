/*
 * Pairs the view and presenter for the text-report-delay tab. The view receives a fresh first page
 * through loadRefreshDate, later pages through loadDate, and error text through showMessage.
 */
package com.selleto.found.mvp;

import com.selleto.found.bean.LogResultBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class LastRecordTextContract {
    public interface View extends BaseView {

        void loadDate(List<LogResultBean.ItemBean> list);

        void loadRefreshDate(List<LogResultBean.ItemBean> list);

        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<LastRecordTextContract.View> {

        public Presenter(LastRecordTextContract.View view) {
            super(view);
        }

        /**
         * The first argument is a page step added to the presenter's current page.
         */
        public abstract void loadDate(int code, boolean isCancel);

        public abstract void setTitle(String title);
    }
}
