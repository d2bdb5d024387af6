/*
 * Loads the worker list for one jjid and date and pushes it to the view. start both fetches and
 * increments the shared WorkerListActivity.opratedCount. The activity calls it on first load and
 * after each successful return from the operate-worker screen.
 */
package com.selleto.module.assignworkerlibrary.add_worker_list;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListActivity;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;

import org.xutils.http.RequestParams;

public class AddWorkerListPresenter extends AddWorkerListContract.Present {

    private int JJId;
    private String WokersiteDate;

    public AddWorkerListPresenter(AddWorkerListContract.View view, int JJId, String WokersiteDate) {
        super(view);
        this.JJId = JJId;
        this.WokersiteDate = WokersiteDate;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getListDataFromHttp() {
        // The loading dialog shown here is hidden in onFinish.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        // jjid is sent as the int parsed by the activity.
        params.addParameter("jjid", JJId);
        params.addParameter("Dates",WokersiteDate);
        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                // A status of 1 counts as success and replaces the rows with workerList; any other
                // status shows the server's msg and leaves the rows unchanged.
                if(result.getStatus() == 1) {
                    view.refreshListView(result.getWorkerList());
                }else {
                    view.showMessage(result.msg);
                }
            }



            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the FailedReason's string form rather than errorInfo.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        },API.GET_WORKER_LIST_URL);
    }

    @Override
    public void start() {
        getListDataFromHttp();
        // Counts once per start call, so it counts loads started, whatever their result.
        WorkerListActivity.opratedCount++;
    }
}
