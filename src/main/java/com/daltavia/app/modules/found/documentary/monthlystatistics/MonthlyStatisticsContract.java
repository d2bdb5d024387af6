/*
 * Pairs the monthly statistics screen with its presenter. The presenter stores filters, calls back
 * into the View with a page of rows or a replacement list, and sends a separate list from a second
 * request to loadCelueResult.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.permission.DocumentaryListResponse;

import java.util.List;

public class MonthlyStatisticsContract {

    public interface View extends BaseView {
        /**
         * Receives a later page to append; loadRefreshDate receives page 0 to replace the list,
         * and the presenter picks between them by its page counter.
         */
        void loadDate(List<MonthlyStatisticsBean.DataBean> data);
        void loadRefreshDate(List<MonthlyStatisticsBean.DataBean> data);
        void loadCelueResult(List<DocumentaryListResponse.DataBean> Data);
        void showMessage(String str);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * The argument is added to the presenter's current page rather than used as a page number,
         * so 0 reloads the current page and 1 moves to the next one.
         */
        public abstract void loadDate(int page);
        public abstract void loadCelue();
        public abstract void setMonth(String year, String month);
        public abstract void setcelue_Id(int celue_Id);
        public abstract void startSearch();
        /**
         * Each location setter clears the other three and does not reload, so startSearch must
         * follow to apply it.
         */
        public abstract void setProvinceId(int id);
        public abstract void setCityId(int id);
        public abstract void setZuid(int id);
        public abstract void setMdId(int id);
    }



}
