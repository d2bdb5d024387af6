/*
 * Presenter for reward settings. start loads the role list and then the settings for the current
 * role. setRole switches the role and the JlUserId and reloads only the settings. submitData posts
 * the edited rows and, on success, reloads both. Each request shows the loading dialog, which
 * onFinish hides; a reply is accepted when status is 1, and otherwise its msg is shown.
 */
package com.selleto.customer.respone;

import com.selleto.customer.mvp.RewardContract;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.http.RequestParams;

public class RewardPresenter extends RewardContract.Presenter {

	/**
	 * Role 14 is used until setRole replaces it, so start loads with this default.
	 */
	private int RoleId = 14;
	/**
	 * Zero until setRole is called; sent as JlUserId.
	 */
	private int jLUserId;

	public RewardPresenter(RewardContract.View view) {
		super(view);
	}

	@Override
	public void setRole(int RoleId, int jLUserId) {
		this.RoleId = RoleId;
		this.jLUserId = jLUserId;

		getRewardData();
	}

	@Override
	public void start() {
		// Both requests are sent one after the other without waiting, and each opens and closes
		// the loading dialog for itself.
		getRewardRoleData();
		getRewardData();
	}

	@Override
	public void destroy() {

	}

	public void getRewardData() {
		RequestParams params = new RequestParams(API.GET_REWARD_SETTING);
		params.addParameter("userid", UserHelper.getLastLoginUserId());
		params.addParameter("RoleId", RoleId);
		params.addParameter("JlUserId", jLUserId);
		view.showLoadingDialog();
		XHttp.get(params, RewardResponse.class, new RequestCallBack<RewardResponse>() {
			@Override
			public void onSuccess(RewardResponse result1) {
				if (result1.status == 1) {
					view.refreshData(result1.getDatas());
				} else {
					view.showMessage(result1.msg);
				}
			}

			@Override
			public void onError(FailedReason reason, String errorInfo) {
				// Shows the string form of the failure reason; errorInfo is not used.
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
		view.showLoadingDialog();
		XHttp.get(params, RewardRoleResponse.class, new RequestCallBack<RewardRoleResponse>() {
			@Override
			public void onSuccess(RewardRoleResponse result1) {
				if (result1.status == 1) {
					view.refreshRoleData(result1.getDatas());
				} else {
					view.showMessage(result1.msg);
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
		// Sends the current user's id, while the two reads send the last login user id.
		params.addParameter("userid", UserHelper.getUser().id);
		// Gson serialises the whole list into one strJson parameter.
		params.addParameter("strJson", new Gson().toJson(fineBean));
		view.showLoadingDialog();
		XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse result) {
				// The message is shown whatever the status, before the code decides whether to
				// reload.
				view.showMessage(result.msg);
				if (result.status == 1) {
					// Reloads both lists so the view shows what the server saved.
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
