/*
 * Loads and updates the quality problems of one construction step for the fragment view.
 * initVariable must run first, because it stores the step id and JJId from the ShootPageBundle
 * that every load and request uses. Both load paths send data to the view through the local cache:
 * a network load rewrites the cached list for the step and then reads it back. qualityProblems
 * keeps the last list shown, so row positions can be mapped back to problem ids. Confirm requests
 * post a pass flag to the server and report the outcome through confirmFinished.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class QualityProblemPresenter extends QualityProblemContract.Presenter {
    private String JJId;
    private String mStepId;//步骤id
    private String mJjParticularsName;
    /**
     * Last list handed to refreshList; startQualityProblemOperation indexes into it with the
     * adapter's row position, so it must be the same list the adapter shows.
     */
    private List<QualityProblemResponse.QualityProblem> qualityProblems;
    private String basePath;

    public QualityProblemPresenter(QualityProblemContract.View view) {
        super(view);
    }

    @Override
    public void cancleAllRequest() {

    }

    @Override
    public void initVariable(ShootPageBundle shootPageBundle) {
        JJId = shootPageBundle.JJId;
        mStepId = shootPageBundle.stepId;
        mJjParticularsName = shootPageBundle.JJParticularsName;
        basePath = FileConfig.getQualityProblemBasePath() + "/" + JJId + "/" + mStepId;

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadNetData() {
        RemoteQualityProblemService.getQualityProblemList(mStepId, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                // Status 1 carries rows and status 0 means none; both rewrite the step's cache,
                // status 0 with an empty list, and then show the cache rather than the raw
                // response.
                if (result.status == 1) {//有数据
                    LocalQualityProblemService.refreshQualityProblemCached(result.qualityProblemList, mStepId, JJId);
                    qualityProblems = LocalQualityProblemService.getAllQualityProblem(mStepId);
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);
                } else if (result.status == 0) {//无数据
                    LocalQualityProblemService.refreshQualityProblemCached(new ArrayList<>(), mStepId, JJId);
                    qualityProblems = LocalQualityProblemService.getAllQualityProblem(mStepId);
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);
                } else {
                    // Any other status is treated as a server-reported error; the dialog then
                    // shows only the failure reason, not result.msg.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
                view.showLoadErrorDialog("数据加载失败，原因：“" + failedReason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that start opened before this request.
                view.hindLoadingDialog();

            }
        });
    }

    @Override
    public void startQualityProblemOperation(int operation, int position) {
        // Position -1 stands for no row, so no problem id is passed on.
        if (position == -1)
            view.startQualityProblemOperation(null, null, mStepId, operation, mJjParticularsName, JJId);
        else
            view.startQualityProblemOperation(null, qualityProblems.get(position).qualityProblemId,
                    mStepId, operation, mJjParticularsName, JJId);

    }

    @Override
    public void confirm(String qualityProblemId, boolean isPass, final int position) {
        RequestParams requestParams = new RequestParams(API.POST_CONFIRM_QUALITY_PROBLEM);
        requestParams.addParameter("zlysid", qualityProblemId);
        // The server receives the id under zlysid and status 1 for a pass, 0 otherwise.
        requestParams.addParameter("status", isPass ? 1 : 0);
        view.showLoadingDialog();
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.confirmFinished(position, true);
                } else {
                    view.confirmFinished(position, false);
                    // Any status other than 1 counts as a failure: the rows are rebound and the
                    // server's message is shown.
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
                view.showToast(failedReason.toString());
                view.confirmFinished(position, false);

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();

            }
        });

    }

    @Override
    public void start() {
        // Cached rows are shown first so the list is not blank while the network request runs.
        loadLocalData();
        view.showLoadingDialog();
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    public void loadLocalData() {
        qualityProblems = LocalQualityProblemService.getAllQualityProblem(mStepId);
        view.refreshList(qualityProblems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; the list is simply reloaded from the cache.
        loadLocalData();
    }
}
