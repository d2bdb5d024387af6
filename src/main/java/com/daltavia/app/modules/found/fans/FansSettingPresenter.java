/*
 * Loads and saves the internal fan reward settings over HTTP for the settings screen. start sends
 * the role request and the reward request back to back. setRole stores the chosen role and its
 * JlUserId and reloads the rewards. submitData posts the edited list as JSON. Each request shows
 * the loading dialog and hides it in onFinish; status 1 counts as success, and any other status or
 * an error is shown as a message.
 */
package com.daltavia.app.modules.found.fans;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.List;

import org.xutils.http.RequestParams;

public class FansSettingPresenter extends FansSettingContract.Presenter {
    /**
     * Both fields are sent by the first role and reward queries before any role is chosen, so
     * those queries use 14 and 0.
     */
    private int RoleId = 14;
    private int jLUserId;

    public FansSettingPresenter(FansSettingContract.View view) {
        super(view);
    }

    @Override
    public void setRole(int RoleId, int jLUserId) {
        this.RoleId = RoleId;
        this.jLUserId =jLUserId;
        getRewardData();
    }

    @Override
    public void start() {
        getRewardRoleData();
        // This reward query uses the starting RoleId rather than the first role in the role
        // response, since it is sent before that response returns.
        getRewardData();
    }

    @Override
    public void destroy() {

    }

    public void getRewardData() {
        RequestParams params = new RequestParams(API.GET_REWARD_SETTING);
        // The parameter names differ in case between endpoints (UserId here, userid in the role
        // and submit requests), and each must match what its endpoint reads.
        params.addParameter("UserId", UserHelper.getLastLoginUserId());
        params.addParameter("RoleId", RoleId);
        params.addParameter("JlUserId", jLUserId);
        params.addParameter("ClassId", 1);
        view.showLoadingDialog();
        XHttp.get(params, RewardResponse.class, new RequestCallBack<RewardResponse>() {
            @Override
            public void onSuccess(RewardResponse result) {
                if (result.status == 1) {
                    // A null data list is passed on; refreshData ignores it and keeps the current
                    // rows.
                    view.refreshData(result.getDatas());
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only the reason is shown; errorInfo is not used.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_REWARD_SETTING);
    }

    @Override
    public void getRewardRoleData() {
        RequestParams params = new RequestParams(API.GET_REWARD_ROLE);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        params.addParameter("RoleId", RoleId);
        params.addParameter("typeId",3);
        view.showLoadingDialog();
        XHttp.get(params, RewardRoleResponse.class, new RequestCallBack<RewardRoleResponse>() {
            @Override
            public void onSuccess(RewardRoleResponse result) {
                if (result.status == 1) {
                    // The role grid is rebuilt, and its first role is marked checked even if it is
                    // not the role with RoleId 14.
                    view.refreshRoleData(result.getDatas());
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
        }, API.GET_REWARD_ROLE);
    }

    @Override
    public void submitData(List<RewardResponse.DatasBean> fineBean) {
        RequestParams params = new RequestParams(API.POST_REWARD_SETTING);
        // Submit sends UserHelper.getUser().id, while both queries send getLastLoginUserId().
        params.addParameter("userid", UserHelper.getUser().id);
        // The whole list, including amounts the user changed through the row editors, is
        // serialized with Gson into a single strJson parameter.
        params.addParameter("strJson", new Gson().toJson(fineBean));
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                int status = result.status;
                if (status == 1) {
                    // On success only a message is shown; this presenter never calls
                    // closeActivity, so the screen stays open.
                    view.showMessage("设置成功");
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
        });

    }
}
