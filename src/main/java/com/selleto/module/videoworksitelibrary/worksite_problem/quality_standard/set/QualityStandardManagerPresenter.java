/*
 * Performs the network calls behind the quality standard screen: loading the list, adding a
 * standard, editing one description, and saving all fines in one batch. Each call first checks
 * connectivity and returns silently when offline. It then shows a loading dialog, posts form
 * parameters carrying the current user's id, and hides the dialog in onFinish. A response counts
 * as success only when status is 1, and results go back to the view through refreshList,
 * addSuccess or editSuccess.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set;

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

public class QualityStandardManagerPresenter extends QualityStandardManagerContract.Presenter {


    public QualityStandardManagerPresenter(QualityStandardManagerContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getStandardList();
    }

    @Override
    public void createStandard(String inputStr) {
        // Returning here comes before showLoadingDialog, so when offline there is no dialog for
        // onFinish to hide.
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_ADD_QUALITY_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        // A new standard is sent with TypeId 0 and Fine 0; its fine is set afterwards from the
        // list's amount control.
        params.addParameter("TypeId", 0);
        params.addParameter("Intro", inputStr);
        params.addParameter("Fine", 0);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.addSuccess();
                } else {
                    // Routing through onError makes a server-reported failure show the same toast
                    // as a network error, with the server's msg as its text.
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
    public void updateStandardIntro(int id, String inputStr, int fine) {
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_UPDATE_QUALITY_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("Intro", inputStr);
        params.addParameter("Fine", fine);
        params.addParameter("id", id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    // Both the description edit and the batch fine save end in editSuccess, so the
                    // view reacts the same way to either.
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
    public void updateStandardFine(List<QualityStandardResponse.DatasBean> datas) {
        // A null or empty list sends nothing and gives no feedback.
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        // Only @Expose fields are written, so the local qaId and getUserId and the check flag stay
        // out of the JSON. serializeNulls keeps a null Intro as an explicit null key.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create();
        String json = gson.toJson(datas);
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_BATCH_UPDATE_QUALITY_STANDARD);
        params.addParameter("userId", UserHelper.getUser().id);
        // The whole list travels as one JSON array in a single form field, e.g.
        // [{"Id":3,"UserId":7,"Intro":"...","Fine":50,"TypeId":0}].
        params.addParameter("strJson", json);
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

    private void getStandardList() {
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        // This request uses the key UserId, while the write requests use userId.
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.post(params, QualityStandardResponse.class, new RequestCallBack<QualityStandardResponse>() {
            @Override
            public void onSuccess(QualityStandardResponse result) {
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
        });
    }

    /**
     * Nothing here cancels requests already in flight, so their callbacks can still reach the
     * view.
     */
    @Override
    public void destroy() {

    }
}
