/*
 * Sends the node list's select, insert, update and delete requests for one celueId and reports the
 * results to the view. Every request goes to API.GET_CELUE_DETAILS, and its method parameter
 * chooses the action. Each request also carries company_id from the logged-in user and the celueId
 * stored by setCelueId, so setCelueId has to run first. Each call shows the loading dialog before
 * sending and hides it in onFinish. A result Code of 0 means success, and successful writes call
 * showSuccess, which leads back through start to getData.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CustomerNodeSettingPresenter extends CustomerNodeSettingContract.Presenter {
    public CustomerNodeSettingPresenter(CustomerNodeSettingContract.View view) {
        super(view);
    }

    /**
     * Null until setCelueId runs; every request sends it as celue_id.
     */
    private String celueId;

    @Override
    public void getData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE_DETAILS);
        params.addParameter("method", "select");
        params.addParameter("celue_id", celueId);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CustomerNodeSettingResponse.class, new RequestCallBack<CustomerNodeSettingResponse>() {
            @Override
            public void onSuccess(CustomerNodeSettingResponse result) {
                // Code 0 hands the server's list to refreshList; any other code only toasts the
                // server message and keeps the old list.
                if (result.Code == 0) {
                    view.refreshList(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A failed load only shows a toast and leaves the list as it was.
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE_DETAILS);
    }

    @Override
    public void addData(String name, String integral) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE_DETAILS);
        params.addParameter("method", "insert");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        params.addParameter("name", name);
        params.addParameter("score", integral);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // A non-zero code on insert only shows a toast, while a transport error opens the
                // retry dialog through showErrorMessage.
                if (result.Code == 0) {
                    view.showToast("添加成功");
                    view.showSuccess();
                } else {
                    view.showToast(result.Message);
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
        }, API.GET_CELUE_DETAILS);
    }

    @Override
    public void setData(String ids) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE_DETAILS);
        params.addParameter("method", "update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        params.addParameter("ids", ids);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.showToast("设置成功");
                    view.showSuccess();
                } else {
                    // A non-zero code is routed through onError, so server rejections and
                    // transport errors both reach showErrorMessage and its retry dialog.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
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
        }, API.GET_CELUE_DETAILS);
    }

    @Override
    public void deleteData(String id) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE_DETAILS);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        params.addParameter("method", "delete");
        params.addParameter("id", id);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.showToast("删除成功");
                    view.showSuccess();
                } else {
                    // Server rejections go through onError here too, but this onError only shows a
                    // toast, so no retry dialog appears after a failed delete.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE_DETAILS);
    }

    @Override
    public void setCelueId(String celueId) {
        // The activity calls this from initVariable with the intent's celueId extra, before any
        // request is sent.
        this.celueId = celueId;
    }


    @Override
    public void start() {
        // Reload entry point that the activity's showSuccess calls after each successful write.
        getData();
    }

    @Override
    public void destroy() {

    }
}
