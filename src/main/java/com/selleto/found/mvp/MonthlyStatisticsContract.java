/*
 * Declares the contract between a statistics screen and its presenter. The presenter collects
 * filter values through its set methods and starts loading with startSearch or loadDate. The view
 * gets each result list either as a fresh list through loadRefreshDate or as one more page through
 * loadDate, the loadCelue result through loadCelueResult, and text through showMessage.
 */
package com.selleto.found.mvp;

import com.selleto.customer.respone.DocumentaryListResponse;
import com.selleto.found.bean.MonthlyStatisticsBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class MonthlyStatisticsContract {
    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadDate(int code);

        public abstract void loadCelue();

        public abstract void setMonth(String month, String nowYear);

        public abstract void setCityId(int cityId);

        public abstract void setZuid(int zuId);

        public abstract void setMdId(int mdId);

        public abstract void setcelue_Id(int celue_Id);

        public abstract void setProvinceId(int provinceId);

        public abstract void startSearch();
    }

    public interface View extends BaseView {

        void loadDate(List<MonthlyStatisticsBean.DataBean> items);

        void loadRefreshDate(List<MonthlyStatisticsBean.DataBean> items);

        void loadCelueResult(List<DocumentaryListResponse.DataBean> items);

        void showMessage(String message);
    }
}
