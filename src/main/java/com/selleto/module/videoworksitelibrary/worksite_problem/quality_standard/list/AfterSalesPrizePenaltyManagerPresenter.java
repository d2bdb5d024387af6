/*
 * Loads and saves the after-sales reward and penalty settings for the current user over HTTP, and
 * reports each result to its view. start fetches the setting list and hands it to
 * view.refreshList. updateStandardFine posts six positional values and updateStandardIntro posts
 * one id with text, and each calls view.editSuccess when the reply status is 1. Every request
 * first checks connectivity, shows the loading dialog, and hides it in onFinish. The view given to
 * the constructor is the only state the methods use.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import android.util.Log;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.http.RequestParams;

public class AfterSalesPrizePenaltyManagerPresenter extends AfterSalesPrizePenaltyManagerContract.Presenter {

    public AfterSalesPrizePenaltyManagerPresenter(AfterSalesPrizePenaltyManagerContract.View view) {
        super(view);
    }

    @Override
    public void createStandard(String inputStr) {

    }

    @Override
    public void updateStandardIntro(int id, String inputStr) {

        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        // The dialog opens only after the connectivity check passes, so an early return leaves
        // nothing to hide.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("Intro", inputStr);
        params.addParameter("id", id);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {

                // Status 1 is the only reply treated as success; any other status goes through
                // onError with the server's msg, so the user sees the same toast as for a failed
                // request.
                if (1 == result.status) {

                    view.editSuccess();

                } else {
                    // Calling this callback's own onError reuses its toast; e.g. status 0 with msg
                    // "x" shows the load-failed prefix followed by "x".
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);

            }

            @Override
            public void onFinish() {

                // Hides the dialog that was shown before the request was sent.
                view.hindLoadingDialog();
            }
        });

    }

    @Override
    public void updateStandardFine(List<AfterSalesPrizePenaltyListActivity.AfterSalesSettingItem> datas) {

        // Null and lists with fewer than six items are screened out here. Items are read by
        // position: 0 to 5 become AfterSaleFine, AfterSalePrice, AfterSaleBudgetDay,
        // AfterSaleBudgetFine, AfterSaleConfirmDay and AfterSaleConfirmFine, in that order.
        if (datas == null || datas.size() < 6){
            return;
        }


        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }

        // The list guard runs before the network check, so a short list neither opens the dialog
        // nor sends a request.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.UPDATE_AFTER_SALES);
        params.addParameter("userId", UserHelper.getUser().id);
        // Each Value is sent as stored on its item; e.g. a first item holding "50" sends
        // AfterSaleFine=50.
        params.addParameter("AfterSaleFine",datas.get(0).Value);
        params.addParameter("AfterSalePrice",datas.get(1).Value);
        params.addParameter("AfterSaleBudgetDay",datas.get(2).Value);
        params.addParameter("AfterSaleBudgetFine",datas.get(3).Value);
        params.addParameter("AfterSaleConfirmDay",datas.get(4).Value);
        params.addParameter("AfterSaleConfirmFine",datas.get(5).Value);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {

                    view.editSuccess();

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
        });
    }

    @Override
    public void start() {

        // Each start reloads the whole list from the server, and the view replaces its rows on
        // success.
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
        RequestParams params = new RequestParams(API.GET_UPDATE_AFTER_SALESET);
        // This request sends the key "UserId" with a capital U, while the update requests in this
        // class send "userId".
        params.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(params, AfterSalesPrizePenaltyResponse.class, new RequestCallBack<AfterSalesPrizePenaltyResponse>() {

            @Override
            public void onSuccess(AfterSalesPrizePenaltyResponse result) {
                // Logs the received data as JSON before the status is checked.
                Log.d("devtag", "" + new Gson().toJson(result.datas));

                if (1 == result.status) {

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
