/*
 * Fetches pages of internal evaluations with XHttp GET requests and hands each reply to the view.
 * getEvaluationDatas sends its result to refreshEvaluationList and loadMoreEvaluationDatas sends
 * its result to loadMoreEvaluationList; both build the same parameters. A reply whose status is
 * not 1 goes to onError, which shows a toast with the message and passes an empty
 * EvaluationResponse so the view can still end its pull state.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.internal;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

/**
 * 内部评价
 */

public class InternalEvaluationPresenter extends InternalEvaluationContract.Presenter {

  int jjId;
  public InternalEvaluationPresenter(InternalEvaluationContract.View view, int jjId) {
    super(view);
    this.jjId = jjId;
  }

  @Override
  public void start() {

  }

  @Override
  public void getEvaluationDatas(int index,String typeId,int userId) {
    RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
    params.addParameter("key","nbpl");
    params.addParameter("index", index);
    // userid is always the last logged-in user from UserHelper, not the userId argument; the
    // argument is sent, as u1, only when typeId is "1".
    params.addParameter("userid", UserHelper.getLastLoginUserId());
    if ("1".equals(typeId)) {
      params.addParameter("u1", userId);
    }
    XHttp.get(params, EvaluationResponse.class, new RequestCallBack<EvaluationResponse>() {
      @Override
      public void onSuccess(EvaluationResponse result) {
        // Only status 1 counts as success; any other status is passed to onError with the server's
        // msg.
        if (1 == result.status) {
          view.refreshEvaluationList(result);
        } else {
          onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
        }
      }

      @Override
      public void onError(FailedReason reason, String errorInfo) {
        view.showToast("数据加载失败：" + errorInfo);
        // The empty response has null datas, so the fragment ends the pull without changing its
        // list.
        view.refreshEvaluationList(new EvaluationResponse());
      }

      @Override
      public void onFinish() {
        // onFinish hides the loading dialog for success and error alike.
        view.hindLoadingDialog();
      }
    }, API.GET_INTERNAL_EVALUATION_LIST);
  }

  @Override
  public void loadMoreEvaluationDatas(int index, String typeId, int userId) {
    RequestParams params = new RequestParams(API.GET_INTERNAL_EVALUATION_LIST);
    params.addParameter("key","nbpl");
    params.addParameter("index", index);
    params.addParameter("userid", UserHelper.getLastLoginUserId());
    if ("1".equals(typeId)) {
      params.addParameter("u1", userId);
    }
    XHttp.get(params, EvaluationResponse.class, new RequestCallBack<EvaluationResponse>() {
      @Override
      public void onSuccess(EvaluationResponse result) {
        if (1 == result.status) {
          view.loadMoreEvaluationList(result);
        } else {
          onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
        }
      }

      @Override
      public void onError(FailedReason reason, String errorInfo) {
        view.showToast("数据加载失败：" + errorInfo);
        // On load-more, the empty response also makes the fragment step its page index back by
        // one.
        view.loadMoreEvaluationList(new EvaluationResponse());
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
