/*
 * Defines the contract between the worksite picker screen and its presenter. The View receives
 * lists, messages and refresh-state updates. The Presenter is bound to a View through its
 * constructor and adds refresh and load-more on top of the base presenter.
 */
package com.selleto.module.aftersalelibrary.add.worksite_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.aftersalelibrary.data.WorksiteResponse;

import java.util.List;

public class WorksiteContract {

    public interface View extends BaseView {
        void showEmptyPage(boolean isShow);

        void showMessage(String s);

        /**
         * Used for page 0; its list replaces whatever is shown.
         */
        void refreshList(List<WorksiteResponse.JJListBean> todoList);

        /**
         * Used for pages after the first, whose lists are meant to be added to the current one.
         */
        void addListData(List<WorksiteResponse.JJListBean> todoList);

        void stopRefresh();

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 刷新
         */
        public abstract void refreshData();

        /**
         * 加载更多
         */
        public abstract void loadMoreData();
    }
}
