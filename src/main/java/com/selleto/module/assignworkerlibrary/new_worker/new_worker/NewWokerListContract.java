/*
 * Declares the contract between the worker-assignment list screen and its presenter. The View
 * callbacks let the presenter deliver workers, roles, messages and refresh state. The abstract
 * Presenter operations are what the screen calls for loading, paging, searching, filtering and
 * posting the chosen workers.
 */
package com.selleto.module.assignworkerlibrary.new_worker.new_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class NewWokerListContract {

    public interface View extends BaseView {
        void refreshList(List<NewWokerListResponse.DatasBean> dataList);

        void loadMoreData(List<NewWokerListResponse.DatasBean> dataList);

        void stopRefresh();

        String getSearchKey();

        void showMessage(String msg);

        void loadRoleData(List<RoleResponse.DatasBean> loadRoleData);

    }

    public static abstract class Presenter extends BasePresenter<NewWokerListContract.View> {
        public Presenter(NewWokerListContract.View view) {
            super(view);
        }

        public abstract void loadMore();

        public abstract void setKeyWords(String keyWords);

        public abstract void getNewAssignWoker();

        public abstract void setJJId(String idJJid);

        public abstract void setStepId(String idStepid);

        /**
         * userids is a comma-separated id string; isupdate is true when a step id was supplied.
         */
        public abstract void setPostWorker(String userids, boolean isupdate);

        public abstract void setForAuxiliary(boolean auxiliary);

        public abstract void setRoleId(String roleId);

        public abstract void setTypeId(String typeId);
    }


}
