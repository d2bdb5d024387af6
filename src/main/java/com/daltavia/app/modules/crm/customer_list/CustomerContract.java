/*
 * Pairs the customer list screen's view callbacks with the abstract presenter that drives them.
 * The presenter fetches, pages and refreshes customer data and pushes results back through View,
 * either replacing the list or appending a page, then stops the loading indicators.
 */
package com.daltavia.app.modules.crm.customer_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerContract {

    public interface View extends BaseView {
        void notifyListView(List<CustomerResponse.Customer> datas);

        void addDatas(List<CustomerResponse.Customer> datas);

        void setCanPullUp(boolean canPullUp);

        void stopLoadMore();

        void showLoadErrorDialog(String message);

        void showMessage(String msg);

        void changeSwitchStatus();

        void stopRefresh();

        void autoRefresh();

        /**
         * Receives the whole response, not just the customer list, so filter-related views can be
         * updated from it.
         */
        void notifyConditionRelateView(CustomerResponse customerResponse);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromHttp(boolean 强制刷新);

        public abstract void loadMore();

        public abstract void searchDatas(String keyWord);

        public abstract void setUserId(String userId);

        public abstract String getUserId();

        public abstract void getOperateHistory(String type);

        public abstract void getDataFromLocal();

        public abstract void 强制刷新();
    }
}
