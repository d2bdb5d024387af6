/*
 * Declares both sides of the worker-list screen: an abstract Presenter tied to a View through
 * BasePresenter, and the View calls the presenter uses to push roles, workers, messages and the
 * empty state to the UI.
 */
package com.selleto.module.assignworker.worker_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WorkerListContract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void updateWorkerListDate(String typeName);

        public abstract void getDataFromHttp();

        public abstract void setCurrentRole(int position);

        public abstract WorkerListResponse.WorkerRole getAllRoleBean();

        /**
         * The argument is an index into the worker list now shown, with header rows excluded.
         */
        public abstract void setWorkerSelect(int i);

        public abstract List<WorkerListResponse.WorkerList> getAllWorker();

        public abstract void setChoosedWorkerIds(String choosedWorkerIds);

        public abstract void submitAssignWorks();

        public abstract void postData(String userId);
    }

    public static interface View extends BaseView {

        void showMessage(String msg);

        void refreshTypeData(List<WorkerListResponse.WorkerRole> listType);

        void showEmptyPage(boolean isShow);

        void refreshWokerListData(List<WorkerListResponse.WorkerList> list);


    }


}
