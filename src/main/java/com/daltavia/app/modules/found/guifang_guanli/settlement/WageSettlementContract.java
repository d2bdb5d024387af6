/*
 * Defines what the wage settlement screen and its presenter exchange: the view receives list
 * pages, change notices and messages and supplies the search key, while the presenter takes filter
 * changes, paging requests and single wage edits.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;

import java.util.List;

public class WageSettlementContract {

    public interface View extends BaseView {

        /**
         * Called by the presenter with the first page of a fresh query, replacing whatever the
         * list held.
         */
        void refreshList(WageSettlementResponse.DatasBean datasBean);

        /**
         * Called with each later page, to be added after the rows already shown.
         */
        void loadMoreData(WageSettlementResponse.DatasBean datasBean);

        void loadChange();

        void stopRefresh();

        /**
         * Read by the presenter at the start of every list request, so it must return the current
         * search text.
         */
        String getSearchKey();

        void loadRoleData(List<KnotParagraphRole.DatasBean> datasBeens);

        void showMessage(String message);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setRole(String roleId, String jlUserId);

        public abstract void setDate(String startDate, String endDate);

        public abstract void setMonth(String year, String month);

        public abstract void setCompany(String mdId);

        public abstract void setKeyWords(String keyWords);

        public abstract void loadMore();

        public abstract void setHoliday(int flag, int userId, int num);

    }


}
