/*
 * Copies the page identifiers from the shoot page bundle and runs the two network calls of the
 * owner evaluation screen. initVariable must run first, because the load sends mStepId and the
 * submit sends JJId and mStepId. Load results go to setLayoutValue or to showLoadErrorDialog.
 * Submit results go to showDialog and, on success, to submitOwnerEvaluateSuccess. The fragment
 * reads userDuty and JJId directly.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerevaluate;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ASOwnerEvalutatePresenter extends ASOwnerEvaluateContract.Presenter {
    /**
     * Protected so the fragment in the same package can read userDuty and JJId.
     */
    protected String JJId;
    protected String mStepId;
    protected int userDuty;
    protected int userId;
    protected int step;
    AfterSaleDetailResponse.AfterSale afterSale;

    public ASOwnerEvalutatePresenter(ASOwnerEvaluateContract.View view) {
        super(view);
    }
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onSubmitEvaluate(UploadStateChangedEvent stateBusEvent) {

    }

    @Override
    public void initVariable(AFShootActivity.ShootPageBundle pageBundle) {
        JJId = pageBundle.JJId;
        mStepId = pageBundle.stepId;
        userDuty = pageBundle.userDuty;
        userId = pageBundle.userId;
        step = pageBundle.step;
    }

    /**
     * 获取业主评价数据
     */
    @Override
    public void getOwnerEvaluate() {
        RequestParams params = new RequestParams(API.AFTER_SALE_INFO);
        params.addBodyParameter("photosFolderId", mStepId);
        // A status other than 1 is routed into onError, so server refusals and transport failures
        // show the same reload dialog; the server's msg is not shown.
        XHttp.get(params, AfterSaleDetailResponse.class, new RequestCallBack<AfterSaleDetailResponse>() {
            @Override
            public void onSuccess(AfterSaleDetailResponse result) {
                if (result.status == 1) {
                    afterSale = result.info;
                    view.setLayoutValue(afterSale);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                view.showLoadErrorDialog("获取业主评价数据失败");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.AFTER_SALE_INFO);
    }

    /**
     * 提交业主评价数据
     */
    @Override
    public void submitOwnerEvaluate(String assessScore, String assess, String pid, String content) {
        // Shows the loading dialog before the request; each callback hides it again.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.SUBMIT_OWNER_EVALUATE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("jjid", JJId);
        params.addParameter("PhotosFolderId", mStepId);
        params.addParameter("assessScore", assessScore);
        params.addParameter("assess", assess);
        params.addParameter("pid", pid);
        params.addParameter("content", content);
        XHttp.post(params, EvaluteResponse.class, new RequestCallBack<EvaluteResponse>() {
            @Override
            public void onSuccess(EvaluteResponse result) {
                view.hindLoadingDialog();
                // Success means the first PJAdd entry has IsTrue equal to "1"; any other value is
                // routed into onError with an empty message.
                if (result.getPJAdd().get(0).getIsTrue().equals("1")) {
                    view.showDialog("评价数据提交成功。");
                    view.submitOwnerEvaluateSuccess();
                } else {
                    onError(FailedReason.UNKNOW, "");
                }

            }

            @Override
            public void onError(FailedReason reason, String msg) {
                view.showDialog("评价数据提交失败。");
                view.hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

}
