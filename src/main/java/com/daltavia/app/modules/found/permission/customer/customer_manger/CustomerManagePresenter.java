/*
 * Runs the HTTP requests for the follow-up detail permission page and sends the results back to
 * its view. start fires the user list request and the role request together, and each request
 * shows the loading dialog and hides it in onFinish. The user list and the update both go to the
 * GET_ROLE endpoint, told apart by the "method" parameter, and mdId is the shared state that
 * filters the list. A non-success reply is routed to onError, so server errors and network errors
 * reach the user as the same message.
 */
package com.daltavia.app.modules.found.permission.customer.customer_manger;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.customer.respone.CustomerManageResponse;

import org.xutils.http.RequestParams;

public class CustomerManagePresenter extends CustomerManageContract.Presenter {

    /**
     * Starts as "0" and is sent in every list request until setMdId replaces it with a chosen role
     * id.
     */
    String mdId = "0";

    public CustomerManagePresenter(CustomerManageContract.View view) {
        super(view);
    }

    @Override
    public void setMdId(String mdId) {
        // Only the user list is reloaded for the new role; the role grid is not fetched again.
        this.mdId = mdId;
        getData(false);
    }


    @Override
    public void start() {
        // The two requests run independently, so their results may arrive in either order and each
        // one refreshes its own part of the screen.
        getData(true);
        getRoleData();
    }

    @Override
    public void getData(boolean isHideDialog) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ROLE);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getLastLoginUserId());
        // The list is filtered by the role id last set, so a reload after an update keeps showing
        // the same role's users.
        params.addParameter("mdId", mdId);
        XHttp.get(params, CustomerManageResponse.class, new RequestCallBack<CustomerManageResponse>() {
            @Override
            public void onSuccess(CustomerManageResponse result) {
                // This endpoint signals success with Code 0; any other code passes the server's
                // Message to onError, so the user sees it in the failure alert.
                if (result.Code == 0) {
                    view.refreshList(result.Data);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason type, String errMsg) {
                view.showToast("数据加载失败：" + errMsg);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_ROLE);
    }

    @Override
    public void setData(String user_id, String user_checked) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ROLE);
        // Uses the same endpoint as the list but with method "update", plus the user id and the
        // new flag as a string.
        params.addParameter("method", "update");
        params.addParameter("uid", user_id);
        params.addParameter("checked", user_checked);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // Only a Code 0 reply triggers editSuccess, which reloads the list; on failure
                    // the list is left as it was.
                    view.editSuccess();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason type, String errMsg) {
                view.showToast("数据加载失败：" + errMsg);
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
        RequestParams params = new RequestParams(API.GET_INSIDE_MANAGE_SELECT);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        XHttp.get(params, InsideEvaluationRoleResponse.class, new RequestCallBack<InsideEvaluationRoleResponse>() {
            @Override
            public void onSuccess(InsideEvaluationRoleResponse result) {
                // The role endpoint uses a different reply shape: status 1 means success, and the
                // message is in the lower-case msg field.
                if (1 == result.status) {
                    view.refreshRoleList(result.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason type, String errMsg) {
                view.showToast("数据加载失败：" + errMsg);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_INSIDE_MANAGE_SELECT);
    }

    /**
     * There is nothing to release here: the requests are not tracked, so none are cancelled when
     * the screen goes away.
     */
    @Override
    public void destroy() {

    }
}
