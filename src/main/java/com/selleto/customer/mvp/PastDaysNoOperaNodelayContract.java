/*
 * Declares the contract for a paged list of customer records with no operation in a date range.
 * The view takes a first page, appended pages with an end flag, an empty signal, a stop of the
 * pull indicator or a failed page.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerNoOperaResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PastDaysNoOperaNodelayContract {
    public interface View extends BaseView {

        public void refreshList(List<CustomerNoOperaResponse.DataBean> customerNoOperaBeen);
        public void loadMoreList(List<CustomerNoOperaResponse.DataBean>  customerNoOperaBeen,boolean isEnd);
        public void loadNodata();
        public void stopRefresh();
        /**
         * page did not load, so a later pull-up can ask for it again.
         */
        public void loadFailed(int page);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * code is the zero-based page index. The presenter sends page 0 to refreshList and later
         * pages to loadMoreList.
         */
        public abstract void getPastDaysNoOpera(String startdate, String enddate, String StatisticsKey, int code ,int pagesize,String SearchUserId);

    }
}
