/*
 * Pairs the view and presenter roles of the quality-problem person screen. The presenter takes
 * filter changes (role, date range, month, company, keywords) and paging requests. It answers
 * through the view, which supplies the search text, shows a first page or appends a later one, and
 * ends the refresh.
 */
package com.daltavia.app.modules.found.quality_problem;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class QualityProblemPersonContract {
    /**
     * refreshList replaces the shown rows and loadMoreData appends them; stopRefresh ends the pull
     * gesture.
     */
    public interface View extends BaseView {

        String getSearchKey();

        void refreshList(List<QualityProblemPersonResponse.DatasBean> datas);

        void loadMoreData(List<QualityProblemPersonResponse.DatasBean> datas);

        void showMessage(String message);

        void stopRefresh();
    }

    /**
     * Each setter is meant to change one filter and reload; loadMore moves to the next page.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setRole(String roleId);

        public abstract void setDate(String startDate, String endDate);

        public abstract void setMonth(String year, String month);

        public abstract void setCompany(String companyId);

        public abstract void setKeyWords(String keyWords);

        public abstract void loadMore();

        /**
         * num is the holiday value written to the item once the server accepts it.
         */
        public abstract void setHoliday(QualityProblemPersonResponse.DatasBean item, String monthDate, int num);
    }
}
