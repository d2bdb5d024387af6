/*
 * Fetches the per-role shield settings for the current user and posts single changes back. start
 * sends the list request and passes the rows to view.refreshList. updateAnexcuse posts one role's
 * new IsShield value and calls view.editSuccess on status 1, which in the activity leads to
 * another start. Both requests return without sending when no connection is reported, show the
 * loading dialog before sending, and hide it in onFinish.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class AnexcuseManagerPresenter extends AnexcuseManagerContract.Presenter {

    public AnexcuseManagerPresenter(AnexcuseManagerContract.View view) {
        super(view);
    }

    @Override
    public void updateAnexcuse(String RoleId, String JlUserId, String IsShield) {

        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        // The dialog opens only once a request is certain to be sent, since the connectivity check
        // above may return early.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_ANEXCUSE);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("RoleId", RoleId);
        params.addParameter("JlUserId", JlUserId);
        params.addParameter("IsShield", IsShield);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {

                if (1 == result.status) {

                    view.editSuccess();

                } else {
                    // A status other than 1 takes the same path as a failed request; e.g. status 0
                    // with msg "m" toasts the set-failed prefix followed by "m".
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("设置失败：" + errorInfo);

            }

            @Override
            public void onFinish() {

                view.hindLoadingDialog();
            }
        });

    }

    @Override
    public void start() {

        getStandardList();
    }

    @Override
    public void destroy() {

    }

    private void getStandardList() {

        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ANEXCUSE_LIST);
        params.addParameter("userId", UserHelper.getUser().id);

        XHttp.get(params, AnexcuseManagerResponse.class, new RequestCallBack<AnexcuseManagerResponse>() {

            @Override
            public void onSuccess(AnexcuseManagerResponse result) {

                if (1 == result.status) {

                    // On status 1 the rows replace the adapter's data in the view.
                    view.refreshList(result.datas);


                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, getClass().getName());
    }
}
