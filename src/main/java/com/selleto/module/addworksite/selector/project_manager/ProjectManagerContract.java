/*
 * Pairs the view and presenter interfaces for the project manager list: the presenter takes the
 * filters through setParams and loads pages on refreshData or loadMoreData, and it answers through
 * the view's refreshList, addData, setPullUp, showEmptyTips and showMessage.
 */
package com.selleto.module.addworksite.selector.project_manager;

import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;

import java.util.List;

public class ProjectManagerContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void refreshList(List<ProjectManagerResponse.UserListBean> datas);

        void addData(List<ProjectManagerResponse.UserListBean> datas);

        void setPullUp(boolean isPullUp);

        void showEmptyTips(boolean isShow);
    }

    public interface Presenter extends BasePresenter {
        void setParams(String type, String price, String searchKey);

        void loadMoreData();

        void refreshData();
    }


}
