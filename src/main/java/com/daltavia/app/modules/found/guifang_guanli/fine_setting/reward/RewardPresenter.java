/*
 * Loads and saves reward settings for RewardFragment. start fires the role request and the reward
 * request together. Each request shows the loading dialog and hides it in onFinish, and each
 * reports failures as a message. RoleId and jLUserId are shared state: setRole changes them and
 * the next reward request sends them. A successful submit re-runs both loads.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.reward;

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

public class RewardPresenter extends RewardContract.Presenter {
    /**
     * This is the role sent until setRole is called.
     */
    private int RoleId = 14;
    /**
     * This stays 0 until setRole is called, so the first reward request sends JlUserId 0.
     */
    private int jLUserId;

    public RewardPresenter(RewardContract.View view) {
        super(view);
    }

    @Override
    public void destroy() {
    }

    /**
     * Only the reward rows are reloaded. The role tabs keep their current state in the fragment.
     */
    @Override
    public void setRole(int roleId, int userId) {
        this.RoleId = roleId;
        this.jLUserId = userId;
        getRewardData();
    }

    /**
     * The two requests run independently, so either reply may reach the view first.
     */
    @Override
    public void start() {
        getRewardRoleData();
        getRewardData();
    }

    public void getRewardData() {
        RequestParams params = new RequestParams(API.GET_REWARD_SETTING);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        params.addParameter("RoleId",RoleId);
        params.addParameter("JlUserId",jLUserId);
        view.showLoadingDialog();
        XHttp.get(params, RewardResponse.class, new RequestCallBack<RewardResponse>() {
            @Override
            public void onSuccess(RewardResponse result) {
                // A status of 1 means success. Any other status only shows the server's msg and
                // leaves the list as it was.
                if (result.status == 1) {
                    view.refreshData(result.getDatas());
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
                // onFinish runs after both success and error here, so the dialog is closed either
                // way.
                view.hindLoadingDialog();
            }
        }, API.GET_REWARD_SETTING);
    }

    @Override
    public void getRewardRoleData() {
        RequestParams params = new RequestParams(API.GET_REWARD_ROLE);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        // RoleId is sent with the role request too, so a reload after setRole uses the chosen
        // role.
        params.addParameter("RoleId", RoleId);
        view.showLoadingDialog();
        XHttp.get(params, RewardRoleResponse.class, new RequestCallBack<RewardRoleResponse>() {
            @Override
            public void onSuccess(RewardRoleResponse result) {
                if (result.status == 1) {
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

    /**
     * The whole row list is serialized with Gson into the single strJson parameter. The user id
     * comes from UserHelper.getUser().id rather than the last-login id used by the loads.
     */
    @Override
    public void submitData(List<RewardResponse.DatasBean> fineBean) {

        RequestParams params = new RequestParams(API.POST_REWARD_SETTING);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("strJson", new Gson().toJson(fineBean));
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The server message is shown whatever the status. Only on status 1 are both lists
                // fetched again to show the saved state.
                view.showMessage(result.msg);
                if (result.status == 1) {
                    getRewardData();
                    getRewardRoleData();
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
