/*
 * Loads the inspector standards for the current user and saves them back over HTTP. start fetches
 * the list and passes it to view.refreshList. updateStandardFine serializes the whole edited list
 * to JSON and posts it as a single parameter, and updateStandardIntro posts one id with its text.
 * Each request returns early when no connection is reported, opens the loading dialog only when it
 * will send, and hides it in onFinish. A reply status other than 1 is forwarded to onError and
 * shown as a toast with the server's msg.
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
import com.google.gson.GsonBuilder;

import java.util.List;

import org.xutils.http.RequestParams;

public class InspectorStandardManagerPresenter extends InspectorStandardManagerContract.Presenter {

    public InspectorStandardManagerPresenter(InspectorStandardManagerContract.View view) {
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
        view.showLoadingDialog();
        // Posts the standard's id and new text, to the same endpoint updateStandardFine uses.
        RequestParams params = new RequestParams(API.POST_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("Intro", inputStr);
        params.addParameter("id", id);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {

                if (1 == result.status) {

                    view.editSuccess();

                } else {
                    // Status 1 is success; any other status reuses onError, so e.g. status 0 with
                    // msg "m" toasts the load-failed prefix followed by "m".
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
    public void updateStandardFine(List<InspectorStandardResponse.DatasBean> datas) {

        // A null or empty list is dropped before the connectivity check, so no dialog opens and
        // nothing is posted.
        if (datas == null || datas.size() == 0) {
            return;
        }

        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        // Only fields marked with @Expose are sent
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        // The whole list becomes one JSON array; because of serializeNulls, an exposed field that
        // is null is written as null rather than left out, so every item carries the same keys.
        String result = gson.toJson(datas);

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        // The array is sent as one form parameter named strJson, next to the user id.
        params.addParameter("strJson", result);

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

        // Each call reloads the full list from the server.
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
        RequestParams params = new RequestParams(API.GET_UPDATE_INSPECTOR_STANDARD);
        params.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(params, InspectorStandardResponse.class, new RequestCallBack<InspectorStandardResponse>() {

            @Override
            public void onSuccess(InspectorStandardResponse result) {
                Log.d("devtag", "" + new Gson().toJson(result.datas));

                if (1 == result.status) {

                    // The view replaces its adapter data with these rows, so any edits not yet
                    // submitted are discarded.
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
