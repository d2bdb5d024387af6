/*
 * Pairs the view and presenter for the all-records tab. The presenter loads pages of log items;
 * the view replaces its list through loadRefreshDate or appends through loadDate, and shows
 * messages.
 */
package com.selleto.found.mvp;

import com.selleto.found.bean.LogResultBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class LastRecordAllContract {
    public interface View extends BaseView {

        void loadDate(List<LogResultBean.ItemBean> list);


        void loadRefreshDate(List<LogResultBean.ItemBean> list);

        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<LastRecordAllContract.View> {

        public Presenter(LastRecordAllContract.View view) {
            super(view);
        }

        /**
         * code is a page step added to the presenter's current page.
         */
        public abstract void loadDate(int code, boolean isShowDialog);

        public abstract void setTitle(String title);
    }
}
