/*
 * Declares the contract between the worker-picking screen and its presenter. The View receives
 * role lists, worker lists and completion callbacks. The Presenter accepts filter settings (step,
 * role, type, keyword and auxiliary mode) plus load-more and submit requests. The activity sets
 * the ids and the auxiliary flag right after building the presenter and then calls start; later
 * filter changes come from chip clicks and the search bar.
 */
package com.selleto.module.assignworker.new_worker.new_worker;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;

import java.util.List;

public class NewWokerListContract {
    public interface View extends BaseView {
        void showMessage(String msg);

        /**
         * The activity pre-checks the first entry and treats null as an empty result.
         */
        void loadRoleData(List<RoleResponse.DatasBean> datasBeanList);

        void loadMoreData(List<NewWokerListResponse.DatasBean> datasBeanList);

        void refreshList(List<NewWokerListResponse.DatasBean> datasBeanList);

        void stopRefresh();

        String  getSearchKey();

        void assignSuccess();

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * When true, the activity's submit returns the pick to its caller instead of calling
         * setPostWorker.
         */
        public abstract void setForAuxiliary(boolean forAuxiliary);

        public abstract void setJJId(String jjid);

        public abstract void setRoleId(String roleId);

        public abstract void setStepId(String stepId);

        public abstract void loadMore();

        /**
         * 设置搜索关键字
         * @param keyWords
         */
        public abstract void setKeyWords(String keyWords);

        /**
         * 提交指派人员，isupdate 为 true 时为修改指派
         */
        public abstract void setPostWorker(String userIds,boolean isupdate);

        /**
         * 0：全部
         * 1曾指派过
         * 2:本小区的
         * @param key
         */
        public abstract void setTypeId(String key);
    }



}
