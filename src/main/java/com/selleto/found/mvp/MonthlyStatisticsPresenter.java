/*
 * Loads pages of customer records for a statistics screen. setIntent must run first: it copies the
 * title, year, month, customer ids and the optional statistics key with its date range out of the
 * launching Intent's extras. loadData adds its step to the page counter and sends either the id
 * list or, when a key is present, the key and dates. On success page 0 goes to the view as a
 * refresh and other pages as more rows. Failures step the page back, and each request ends by
 * closing the dialog and calling loadSuccess.
 */
package com.selleto.found.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.customer.respone.CustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class MonthlyStatisticsPresenter extends MonthlystatisticsActivityContract.Presenter {

    private String TAG = MonthlyStatisticsPresenter.class.getSimpleName();
    /**
     * Page last requested; start resets it to 0 and loadData adds its argument before sending.
     */
    private int page = 0;

    String title = "";
    String year = "";
    String month = "";
    String ids = "";

    String StatisticsKey = "";
    String startDate = "";
    String endDate = "";

    public MonthlyStatisticsPresenter(MonthlystatisticsActivityContract.View view) {
        super(view);
    }

    @Override
    public void setIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras every field keeps its empty-string default; a bundle lacking a key sets
        // that field to null.
        if (bundle != null) {
            title = bundle.getString("title");
            year = bundle.getString("year");
            month = bundle.getString("month");
            ids = bundle.getString("ids");

            StatisticsKey = bundle.getString("StatisticsKey");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
        }
    }

    @Override
    public void loadData(int _page) {
        page = page + _page;
        // Snapshot of the page this request asked for. A failure rolls back only if no later call
        // moved the counter, e.g. a failed page 2 that returns after start reset it to 0 leaves 0
        // alone.
        final int sent = page;
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getLastLoginUserId());
        params.addParameter("role_id", UserHelper.getUser().userDuty);  // 用户的角色ID
        params.addParameter("page", page);                              // 页码
        params.addParameter("year", year);                              // 年
        params.addParameter("month", month);                            // 月
        // A statistics key takes precedence over the id list; the two filters are never sent
        // together.
        if (StringUtils.isEmpty(StatisticsKey)) {
            params.addParameter("customer_ids", ids);
        } else {
            params.addParameter("StatisticsKey", StatisticsKey);
            params.addParameter("startDate", startDate);
            params.addParameter("endDate", endDate);
        }

        view.showLoadingDialog();
        CL.e(TAG, "请求我的客户页面数据===" + params.toString());
        XHttp.get(params, CustomerResponse.class, new RequestCallBack<CustomerResponse>() {
            @Override
            public void onSuccess(CustomerResponse result) {
                // A non-zero Code changes nothing in the list and shows no message; it only steps
                // the page back.
                if (result.Code == 0) {
                    // Page 0 replaces the list; any other page is appended.
                    if (page == 0) {
                        view.refreshList(result.Data);
                    } else {
                        view.loadMore(result.Data);
                    }
                } else if (page == sent) {
                    page -= _page;
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (page == sent) {
                    page -= _page;
                }
                view.showMessage("获取客户数据失败，错误码为：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                // Called after success and error alike, so the view hears back from every request
                // whatever its outcome.
                view.loadSuccess();
            }
        }, API.GET_CUSTOMER);
    }

    @Override
    public void start() {
        page = 0;
        loadData(page);
    }

    @Override
    public void destroy() {

    }
}
