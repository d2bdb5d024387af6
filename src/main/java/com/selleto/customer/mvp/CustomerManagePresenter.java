/*
 * Presenter that loads a list filtered by mdId and a role list from the server, and writes one
 * entry's checked flag back. start requests both lists, setMdId reloads the list whenever the
 * filter changes, and setData sends an update to the same endpoint the list is read from.
 * Server-side failures are passed into each callback's own onError, so they share the
 * transport-error toast.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerManageResponse;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CustomerManagePresenter extends CustomerManageContract.Presenter {


    /**
     * Filter sent with every list query; it stays "0" until setMdId replaces it.
     */
    String mdId = "0";

    public CustomerManagePresenter(CustomerManageContract.View view) {
        super(view);
    }

    @Override
    public void setMdId(String mdId) {
        // Stores the value before reloading, because getData reads the field when it builds the
        // request; the reload passes false.
        this.mdId = mdId;
        getData(false);
    }

    @Override
    public void start() {
        getData(true);
        getRoleData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getData(boolean b) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ROLE);
        params.addParameter("method", "select");
        // Uses the last logged-in user id rather than getUser(), as getRoleData also does.
        params.addParameter("user_id", UserHelper.getLastLoginUserId());
        params.addParameter("mdId", mdId);
        XHttp.get(params, CustomerManageResponse.class, new RequestCallBack<CustomerManageResponse>() {
            @Override
            public void onSuccess(CustomerManageResponse customerManageResponse) {
                if (customerManageResponse.Code == 0) {
                    view.refreshList(customerManageResponse.Data);
                } else {
                    // Routes a non-zero Code into onError, so the user sees the same failure toast
                    // with the server Message appended.
                    onError(FailedReason.SERVER_REPROT_ERROR, customerManageResponse.Message);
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
        }, API.GET_ROLE);
    }

    @Override
    public void setData(String id, String issale) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ROLE);
        // Same endpoint as the list read, told apart by method update; on success the view gets
        // editSuccess and decides whether to reload.
        params.addParameter("method", "update");
        params.addParameter("uid", id);
        params.addParameter("checked", issale);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse customerManageResponse) {
                if (customerManageResponse.Code == 0) {
                    view.editSuccess();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, customerManageResponse.Message);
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
        }, API.GET_ROLE);
    }

    @Override
    public void getRoleData() {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_INSIDE_MANAGE_SELECT);
        requestParams.addParameter("userid", UserHelper.getLastLoginUserId());
        XHttp.get(requestParams, InsideEvaluationRoleResponse.class, new RequestCallBack<InsideEvaluationRoleResponse>() {
            @Override
            public void onSuccess(InsideEvaluationRoleResponse insideEvaluationRoleResponse) {
                // This endpoint reports success as status 1 and carries its list in datas and its
                // text in msg, unlike the Code and Data shape of the other two calls.
                if (1 == insideEvaluationRoleResponse.status) {
                    view.refreshRoleList(insideEvaluationRoleResponse.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, insideEvaluationRoleResponse.msg);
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
        }, API.GET_INSIDE_MANAGE_SELECT);
    }
}
