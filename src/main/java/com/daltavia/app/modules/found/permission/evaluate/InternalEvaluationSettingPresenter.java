/*
 * Handles the server calls for the evaluation settings screen. getData fetches role groups using
 * the current user's id and duty and hands them to the view; setData posts the edited payload.
 * Each call shows a loading dialog before the request and hides it in onFinish. A non-1 status
 * goes through the same onError path as a failed request.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;

import org.xutils.http.RequestParams;

public class InternalEvaluationSettingPresenter extends InternalEvaluationSettingContract.Presenter {

    public InternalEvaluationSettingPresenter(InternalEvaluationSettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // Starting the presenter loads the list; the activity also calls getData from initData.
        getData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getData() {

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_FINE_MONEY);
        params.addParameter("key", "getpzlist");
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("roleid", UserHelper.getUser().userDuty);
        XHttp.get(params, InternalEvaluationSettingResponse.class, new RequestCallBack<InternalEvaluationSettingResponse>() {
            @Override
            public void onSuccess(InternalEvaluationSettingResponse response) {
                // Status 1 means success. Any other status is sent to onError with the server's
                // msg as the text, so the user sees a single kind of failure.
                if(1 == response.status){
                    view.refreshList(response.datas);
                }else {
                    onError(FailedReason.SERVER_REPROT_ERROR, response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Load failures only show a toast. Unlike save failures, they get no retry dialog.
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the loading dialog is always hidden once the
                // request ends.
                view.hindLoadingDialog();
            }
        }, API.GET_FINE_MONEY);
    }

    /**
     * Sends the whole payload as a single JSON string in the "jsonlist" parameter. On status 1, onSuccess shows
     * the server message and reloads, so the list is replaced by what the server returns. Errors
     * go to the view, which offers a retry.
     */
    @Override
    public void setData(InternalEvaluationJsonResponse data) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.SET_FINE_MONEY);
        // Gson writes the payload's fields by name, so userid, roleid and maddpz, with each
        // entry's roleid, newroleid, wp and cs, become the JSON keys.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        params.addParameter("jsonlist",json);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse response) {
                if(1 == response.status){
                    view.showToast(response.msg);
                    getData();
                }else {
                    onError(FailedReason.SERVER_REPROT_ERROR, response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showErrorMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }
}
