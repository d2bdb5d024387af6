/*
 * Fetches one page of not-called reminders and routes the result to the view. Page 0 always
 * replaces the list, a later page is appended, and a failure reports the page number back. The
 * view's pull indicators are ended in onFinish.
 */
package com.selleto.customer.activity.phone;

import android.content.Context;

import com.selleto.customer.cache.TodayRemindResponseLocalCache;
import com.selleto.customer.mvp.TodayRemindPresenter;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class PastDaysDidNotCallPresenter extends PastDaysDidNotCallContract.Presenter {
    private String TAG = TodayRemindPresenter.class.getSimpleName();
    private Context mContext;
    private TodayRemindResponseLocalCache todayRemindResponseLocalCache;

    public PastDaysDidNotCallPresenter(PastDaysDidNotCallContract.View view, Context context) {
        super(view);
        mContext = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * code is the zero-based page and is sent as the code parameter; the callbacks capture it, so
     * they act on the page that was asked for even if the view's page has moved on.
     */
    @Override
    public void getPastDaysDidNotCall(String startdate, String enddate, String StatisticsKey, final int code, final int pagesize, String SearchUserId) {
        RequestParams params = new RequestParams(API.REMIND_DETAILS);
        params.addParameter("method", "select");
        // The user id comes from UserHelper's current user, not from the view.
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("startdate", startdate);
        params.addParameter("enddate", enddate);
        params.addParameter("StatisticsKey", StatisticsKey);
        params.addParameter("code", code);
        params.addParameter("pagesize", pagesize);
        params.addParameter("SearchUserId", SearchUserId);
        XHttp.get(params, DidNotCallBean.class, new RequestCallBack<DidNotCallBean>() {

            @Override
            public void onSuccess(DidNotCallBean result) {
                // An empty first page also lands here, so the rows shown before the refresh are
                // cleared first.
                if (result.getData().size() <= 0) {
                    if (code == 0) {
                        view.refreshList(result.getData());
                    }
                    view.loadNodata();
                } else {
                    if (code == 0) {
                        view.refreshList(result.getData());
                    } else {
                        // A short page tells the view that no more rows follow: with pagesize 10,
                        // 4 rows pass true and 10 rows pass false.
                        if (result.getData().size() < pagesize) {
                            view.loadMoreList(result.getData(), true);
                        } else {
                            view.loadMoreList(result.getData(), false);
                        }
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                // Passing code lets the view step back only if its page still matches.
                view.loadFailed(code);
            }

            @Override
            public void onFinish() {
                // The pull indicators are ended here, so a failed page does not keep spinning.
                view.stopRefresh();
            }
        }, API.REMIND_DETAILS);
    }
}
