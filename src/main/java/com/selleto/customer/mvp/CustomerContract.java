/*
 * Contract for a paged customer list with a summary header. The view takes whole lists for a
 * refresh or for loading more, stop signals for both gestures, a pull-up toggle, header data as a
 * DataBean, messages and an error dialog. The presenter exposes list and header loads, int filter
 * setters and a keyword search.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.DataBean;
import com.selleto.customer.bean.ListCustomerBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerContract {

    public interface View extends BaseView {
        void refreshList(List<ListCustomerBean> mDatas);

        void loadMore(List<ListCustomerBean> mDatas);

        void stopRefresh();

        void stopLoadMore();

        void setCanPullUp(boolean b);

        void autoRefresh();

        void changeSwitchStatus();

        void loadTopData(DataBean mCustomerBean);

        void showMessage(String msg);
        void showLoadErrorDialog(String msg);
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Loads come as net and local variants for both the list and the header, with loadMore for
         * the next batch.
         */
        public abstract void loadNetDate();

        public abstract void loadMore();

        public abstract void loadLocalDate();

        public abstract void loadTopLocalDate();

        public abstract void loadTopNetDate();

        public abstract void setAttitudeId(int mAttitudeId);

        public abstract void setCelueDetailId(int mCelueDetailId);

        public abstract void setProvinceId(int mProvinceId);

        public abstract void setCityId(int mCityId);

        public abstract void setMdId(int mdId);

        public abstract void setZuid(int id);

        public abstract void searchDatas(String key);
    }
}
