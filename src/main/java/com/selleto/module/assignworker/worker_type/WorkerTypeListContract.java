/*
 * Binds the role-selection screen to its presenter: the view shows messages and replaces the role
 * list, and the presenter fetches the roles over HTTP.
 */
package com.selleto.module.assignworker.worker_type;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;

import java.util.List;

public class WorkerTypeListContract {
    public interface View extends BaseView {
        void showMessage(String msg);
        void RefreshListView(List<WorkerListResponse.WorkerRole> list);
    }
    /**
     * The BasePresenter base holds the view, and subclasses call back into it from the fetch.
     */
    public static abstract class Present extends BasePresenter<WorkerTypeListContract.View> {
        public Present(WorkerTypeListContract.View view) {
            super(view);
        }
        public abstract void getTypeFromHttp();
    }
}
