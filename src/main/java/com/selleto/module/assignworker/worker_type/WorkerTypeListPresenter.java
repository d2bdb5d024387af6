/*
 * Fetches the worker-list response for one jjid and date and hands only its role list to the view.
 * start triggers the fetch, and the activity calls getTypeFromHttp again after a new type is
 * added.
 */
package com.selleto.module.assignworker.worker_type;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;

import org.xutils.http.RequestParams;

public class WorkerTypeListPresenter extends WorkerTypeListContract.Present {
    private String JJId;
    private String WokersiteDate;

    public WorkerTypeListPresenter(WorkerTypeListContract.View view,String JJId, String WokersiteDate) {
        super(view);
        this.JJId = JJId;
        this.WokersiteDate = WokersiteDate;
    }

    @Override
    public void getTypeFromHttp() {
        // The loading dialog shown here is hidden in onFinish.
        view.showLoadingDialog();
        // Same endpoint as the worker list; this screen uses only its workerRole part.
        final RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        params.addParameter("jjid",JJId);
        params.addParameter("Dates",WokersiteDate);
        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                // A status of 1 counts as success; any other status shows the server's msg instead
                // of updating the list.
                if (result.getStatus() == 1) {
                    view.RefreshListView(result.getWorkerRole());
                }else {
                    view.showMessage(result.msg);
                }
            }



            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the error text, not the FailedReason.
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

        }, API.GET_WORKER_LIST_URL);
    }


    @Override
    public void destroy() {

    }

    @Override
    public void start() {
        getTypeFromHttp();
    }
}
