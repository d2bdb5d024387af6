/*
 * Requests pages of evaluations for one jjId and passes each response to the view. Replacing loads
 * go to showDatas and appended loads go to showMoreDatas. A non-1 status or a network error shows
 * a toast and then sends an empty response, so the view always finishes its refresh state.
 */
package com.selleto.communicate.group.all_evaluation;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class AllEvaluationPresenter extends AllEvaluationContract.Presenter {
    /**
     * Fixed at construction and sent with every request.
     */
    int jjId;

    public AllEvaluationPresenter(AllEvaluationContract.View view, int jjId) {
        super(view);
        this.jjId = jjId;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadNetData(int index, String typeId, int userId) {

        RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
        // typeId goes out as "userid", and u1 carries the real user id only under filter "1".
        params.addParameter("key", "cklist");
        params.addParameter("jjid", jjId);
        params.addParameter("index", index);
        params.addParameter("userid", typeId);
        if ("1".equals(typeId)) {
            params.addParameter("u1", userId);
        }
        XHttp.get(params, AllEvaluationResponse.class, new RequestCallBack<AllEvaluationResponse>() {
            @Override
            public void onSuccess(AllEvaluationResponse result) {
                // Only status 1 counts as success. Any other status goes to onError with the
                // server's msg.
                if (1 == result.status) {
                    view.showDatas(result);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
                // The empty response has null datas, so the view clears its list and shows the
                // empty page.
                view.showDatas(new AllEvaluationResponse());
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the loading dialog is always hidden.
                view.hindLoadingDialog();
            }
        }, API.GET_INTERNAL_EVALUATION_LIST);
    }

    @Override
    public void loadMoreData(int index, String typeId, int userId) {
        // Builds the same parameters as loadNetData; only the view callback differs.
        RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
        params.addParameter("key", "cklist");
        params.addParameter("jjid", jjId);
        params.addParameter("index", index);
        params.addParameter("userid", typeId);
        if ("1".equals(typeId)) {
            params.addParameter("u1", userId);
        }
        XHttp.get(params, AllEvaluationResponse.class, new RequestCallBack<AllEvaluationResponse>() {
            @Override
            public void onSuccess(AllEvaluationResponse result) {
                if (1 == result.status) {
                    view.showMoreDatas(result);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
                // A failed load more goes through showMoreDatas, so the items already loaded
                // are kept.
                view.showMoreDatas(new AllEvaluationResponse());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_INTERNAL_EVALUATION_LIST);
    }

    @Override
    public void destroy() {

    }
}
