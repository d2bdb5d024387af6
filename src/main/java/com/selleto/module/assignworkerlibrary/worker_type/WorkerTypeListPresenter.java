/*
 * Loads the work types for a job and site date, using the values it receives when it is built. It
 * then sends the result to the view. It shows a loading dialog for each request and closes it in
 * onFinish. A reply whose status is not 1, or a failed request, is shown to the user as a message.
 */
package com.selleto.module.assignworkerlibrary.worker_type;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;

import org.xutils.http.RequestParams;

public class WorkerTypeListPresenter extends WorkerTypeListContract.Present {

    private String JJId;
    private String WokersiteDate;


    public WorkerTypeListPresenter(WorkerTypeListContract.View view, String jJid, String wokersiteDate) {
        super(view);
        JJId = jJid;
        WokersiteDate = wokersiteDate;
    }


    @Override
    public void start() {
        // Starting the presenter only performs the first load.
        getTypeFromHttp();
    }

    @Override
    public void destroy() {

    }

    /**
     * 工种列表接口
     */
    @Override
    public void getTypeFromHttp() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_WORKER_LIST_URL);
        params.addParameter("jjid", JJId);// 竞价Id
        params.addParameter("Dates", WokersiteDate);// 工地日期
        // A status of 1 counts as success; only the role list is passed on, and the workers in the
        // same reply are not used here.
        XHttp.get(params, WorkerListResponse.class, new RequestCallBack<WorkerListResponse>() {
            @Override
            public void onSuccess(WorkerListResponse result) {
                if (result.getStatus() == 1) {
                    view.RefreshListView(result.getWorkerRole());
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The error text goes straight to a toast through showMessage.
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that was opened at the start of getTypeFromHttp.
                view.hindLoadingDialog();
            }
        }, API.GET_WORKER_LIST_URL);
    }



}
