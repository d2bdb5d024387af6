/*
 * Binds the worker-list screen to its presenter: the view replaces the worker rows and shows
 * messages, and the presenter fetches the list over HTTP.
 */
package com.selleto.module.assignworkerlibrary.add_worker_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;

import java.util.List;

public class AddWorkerListContract {
    public interface View extends BaseView {
        void refreshListView(List<WorkerListResponse.WorkerList> list);
        void showMessage(String msg);
    }
    /**
     * The BasePresenter base holds the view that the fetch callbacks report to.
     */
    public static abstract class Present extends BasePresenter<AddWorkerListContract.View> {
        public Present(AddWorkerListContract.View view) {
            super(view);
        }
        public abstract void getListDataFromHttp();
    }
}
