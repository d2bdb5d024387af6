/*
 * Presenter for the customer list screen. It copies year, month and ids from the Intent, then
 * loads pages of CustomerResponse data from the customer endpoint with those values. The page
 * counter is shared between start, which resets it to 0, and loadData, which adds its argument. A
 * response for page 0 goes to refreshList and later pages go to loadMore. A failed request steps
 * the counter back, and onFinish always ends with loadSuccess.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.CustomerResponse;

import org.xutils.http.RequestParams;

public class MonthlyStatisticsPresenter extends MonthlystatisticsActivityContract.Presenter {

    private String TAG = MonthlyStatisticsPresenter.class.getSimpleName();


    /**
     * Current page index; 0 is the first page and selects refreshList over loadMore.
     */
    private int page = 0;

    String title = "";
    String year = "";
    String month = "";
    String ids = "";

    public MonthlyStatisticsPresenter(MonthlystatisticsActivityContract.View view) {
        super(view);
    }

    @Override
    public void setIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras the fields keep "", and any key missing from a present bundle becomes
        // null.
        if (extras != null) {
            title = extras.getString("title");
            year = extras.getString("year");
            month = extras.getString("month");
            ids = extras.getString("ids");
        }
    }

    @Override
    public void loadData(int _page) {
        // The increment happens before sending. For example, page 2 with loadData(1) sends page 3
        // and records sent = 3, while start passes 0 and sends page 0.
        page += _page;
        final int sent = page;
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getLastLoginUserId());
        params.addParameter("role_id", UserHelper.getUser().userDuty);
        params.addParameter("page", page);
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("customer_ids", ids);


        view.showLoadingDialog();
        CL.e(TAG, "请求我的客户页面数据===" + params.toString());
        XHttp.get(params, CustomerResponse.class, new RequestCallBack<CustomerResponse>() {
            @Override
            public void onSuccess(CustomerResponse result) {
                // A non-zero Code shows nothing but steps the page back. The list stays as it was,
                // and onFinish still ends the loading state.
                if (result.Code == 0) {//成功
                    // page is read at response time, so a reset by start while this request was
                    // pending makes its result replace the list.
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
                // Same rollback as for a non-zero Code: a failed page 3 returns the counter to 2
                // unless another call changed it meanwhile.
                if (page == sent) {
                    page -= _page;
                }
                view.showMessage("获取客户数据失败，错误码为：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the view always closes its dialog and pull
                // indicators.
                view.hindLoadingDialog();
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
