/*
 * Sends one GET for a page of customer records with no operation and routes the reply to one view
 * method. Both the page index code and pagesize steer the routing: an empty page signals no data,
 * page 0 replaces the list, and a later page shorter than pagesize marks the end. An error shows a
 * toast and reports the failed page. The pull indicator is stopped after success and failure
 * alike.
 */
package com.selleto.customer.mvp;

import android.content.Context;

import com.selleto.customer.cache.TodayRemindResponseLocalCache;
import com.selleto.customer.respone.CustomerNoOperaResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class PastDaysNoOperaNodelayPresenter extends PastDaysNoOperaNodelayContract.Presenter {

    private Context mContext;
    private String TAG = TodayRemindPresenter.class.getSimpleName();
    private TodayRemindResponseLocalCache todayRemindResponseLocalCache;

    public PastDaysNoOperaNodelayPresenter(PastDaysNoOperaNodelayContract.View view, Context context) {
        super(view);
        this.mContext = context;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getPastDaysNoOpera(String startdate, String enddate, String StatisticsKey, final int code, final int pagesize, String SearchUserId) {

        RequestParams requestParams = new RequestParams(API.POST_REMIND_DETAILS);

        requestParams.addParameter("method", "select");
        // The signed-in user's id is sent as user_id, and SearchUserId goes out as a separate
        // field.
        requestParams.addParameter("user_id", UserHelper.getUser().id);
        requestParams.addParameter("startdate", startdate);
        requestParams.addParameter("enddate", enddate);
        requestParams.addParameter("StatisticsKey", StatisticsKey);
        requestParams.addParameter("code", code);
        requestParams.addParameter("pagesize", pagesize);
        requestParams.addParameter("SearchUserId", SearchUserId);


        XHttp.get(requestParams, CustomerNoOperaResponse.class, new RequestCallBack<CustomerNoOperaResponse>() {
            @Override
            public void onSuccess(CustomerNoOperaResponse result) {
                // The empty check comes first, so an empty page 0 reaches loadNodata rather than
                // refreshList, and an empty later page never reaches loadMoreList. Example:
                // pagesize 20 and code 2 with 7 rows gives loadMoreList(rows, true); with 20 rows
                // it gives false.
                if (result.getData().size() <= 0){
                    view.loadNodata();
                }else if(code == 0){
                    view.refreshList(result.getData());
                }else if (result.getData().size() < pagesize){
                    view.loadMoreList(result.getData(),true);
                }else{
                    view.loadMoreList(result.getData(),false);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                // code is the same page index that was requested, handed back unchanged.
                view.loadFailed(code);
            }

            @Override
            public void onFinish() {
                // The pull indicators are ended here, so a failed page does not keep spinning.
                view.stopRefresh();
            }
        }, API.POST_REMIND_DETAILS);
    }
}
