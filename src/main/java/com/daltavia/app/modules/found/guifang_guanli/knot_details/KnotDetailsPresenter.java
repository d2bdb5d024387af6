/*
 * Fetches settlement details and worker ratings over HTTP and reports them to the view. The
 * activity first sets year, month, user id and the from flag; start then requests the details.
 * getPingjiasData, called after setJJId, requests one worker's ratings. Both requests show a
 * loading dialog that onFinish hides, and both report a non-1 status or a failure as a message.
 */
package com.daltavia.app.modules.found.guifang_guanli.knot_details;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListEntity;

import org.xutils.http.RequestParams;

public class KnotDetailsPresenter extends KnotDetailsContract.Presenter {

    /**
     * 记录年月
     */
    public String year, month;
    public String userId;
    public String JJId;
    public int from;

    public void setFrom(int from) {
        this.from = from;
    }

    public KnotDetailsPresenter(KnotDetailsContract.View view) {
        super(view);

    }

    @Override
    public void start() {
        //开始请求数据
        getKnotDetailsData();
    }


    @Override
    public void destroy() {
    }


    public void setYear(String year) {
        this.year = year;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setJJId(String JJId) {
        this.JJId = JJId;
    }


    public void getKnotDetailsData() {
        RequestParams params = new RequestParams(API.GET_SETTLEMET_DETAILS);
        params.addParameter("UserId", userId);
        params.addParameter("year", year);
        params.addParameter("month", month);
        // Only from == 1 adds isQualified=1; any other value, including the default 0, omits the
        // parameter.
        if (from == 1) {
            params.addParameter("isQualified", "1");
        }
        view.showLoadingDialog();

        XHttp.get(params, KnotDetailsResponse.class, new RequestCallBack<KnotDetailsResponse>() {
            @Override
            public void onSuccess(KnotDetailsResponse result) {
                // Status 1 sends the data list to refreshList; any other status shows the server's
                // msg, and the list keeps its current rows.
                if (result.status == 1) {
                    view.refreshList(result.datas);
                    view.hindLoadingDialog();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                // onFinish hides the dialog and ends the refresh after either outcome.
                view.stopRefresh();
            }
        }, API.STANDARD_PERSON_LIST);
    }

    public void getPingjiasData() {
        RequestParams params = new RequestParams(API.GetWorkerRating);
        params.addParameter("UserId", userId);
        // JJId is the value last stored by setJJId, which the activity sets just before calling
        // this.
        params.addParameter("JJId", JJId);
        view.showLoadingDialog();
        XHttp.get(params, RatingWorkerListEntity.class, new RequestCallBack<RatingWorkerListEntity>() {
            @Override
            public void onSuccess(RatingWorkerListEntity result) {
                if (result.status == 1) {
                    view.hindLoadingDialog();
                    // The JJId sent in the request is passed back so the activity can hand it to
                    // the rating screen with the data.
                    view.getWorkerRatingSuccess(JJId, result.datas);
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GetWorkerRating);
    }
}
