/*
 * Fetches the worker list for one jjid and date with a GET request and passes the outcome to the
 * view: the rows on status 1, otherwise a message. Each start() both issues the request and bumps
 * WorkerListActivity's static counter.
 */
package com.selleto.module.assignworker.add_worker_list;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.worker_list.WorkerListActivity;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;

import org.xutils.http.RequestParams;

public class AddWorkerListPresenter extends AddWorkerListContract.Present {
    private String WokersiteDate;
    private int JJId;

    public AddWorkerListPresenter(AddWorkerListContract.View view, int jjId,String wokersiteDate) {
        super(view);
        JJId=jjId;
        WokersiteDate=wokersiteDate;
    }

    @Override
    public void getListDataFromHttp() {
        // The loading dialog shown here is hidden in onFinish below.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        params.addParameter("jjid", JJId);
        params.addParameter("Dates", WokersiteDate);
        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                // Only status 1 counts as success. Any other status shows the server's msg and
                // leaves the current rows untouched.
                if (result.getStatus() == 1) {
                    view.refreshListView(result.getWorkerList());
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_WORKER_LIST_URL);//url这里也要作为tag区分请求
    }

    @Override
    public void start() {
        getListDataFromHttp();
        // The request is asynchronous, so the counter rises when a load is started, not when it
        // completes.
        WorkerListActivity.opratedCount += 1;
    }

    @Override
    public void destroy() {

    }
}
