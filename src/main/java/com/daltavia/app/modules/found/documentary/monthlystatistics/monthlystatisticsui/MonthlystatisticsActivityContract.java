/*
 * Pairs the customer list screen with its presenter. The presenter pushes page 0 through
 * refreshList and later pages through loadMore, and calls loadSuccess after each request ends.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.CustomerResponse;

public class MonthlystatisticsActivityContract {


    public interface View extends BaseView {

        void refreshList(CustomerResponse.DataBean dataBean);

        void loadMore(CustomerResponse.DataBean dataBean);

        void showMessage(String info);

        void loadSuccess();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * The argument is added to the current page: 0 repeats the current page, 1 fetches the
         * next.
         */
        public abstract void loadData(int page);

        /**
         * Must run before start so the first request carries the Intent's year, month and ids.
         */
        public abstract void setIntent(Intent intent);


    }
}
