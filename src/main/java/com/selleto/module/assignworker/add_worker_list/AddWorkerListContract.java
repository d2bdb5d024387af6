/*
 * Pairs the worker list view with its presenter: the presenter fetches the list over HTTP and
 * reports back through refreshListView with the rows, or through showMessage with an error text.
 */
package com.selleto.module.assignworker.add_worker_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;

import java.util.List;

public class AddWorkerListContract {
    public interface View extends BaseView {
        void refreshListView(List<WorkerListResponse.WorkerList> list);
        void showMessage(String msg);//数据请求错误，业务逻辑错误的msg提示语
    }

    public static abstract class Present extends BasePresenter<View> {
        public Present(View view) {
            super(view);
        }

        public abstract void getListDataFromHttp();
    }
}
