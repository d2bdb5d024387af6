/*
 * Declares the two sides of the worker list screen: the View that the presenter drives with
 * messages, role and worker lists and the empty page, and the abstract Presenter, bound to its
 * View through BasePresenter, that loads, filters, counts and submits selections.
 */
package com.selleto.module.assignworkerlibrary.worker_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WorkerListContract {

    public interface View extends BaseView {

        void showMessage(String msg);

        void refreshWokerListData(List<WorkerListResponse.WorkerList> list);

        void refreshTypeData(List<WorkerListResponse.WorkerRole> listType);

        void showEmptyPage(boolean b);

    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromHttp();

        public abstract void setCurrentRole(int position);

        public abstract void updateWorkerListDate(String roleName);

        public abstract void setWorkerSelect(int position);

        /**
         * Builds the synthetic all-roles entry placed first in the role list.
         */
        public abstract WorkerListResponse.WorkerRole getAllRoleBean();

        public abstract void setChoosedWorkerIds(String ChoosedWorkerIds);

        public abstract void submitAssignWorks();

        public abstract void postData(String userId);

        public abstract List<WorkerListResponse.WorkerList> getAllWorker();
    }
}
