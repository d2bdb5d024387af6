/*
 * Declares the two roles of the sign-in list screen. The view receives pages, messages and the end
 * of a pull. The presenter offers refresh, load-more and search, plus the user id it currently
 * filters by.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class DaKaListContract {
    public interface View extends BaseView {
        void showMessage(String msg);

        /**
         * type is the page number: 0 replaces the shown rows, and a higher number appends.
         */
        void replaceOrAddData(int type, List<DaKaResponse.DatasBean> datas);

        void stopRefreshOrLoadMore();
    }

    public static abstract class Presenter extends BasePresenter<DaKaListContract.View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData();

        public abstract void loadMoreData();

        /**
         *
         * @param key 关键字
         * @param userID 用户ID
         */
        public abstract void searchData(String key, String userID);

        public abstract String getCurrentUserID();

        @Override
        public void start() {

        }
    }
}
