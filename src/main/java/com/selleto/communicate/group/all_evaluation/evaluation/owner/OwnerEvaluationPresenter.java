/*
 * Fetches evaluation pages from API.GET_INTERNAL_EVALUATION_LIST and passes each parsed
 * EvaluationResponse to the view given at construction. The first-load and load-more methods send
 * the same parameters and differ only in which view method receives the result. On a server error
 * status or a request failure, the view shows a toast and gets an empty response. Each request's
 * onFinish hides the loading dialog.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.owner;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class OwnerEvaluationPresenter extends OwnerEvaluationContract.Presenter {

    int jjId;

    public OwnerEvaluationPresenter(OwnerEvaluationContract.View view,int jjId) {
        super(view);
        this.jjId = jjId;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getEvaluationDatas(int index, String status, int userId) {

        RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
        params.addParameter("key","yzpl");
        params.addParameter("index", index);
        // userid is read from the login state on each call; the userId argument is sent, as u1,
        // only when status is "1".
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        if ("1".equals(status)) {
            params.addParameter("u1", userId);
        }

        XHttp.get(params, EvaluationResponse.class, new RequestCallBack<EvaluationResponse>() {
            @Override
            public void onSuccess(EvaluationResponse result) {
                // Only status 1 counts as success. Any other value is routed to onError with the
                // server message, so the view still gets exactly one list callback.
                if (1 == result.status){
                    view.refreshEvaluationList(result);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR,result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
                // A new EvaluationResponse has null datas, which the view turns into an empty
                // list.
                view.refreshEvaluationList(new EvaluationResponse());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_INTERNAL_EVALUATION_LIST);
    }

    @Override
    public void loadMoreEvaluationDatas(int index, String status, int userId) {

        RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
        params.addParameter("key","yzpl");
        params.addParameter("index", index);
        params.addParameter("userid", UserHelper.getLastLoginUserId());
        if ("1".equals(status)) {
            params.addParameter("u1", userId);
        }

        XHttp.get(params, EvaluationResponse.class, new RequestCallBack<EvaluationResponse>() {
            @Override
            public void onSuccess(EvaluationResponse result) {
                if (1 == result.status){
                    view.loadMoreEvaluationList(result);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR,result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
                // Null datas here tells the view to keep its rows and step its page index back.
                view.loadMoreEvaluationList(new EvaluationResponse());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_INTERNAL_EVALUATION_LIST);
    }
}
