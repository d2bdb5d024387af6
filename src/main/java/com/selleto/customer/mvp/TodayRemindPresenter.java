/*
 * Fetches the day's reminders for the current user from the server, stores each good reply under
 * the requested date, and passes the merged list and ranking figures to the view. Each load also
 * starts a TodayRemindResponseLocalCache task for the same date and cancels the one from the
 * previous load. delay posts an update for one reminder and reloads the list on success. doFinish
 * reports a photo folder as finished and answers through a listener.
 */
package com.selleto.customer.mvp;

import android.content.Context;

import com.selleto.customer.cache.TodayRemindResponseDBHelper;
import com.selleto.customer.cache.TodayRemindResponseLocalCache;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TodayRemindPresenter extends TodayRemindContract.Presenter {
    private String TAG = TodayRemindPresenter.class.getSimpleName();
    private TodayRemindResponseLocalCache todayRemindResponseLocalCache;
    private Context context;
    /**
     * Date sent with each load; it starts empty, so start() requests with an empty date until
     * querryByDate sets one.
     */
    private String querryDate = "";

    public TodayRemindPresenter(TodayRemindContract.View view, Context context) {
        super(view);
        this.context = context;

    }


    @Override
    public void querryByDate(String date) {
        // Stored before loading so later reloads, such as the one after a delay, keep using this
        // date.
        querryDate = date;
        getCustomerList();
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
        // The previous task is cancelled before a new one starts for the current date, so at most
        // one task is left uncancelled.
        if (todayRemindResponseLocalCache != null)
            todayRemindResponseLocalCache.cancel(true);
        todayRemindResponseLocalCache = new TodayRemindResponseLocalCache(context, querryDate);
        todayRemindResponseLocalCache.execute();
        RequestParams params = new RequestParams(API.GET_TODAY_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        // Captured so a reply is saved under the date it was requested for: if querryByDate moves
        // from a first date to a second before the first reply arrives, that reply is still stored
        // under the first date.
        final String requestDate = querryDate;
        params.addParameter("date", querryDate);
        params.addParameter("role_id", UserHelper.getUser().userDuty);
        CL.e(TAG, "获取数据的链接:" + params.toString());
        XHttp.get(params, TodayRemindResponse.class, new RequestCallBack<TodayRemindResponse>() {
            @Override
            public void onSuccess(TodayRemindResponse result) {
                if (result.Code == 0) {
                    // Only Code 0 replies are stored, and they are stored before the view is
                    // updated.
                    TodayRemindResponseDBHelper.saveToDB(context, result, requestDate);
                    // The view gets Remind, then TelRemind, then RemindProject in that order. A
                    // missing list is skipped, so the view still gets the lists that are present.
                    List<TodayRemindResponse.DataBean.RemindBean> list = new ArrayList<TodayRemindResponse.DataBean.RemindBean>();
                    if (result.getData() != null) {
                        if (result.getData().getRemind() != null)
                            list.addAll(result.getData().getRemind());
                        if (result.getData().getTelRemind() != null)
                            list.addAll(result.getData().getTelRemind());
                        if (result.getData().getRemindProject() != null)
                            list.addAll(result.getData().getRemindProject());
                    }
                    view.refreshList(list);
                    // The ranking view is left unchanged when the reply has no Statistical block.
                    if (result.getData() != null && result.getData().getStatistical()!=null)
                        view.refrreshRankingView(result.getData().getStatistical());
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

            }
        }, API.GET_TODAY_CUSTOMER);
    }

    @Override
    public void delay(TodayRemindResponse.DataBean.RemindBean remindBean) {

        // Every value is taken from remindBean as it is, so the caller must make any edits on it
        // before calling.
        RequestParams params = new RequestParams(API.GET_CRM_REMIND);
        params.addParameter("method", "update");
        params.addParameter("type", remindBean.type);
        params.addParameter("id", remindBean.id);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("celue_detail_id", remindBean.celue_detail_id);
        params.addParameter("remind_date", remindBean.remind_date);
        params.addParameter("delay_date", remindBean.delay_date);
        params.addParameter("customer_id", remindBean.customer_id);
        params.addParameter("progress_1", remindBean.progress_1);
        params.addParameter("progress_2", remindBean.progress_2);
        params.addParameter("explain", remindBean.explain);
        CL.e(TAG, "获取数据的链接:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.showToast(result.Message);
                    // Reloads with the current querryDate so the list reflects the update.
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
     * Callback for doFinish: a reply ends in exactly one of these calls, and a network error
     * counts as failure.
     */
    public interface DoFinishListener {
        void onSuccess();

        void onFailed();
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
                // The server message is shown for both outcomes; only status 1 counts as success.
                view.showToast(result.msg);
                if (result.status == 1) {
                    doFinishListener.onSuccess();
                } else {
                    doFinishListener.onFailed();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                doFinishListener.onFailed();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();

            }
        });

    }
}
