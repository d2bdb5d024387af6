/*
 * Extends the documentary abnormal list so that the delay action opens a customer delay dialog,
 * and confirming it sends an update request that reloads the list on success. showDelayDialog
 * copies the chosen entry into a RemindBean. CustomerDelayHelper shows that bean and hands the
 * confirmed bean to delay. delay turns each bean field into a query parameter of an HTTP GET.
 * Tapping an entry opens DocumentaryActivity for that entry's customer.
 */
package com.selleto.customer.activity;

import android.content.Intent;

import com.selleto.customer.dialog.CustomerDelayHelper;
import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.time_limit.list.DocumentaryAbnormalActivity;
import com.selleto.module.worksitelistlibrary.time_limit.list.DocumentaryAbnormalResponse;

import org.xutils.http.RequestParams;

public class ECDocumentaryAbnormalActivity extends DocumentaryAbnormalActivity {


    @Override
    public void showDelayDialog(final DocumentaryAbnormalResponse.DataBean dataBean) {
        // The superclass handler runs first and stays in effect, and the customer dialog is shown
        // in addition to whatever it does.
        super.showDelayDialog(dataBean);
        TodayRemindResponse.DataBean.RemindBean item = new TodayRemindResponse.DataBean.RemindBean();
        // Numeric ids become strings by concatenation with an empty string, because the bean
        // fields are strings. id and celue_detail_id both get the same strategy detail id.
        item.id = dataBean.getCelue_detail_id()+"";
        // remind_date and delay_date both start at the entry's end date, so confirming without
        // changes sends identical dates.
        item.remind_date = dataBean.getStrEndDate();
        item.delay_date = dataBean.getStrEndDate();
        item.explain = dataBean.getFine_explain();
        item.celue_detail_id = dataBean.getCelue_detail_id()+"";
        item.customer_id = dataBean.getCustomer_id()+"";
        item.delay_id = dataBean.getDelay_id();

        final CustomerDelayHelper customerDelayHelper = new CustomerDelayHelper(ECDocumentaryAbnormalActivity.this, item);
        customerDelayHelper.setOnConfirmClickListener(new CustomerDelayHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(TodayRemindResponse.DataBean.RemindBean item) {
                // The bean handed back by the helper is the one sent to the server.
                delay(item);
            }
        });
        customerDelayHelper.show();
    }

    @Override
    public void documentaryOnItemClickListener(DocumentaryAbnormalResponse.DataBean item) {
        super.documentaryOnItemClickListener(item);
        Intent intent = new Intent(ECDocumentaryAbnormalActivity.this, DocumentaryActivity.class);
        // The customer id is used as the documentary id for the detail screen.
        intent.putExtra("documentaryId", item.getCustomer_id()+"");
        startActivity(intent);
    }

    public void delay(TodayRemindResponse.DataBean.RemindBean item){
        // The request goes to API.GET_CRM_REMIND with method=update. user_id is read from
        // UserHelper at send time rather than taken from the entry.
        RequestParams params = new RequestParams(API.GET_CRM_REMIND);
        params.addParameter("id", item.id);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("celue_detail_id", item.celue_detail_id);
        params.addParameter("remind_date", item.remind_date);
        params.addParameter("delay_date", item.delay_date);
        params.addParameter("customer_id", item.customer_id);
        params.addParameter("explain", item.explain);
        params.addParameter("delay_id", item.delay_id);
        // The loading dialog shown here is hidden only in onFinish.
        showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Code 0 counts as success: the server message is shown and filterRefreshData
                // reloads the list. Any other code shows the message without reloading.
                if (result.Code == 0) {
                    showToast(result.Message);
                    filterRefreshData();
                } else {
                    showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Transport failures show the FailedReason's toString text, since no server
                // message exists.
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_TODAY_CUSTOMER);
    }
}
