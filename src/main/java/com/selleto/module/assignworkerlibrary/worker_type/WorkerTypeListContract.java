/*
 * Links the work-type picker's view and presenter. The view shows the role list and messages. The
 * presenter loads the roles over HTTP.
 */
package com.selleto.module.assignworkerlibrary.worker_type;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;

import java.util.List;

/**
 * 描述：工种选择
 */
public class WorkerTypeListContract {

    public interface View extends BaseView {
        void RefreshListView(List<WorkerListResponse.WorkerRole> workerRole);

        void showMessage(String showMessage);
    }

    public static abstract class Present extends BasePresenter<View> {
        public Present(View view) {
            super(view);
        }

        /**
         * Public so the view can start a reload, for example after a new work type is added.
         */
        public abstract void getTypeFromHttp();
    }


}
