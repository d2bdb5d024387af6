/*
 * Loads, postpones and finishes today-remind items through XHttp and pushes the results to the
 * view. getCustomerList sends a GET with method select, filtered by the stored query date and the
 * user's id and role. delay hits the same endpoint with method update and reloads the list on
 * success. doFinish posts to a separate endpoint and reports to its own listener. Each request
 * shows the loading dialog first and hides it in onFinish.
 */
package com.daltavia.app.modules.crm.today_remind;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class TodayRemindPresenter extends TodayRemindContract.Presenter {
    private String TAG       = TodayRemindPresenter.class.getSimpleName();
    /**
     * Starts empty, so start() and any load before querryByDate send an empty date. Every later
     * reload, including the one after a delay, reuses it.
     */
    private String querryDate = "";

    public TodayRemindPresenter(TodayRemindContract.View view) {
        super(view);
    }

    @Override
    public void querryByDate(String date) {
        // Storing the date before loading keeps the same filter for the reload that follows a
        // successful delay.
        this.querryDate = date;
        getCustomerList();
    }

    @Override
    public void doFinish(String photosFolderId, final DoFinishListener doFinishListener) {
        RequestParams params = new RequestParams(API.POST_DO_FINISH);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                // Status 1 counts as success; any other status calls onFailed. The server message
                // is toasted either way.
                if (result.status == 1) {
                    doFinishListener.onSuccess();
                } else {
                    doFinishListener.onFailed();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Request failures also call onFailed, so the listener hears back on the error
                // path as well.
                view.showToast(reason.toString());
                doFinishListener.onFailed();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        getCustomerList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getCustomerList() {
        RequestParams params = new RequestParams(API.GET_TODAY_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("date", querryDate);
        params.addParameter("role_id", UserHelper.getUser().userDuty);
        CL.e(TAG, "获取数据的链接:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, TodayRemindResponse.class, new RequestCallBack<TodayRemindResponse>() {
            @Override
            public void onSuccess(TodayRemindResponse result) {
                // Code 0 means success and the list goes to the view as received; otherwise only
                // the server message is shown.
                if (result.Code == 0) {
                    view.refreshList(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_TODAY_CUSTOMER);
    }

    @Override
    public void delay(TodayRemindResponse.DataBean dataBean) {
        // Same endpoint as the list load, told apart by method update. delay_date and explain come
        // from the item fields that CustomerDelayHelper fills from its picker and reason field on
        // submit.
        RequestParams params = new RequestParams(API.GET_TODAY_CUSTOMER);
        params.addParameter("method", "update");
        params.addParameter("type", dataBean.type);
        params.addParameter("id", dataBean.id);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("celue_detail_id", dataBean.celue_detail_id);
        params.addParameter("remind_date", dataBean.remind_date);
        params.addParameter("delay_date", dataBean.delay_date);
        params.addParameter("customer_id", dataBean.customer_id);
        params.addParameter("progress_1", dataBean.progress_1);
        params.addParameter("progress_2", dataBean.progress_2);
        params.addParameter("explain", dataBean.explain);
        CL.e(TAG, "获取数据的链接:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.showToast(result.Message);
                    // After a success the list reloads with the stored date. That call shows and
                    // hides its own loading dialog.
                    getCustomerList();
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_TODAY_CUSTOMER);
    }

    /**
     * Reports the result of doFinish. It is called on a non-1 status and on request errors as well
     * as on success.
     */
    public interface DoFinishListener {
        void onSuccess();

        void onFailed();
    }
}
