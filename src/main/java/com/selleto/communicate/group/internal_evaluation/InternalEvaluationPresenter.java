/*
 * Loads one user's internal evaluation detail from the server, keeps its score items in memory,
 * lets the view swap in edited items, and posts the evaluation back. The score list is filled only
 * by a successful getInternalEvaluationData, so changeEvaluateScore and parseEvaluateScore have
 * nothing to work on before that. parseEvaluateScore builds the string a caller can hand to
 * submitEvaluate as pfString.
 */
package com.selleto.communicate.group.internal_evaluation;

import com.selleto.communicate.push.EventGroupChange;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class InternalEvaluationPresenter extends InternalEvaluationContract.Presenter {
    /**
     * Both ids are fixed at construction. PhotosFolderId goes into both requests, while jjid is
     * sent only by the detail request, since submitEvaluate takes its own jjId argument.
     */
    int PhotosFolderId;
    int jjid;
    /**
     * 评价得分
     */
    List<InternalEvaluationResponse.InternalEvaluation.PList> evaluateScoreList;

    public InternalEvaluationPresenter(InternalEvaluationContract.View view, int jjid, int PhotosFolderId) {
        super(view);
        this.jjid = jjid;
        this.PhotosFolderId = PhotosFolderId;
    }


    @Override
    public void start() {

    }

    @Override
    public void getInternalEvaluationData(int userid) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_DETAIL);
        params.addParameter("key", "cklb");
        params.addParameter("jjid", jjid);
        params.addParameter("PhotosFolderId", PhotosFolderId);
        params.addParameter("userid", userid);

        XHttp.get(params, InternalEvaluationResponse.class, new RequestCallBack<InternalEvaluationResponse>() {
            @Override
            public void onSuccess(InternalEvaluationResponse result) {
                // Only status 1 counts as success; any other status is routed to this callback's
                // own onError, so server-reported failures show the same toast as request
                // failures.
                if (1 == result.status) {
                    view.showInternalEvaluationData(result);
                    // Keeps a reference to the response's plist1, not a copy, so later edits
                    // through changeEvaluateScore change that same list; it stays null until a
                    // load succeeds.
                    evaluateScoreList = result.datas.plist1;
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_INTERNAL_EVALUATION_DETAIL);
    }

    @Override
    public void submitEvaluate(int sellUid, String sfnm, String yd, String qd, String jy, int jjId, String pfString, int assess, int userid, String Content) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.ADD_INTERNAL_EVALUATE);
        params.addParameter("sellUid", sellUid);
        params.addParameter("PhotosFolderId", PhotosFolderId);
        params.addParameter("sfnm", sfnm);
        params.addParameter("yd", yd);
        params.addParameter("qd", qd);
        params.addParameter("jy", jy);
        params.addParameter("jjId", jjId);
        params.addParameter("assessScore", pfString);
        params.addParameter("assess", assess);
        params.addParameter("userid", userid);
        params.addParameter("Content", Content);
        params.addParameter("apikey", "YOUR_API_KEY");

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.showToast("评价提交成功.");
                    view.finish();
                    // On success the screen is finished first, then an EventGroupChange with 0 is
                    // posted on the default EventBus.
                    EventBus.getDefault().post(new EventGroupChange(0));
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("评价提交失败：" + errorInfo);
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

    @Override
    public void changeEvaluateScore(InternalEvaluationResponse.InternalEvaluation.PList internalEvaluate) {
        if (RuleUtils.isEmptyList(evaluateScoreList)) {
            return;
        }
        int size = evaluateScoreList.size();
        for (int i = 0; i < size; i++) {
            if (internalEvaluate.AssessID == evaluateScoreList.get(i).AssessID) {
                evaluateScoreList.set(i, internalEvaluate);
                break;
            }
        }
    }

    @Override
    public String parseEvaluateScore() {
        String evaluateScore = "";
        if (!RuleUtils.isEmptyList(evaluateScoreList)) {
            int size = evaluateScoreList.size();
            for (int i = 0; i < size; i++) {
                evaluateScore = evaluateScore + evaluateScoreList.get(i).AssessID + ":" + (StringUtils.isEmpty(evaluateScoreList.get(i).pf) ? 0 : evaluateScoreList.get(i).pf) + "|";
            }
        }
        return evaluateScore;
    }

    @Override
    public List<InternalEvaluationResponse.InternalEvaluation.PList> getEvaluateScoreList() {
        return evaluateScoreList;
    }

}
