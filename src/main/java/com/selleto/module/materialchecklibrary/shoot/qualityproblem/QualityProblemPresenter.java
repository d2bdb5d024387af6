/*
 * Loads the quality problem list for one step and posts pass or fail confirmations, reporting each
 * outcome through the View. initVariable must run before any request because it sets the step id,
 * JJId and JJParticularsName. The last successfully loaded list is kept so that a row position
 * given by the fragment can be turned back into a problem id. After a successful load or a
 * finished confirm the View is told to refresh or rebind. The loading dialog opened by start or
 * confirm is closed in each request's onFinish.
 */
package com.selleto.module.materialchecklibrary.shoot.qualityproblem;

import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.api.API;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.util.List;

import org.xutils.http.RequestParams;

public class QualityProblemPresenter extends QualityProblemContract.Presenter {


    private String TAG = QualityProblemPresenter.class.getSimpleName();

    private String basePath;
    private String mStepId;
    private String mJjParticularsName;

    /**
     * Replaced on each successful load and indexed by row position in
     * startQualityProblemOperation; null until the first success.
     */
    private List<QualityProblemResponse.QualityProblem> qualityProblems;
    private String JJId;

    public QualityProblemPresenter(QualityProblemContract.View view) {
        super(view);
    }


    @Override
    public void initView() {

    }

    @Override
    public void loadNetData() {
        RemoteQualityProblemService.getQualityProblemList(mStepId, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                // Status 1 is success. Any other status goes through this callback's own onError
                // with SERVER_REPROT_ERROR, so server rejections and network failures show the
                // same reload dialog.
                if (result.status == 1) {
                    qualityProblems = result.qualityProblemList;
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The message is built from the reason only, and the dialog's reload button calls
                // loadNetData again.
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void startQualityProblemOperation(int from, int position) {
        // -1 marks a new problem, so no problem id is sent; any other position indexes
        // qualityProblems, which must already hold a successful load.
        if (position == -1) {
            view.startQualityProblemOperation(null, null, mStepId, from, mJjParticularsName,JJId);
        } else {
            view.startQualityProblemOperation(null, qualityProblems.get(position).qualityProblemId, mStepId, from, mJjParticularsName,JJId);
        }
    }

    @Override
    public void initVariable(ShootPageActivity.ShootPageBundle shootPageBundle) {
        this.JJId = shootPageBundle.JJId;
        this.mStepId = shootPageBundle.stepId;
        this.mJjParticularsName = shootPageBundle.JJParticularsName;
        // Example: JJId "J1" and step id "S2" give the quality problem base path followed by
        // "/J1/S2".
        basePath = FileConfig.getQualityProblemBasePath() + "/" + JJId + "/" + mStepId;

    }


    @Override
    public void confirm(String qualityProblemId, boolean isChecked, final int position) {
        RequestParams params = new RequestParams(API.POST_CONFIRM_QUALITY_PROBLEM);

        // zlysid carries the problem id; status is 1 when the switch is checked and 0 otherwise.
        params.addParameter("zlysid", qualityProblemId);
        params.addParameter("status", isChecked ? 1 : 0);
        view.showLoadingDialog();

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Only status 1 counts as success. A rejected confirm shows the server's msg and,
                // like a network error, reports false so the fragment rebinds the row.
                if (result.status == 1) {
                    view.confirmFinished(position, true);
                } else {
                    view.confirmFinished(position, false);
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                view.confirmFinished(position, false);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void cancleAllRequest() {

    }


    @Override
    public void start() {
        // The dialog opened here is closed by the request's onFinish.
        view.showLoadingDialog();
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code 11: the operation screen changed the data
        if (requestCode == QualityProblemFragment.REQUESTCODE && resultCode == 11) {
            // The full list is fetched again instead of patching only the changed problem.
            loadNetData();
        }
    }
}
