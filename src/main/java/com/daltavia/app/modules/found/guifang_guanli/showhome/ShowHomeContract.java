/*
 * Defines how a paged, filterable list screen and its presenter talk to each other. The view
 * receives role data, a first page through refreshList and later pages through loadMoreData. The
 * presenter accepts filter changes and loadMore calls.
 */
package com.daltavia.app.modules.found.guifang_guanli.showhome;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;

import java.util.List;

public class ShowHomeContract {
    public  interface View extends BaseView {
        void showMessage(String msg);

        void stopRefresh();

        void  loadRoleData(List<KnotParagraphRole.DatasBean> dates);

        void refreshList(List<ShowHomeResponse.DatasBean> dates);

        void loadMoreData(List<ShowHomeResponse.DatasBean> dates);

        void setShowHomeSuccess();

        /**
         * Pulled by ShowHomePresenter before every list request, so the view's current text is the
         * keyword that gets sent.
         */
        String getSearchKey();
    }
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadMore();

        public abstract void setMonth(String year, String month);

        public abstract void setKeyWords(String key);

        public abstract void setDate(String startdate, String endDate);

        public abstract void setRole(String role, String jlUserId);
    }
}
