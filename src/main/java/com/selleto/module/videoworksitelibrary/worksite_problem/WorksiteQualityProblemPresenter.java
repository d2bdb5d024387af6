/*
 * Shows one worksite's quality problems and posts confirm or reject decisions for a single
 * problem. It shows the locally cached list first, then fetches from the server and refreshes both
 * the cache and the list. initVariable must run before start, because both fetch paths read the
 * JJId and stepId it copies from the bundle. Fetched lists are written to the local cache under
 * JJId and read back from it, so the view shows the cached copy, and qualityProblems keeps that
 * copy for index lookups in startQualityProblemOperation.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem;

import android.content.Context;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.QualityProblemContract;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.RemoteQualityProblemService;

import java.util.List;

import org.xutils.http.RequestParams;

public class WorksiteQualityProblemPresenter extends QualityProblemContract.Presenter{

    public Context mContext;
    private String JJId;
    /**
     * Static, so every instance shares it and getStepId can read it; each initVariable call
     * overwrites it, and start chooses the fetch path by whether it is null.
     */
    public static String stepId;
    /**
     * The last list handed to the view; positions passed to startQualityProblemOperation index
     * into it.
     */
    private List<QualityProblemResponse.QualityProblem> qualityProblems;

    public WorksiteQualityProblemPresenter(QualityProblemContract.View view, Context context) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void loadNetData() {
        // The dialog is closed in onFinish, which runs after both success and error.
        view.showLoadingDialog();
        RemoteQualityProblemService.getWorksiteQualityProblemList(JJId, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                // Statuses 1 and 0 are handled the same way, so an empty result also replaces the
                // cache; any other status goes to onError with the server's message.
                if (result.status == 1) {
                    //更新现场落实问题缓存
                    LocalQualityProblemService.refreshWorksiteQualityProblemCached(result.qualityProblemList, JJId);

                    //局部刷新列表
                    qualityProblems = LocalQualityProblemService.getAllWorksiteQualityProblem(JJId);
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);

                } else if (result.status == 0) {
                    //更新现场落实问题缓存
                    LocalQualityProblemService.refreshWorksiteQualityProblemCached(result.qualityProblemList, JJId);

                    //局部刷新列表
                    qualityProblems = LocalQualityProblemService.getAllWorksiteQualityProblem(JJId);
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
                // State 1 tells the view the refresh failed; the success paths pass 0.
                view.stopListRefresh(1);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }


    @Override
    public void start() {

        // Cached data is shown before any request, so the list is filled even with no network.
        loadLocalData();

        if (!NetUtils.isConnected(mContext)) {
            //如果没有网络但有缓存，提示已加载本地数据
            if ((qualityProblems != null && qualityProblems.size() > 0)) {
                view.showToast("当前无网络连接，已加载本地数据");
            }
        }
        // With no step, the whole worksite list is fetched by JJId; with a step, only that step's
        // problems are requested.
        if (WorksiteQualityProblemPresenter.stepId == null) {
            loadNetData();
        } else {
            loadData();
        }

    }
    /**
     * Fetches the current step's problems for the last logged-in user, with retries disabled. The
     * result is still cached and read back under JJId. Status 0 shows the empty page and leaves
     * the cache alone. This path neither shows nor hides the loading dialog.
     */
    private void loadData(){
        RequestParams params = new RequestParams(API.GET_QUALITYPROBLEM_LIST);
        params.setMaxRetryCount(0);
        params.addBodyParameter("stepId", WorksiteQualityProblemPresenter.stepId);
        params.addBodyParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        XHttp.get(params, QualityProblemResponse.class, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                if (result.status == 1) {
                    //更新现场落实问题缓存
                    LocalQualityProblemService.refreshWorksiteQualityProblemCached(result.qualityProblemList, JJId);

                    //局部刷新列表
                    qualityProblems = LocalQualityProblemService.getAllWorksiteQualityProblem(JJId);
                    view.refreshList(qualityProblems);
                    view.stopListRefresh(0);

                } else if (result.status == 0) {
                    //没有资料
                    view.showEmptyPage();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
                view.stopListRefresh(1);
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_QUALITYPROBLEM_LIST);
    }

    /**
     * 加载本地数据
     */
    public void loadLocalData(){
        // start checks the result for null and empty before it shows its offline toast.
        qualityProblems = LocalQualityProblemService.getAllWorksiteQualityProblem(JJId);
        view.refreshList(qualityProblems);
    }


    @Override
    public void cancleAllRequest() {

    }

    @Override
    public void initVariable(ShootPageBundle shootPageBundle) {
        JJId = shootPageBundle.JJId;
        stepId = shootPageBundle.stepId;
    }

    @Override
    public void initView() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void startQualityProblemOperation(int From, int index) {
        //-1是新增质量问题
        if (index == -1) {
            // A new problem is opened with only the presenter's current stepId and JJId.
            view.startQualityProblemOperation(null, null, stepId, From, null, JJId);
        } else {
            //不为-1的数据是点击 item 跳转的数据
            QualityProblemResponse.QualityProblem qualityProblem = qualityProblems.get(index);
            // Any other index must be a valid position in the last loaded list; the item's own
            // step and worksite ids are used, not the presenter's.
            view.startQualityProblemOperation(null, qualityProblem.qualityProblemId, qualityProblem.stepId, From, qualityProblem.JJParticularsName, qualityProblem.JJId);

        }
    }

    public static String getStepId() {
        return stepId;
    }


    @Override
    public void confirm(String qualityProblemId, final boolean isConfirm, final int index){
        // Posts status 1 for confirm and 0 for reject. The view gets confirmFinished with false on
        // any non-1 status or transport error, so it can revert the item at index.
        RequestParams params = new RequestParams(API.POST_CONFIRM_QUALITY_PROBLEM);
        params.addParameter("zlysid", qualityProblemId);
        params.addParameter("status", isConfirm ? 1 : 0);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    //确认成功
                    view.confirmFinished(index, true);
                } else {
                    view.confirmFinished(index, false);
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                view.confirmFinished(index, false);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }

}
