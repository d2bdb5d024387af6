/*
 * Runs the screen's network calls through XHttp and sends each result back to the view. getData
 * loads the user list, filtered by the stored mid and RoleId. getDataRewardRole loads the dialog's
 * role options, and getRoleData loads the header entries. setData posts the edited list as JSON
 * and reloads on success. Every call shows the loading dialog and hides it in onFinish. A reply
 * whose status is not 1 goes to onError with the server's message.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;

import java.util.List;

import org.xutils.http.RequestParams;

public class InsideEvaluationSettingPresenter extends InsideEvaluationSettingContract.Presenter {

    /**
     * Sent as "mdid" on every getData call; it stays 0 until setRole is called.
     */
    private int mid;
    private int RoleId;

    @Override
    public void setRole(int id) {
        this.mid = id;
        // Choosing an entry takes effect at once with a reload, unlike setRoleId, which only
        // stores its value.
        getData();
    }

    @Override
    public void setRoleId(int id) {
        this.RoleId = id;
    }

    public InsideEvaluationSettingPresenter(InsideEvaluationSettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void getData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_INSIDE_MANAGE);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        params.addParameter("mdid", mid);
        // RoleId is added only when nonzero, so in the default mode the request carries just
        // userid and mdid.
        if (RoleId != 0) {
            params.addParameter("RoleId", RoleId);
        }

        XHttp.get(params, InsideEvaluationSettingResponse.class, new RequestCallBack<InsideEvaluationSettingResponse>() {
            @Override
            public void onSuccess(InsideEvaluationSettingResponse result) {
                if (1 == result.status) {
                    view.refreshList(result.datas);
                } else {
                    // A status other than 1 goes through the same onError path, so the user sees a
                    // toast with the server's message.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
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
        }, API.GET_INSIDE_MANAGE);
    }

    @Override
    public void getDataRewardRole() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_REWARD_ROLE_DIO);
        params.addParameter("typeId", "3");

        XHttp.get(params, InsideEvaluationRoleDioResponse.class, new RequestCallBack<InsideEvaluationRoleDioResponse>() {
            @Override
            public void onSuccess(InsideEvaluationRoleDioResponse result) {
                if (1 == result.status) {
                    view.refreshRoleDioList(result.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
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
        }, API.GET_REWARD_ROLE_DIO);
    }

    @Override
    public void getRoleData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_INSIDE_MANAGE_SELECT);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        XHttp.get(params, InsideEvaluationRoleResponse.class, new RequestCallBack<InsideEvaluationRoleResponse>() {
            @Override
            public void onSuccess(InsideEvaluationRoleResponse result) {
                if (1 == result.status) {
                    view.refreshRoleList(result.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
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

    @Override
    public void setData(List<InsideEvaluationSettingResponse.DatasBean> list) {

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_INSIDE_MANAGE);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        // The whole list is serialised with Gson, including each user's items with their Fine and
        // Num values, as one strJson parameter.
        params.addParameter("strJson", new Gson().toJson(list));
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A response with status 1 shows the success toast. The role options and the user
                // list are then reloaded from the server.
                if (1 == result.status) {
                    view.showToast("设置成功");
                    getDataRewardRole();
                    getData();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Unlike the load calls, a failed save goes to showErrorMessage, which lets the
                // user retry through the confirmation dialog.
                view.showErrorMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }

    @Override
    public void destroy() {

    }
}
