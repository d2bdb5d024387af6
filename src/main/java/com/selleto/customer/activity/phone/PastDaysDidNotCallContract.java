/*
 * Contract between the not-called list screen and its presenter: the presenter loads one page at a
 * time and answers through View.
 */
package com.selleto.customer.activity.phone;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PastDaysDidNotCallContract {
    public interface View extends BaseView{

        void refreshList(List<DidNotCallBean.DataBean> datasList);

        /**
         * loadComplete is true when the page held fewer rows than the page size asked for.
         */
        void loadMoreList(List<DidNotCallBean.DataBean> datasList, boolean loadComplete);

        void loadNodata();

        void stopRefresh();

        /**
         * page did not load, so a later pull-up can ask for it again.
         */
        void loadFailed(int page);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * page is zero-based; 0 means the result replaces the list.
         */
        public abstract void getPastDaysDidNotCall(String startdate, String enddate, String statisticsKey, int page, int pageSize, String searchUserId);
    }
}
