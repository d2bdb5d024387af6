/*
 * Presenter for the supervision-standard screen, loading the list over GET and posting edits back.
 * updateStandardIntro sends one item's intro by id. updateStandardFine serializes the whole list
 * to JSON and sends it as "strJson" to the same endpoint. Both call the view's editSuccess on
 * status 1, which in the activity reloads the list. Every network method returns early when
 * offline, and any method that shows the loading dialog hides it in onFinish, whatever the
 * outcome.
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

public class SupersitionStandardManagerPresenter extends SupervisionStandardManagerContract.Presenter {

    public SupersitionStandardManagerPresenter(SupervisionStandardManagerContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getStandardList();
    }

    @Override
    public void createStandard(String inputStr) {

    }

    @Override
    public void updateStandardIntro(int id, String inputStr) {
        // Offline returns before the dialog opens, so no hide call is needed.
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("Intro", inputStr);
        // The server identifies the standard to change by this id, and only its Intro is sent.
        params.addParameter("id", id);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.editSuccess();
                } else {
                    // Non-1 status goes through onError so the user sees the server's message in
                    // the same toast.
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
    public void updateStandardFine(List<SupercitionStandardResponse.DatasBean> datas) {
        // Null or empty input returns before any dialog or request, so the user gets no feedback
        // in that case.
        if (datas==null||datas.size()==0){
            return;
        }
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        // Only DatasBean fields marked with Gson's @Expose are written, and serializeNulls writes
        // null fields as JSON null instead of dropping them.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create();
        // A list of two beans becomes a JSON array of two objects, sent as a single string
        // parameter.
        final String result = gson.toJson(datas);
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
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
    public void destroy() {

    }

    private void getStandardList() {
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_UPDATE_SUPERSITION_STANDARD);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(params, SupercitionStandardResponse.class, new RequestCallBack<SupercitionStandardResponse>() {
            @Override
            public void onSuccess(SupercitionStandardResponse result) {

                Log.d("quinlan",""+new Gson().toJson(result.datas));

                if (1 == result.status) {
                    // The view replaces its rows with this list; the edit callbacks reach here
                    // again through the activity's reload.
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
