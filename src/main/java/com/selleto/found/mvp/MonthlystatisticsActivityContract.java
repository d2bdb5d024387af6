/*
 * Pairs a presenter that reads its filters from the launching Intent and loads pages by step with
 * a view that takes a first page through refreshList, further pages through loadMore, and a
 * loadSuccess call when a request ends.
 */
package com.selleto.found.mvp;

import android.content.Intent;

import com.selleto.customer.respone.CustomerResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class MonthlystatisticsActivityContract {

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void setIntent(Intent intent);

        public abstract void loadData(int _page);
    }

    public interface View extends BaseView {

        void refreshList(CustomerResponse.DataBean dataBean);

        void loadMore(CustomerResponse.DataBean dataBean);

        void showMessage(String msg);

        void loadSuccess();

    }
}
