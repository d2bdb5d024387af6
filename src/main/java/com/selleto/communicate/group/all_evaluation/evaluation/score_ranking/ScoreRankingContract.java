/*
 * Defines the view and presenter roles for a score ranking list. The view replaces its list on
 * refresh, appends items on load more, stops its refresh indicator and supplies the search text.
 * The presenter is built around a view and takes filter values (role, company, month range, date
 * range, keywords) and requests for the next page.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.score_ranking;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ScoreRankingContract {
    public interface View extends BaseView {
        void refreshList(List<ScoreRankingResponse.DatasBean> mList);

        void loadMoreData(List<ScoreRankingResponse.DatasBean> mList);

        void stopRefresh();

        String getSearchKey();
    }
    public static abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void setRole(String role );
        public abstract void setCompany(String company);
        public abstract void setMonth(String startMonth, String endMonth);
        public abstract void setDate(String startDate, String endDate);
        public abstract void loadMore();
        public  abstract void setKeyWords(String keyWord);
    }
}
