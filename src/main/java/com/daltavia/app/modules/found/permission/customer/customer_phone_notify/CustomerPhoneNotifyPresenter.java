/*
 * Loads and saves role call-reminder settings over HTTP. Both requests go to API.GET_TELREMIND,
 * selected by a "method" parameter of "select" or "update". Each is scoped by the current user's
 * zUId as company_id and by celueId. start only loads; a successful save calls editSuccess on the
 * view, which calls start again, so a save is followed by a reload. Each request shows the loading
 * dialog first and hides it in onFinish.
 */
package com.daltavia.app.modules.found.permission.customer.customer_phone_notify;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerPhoneNotifyResponse;

import org.xutils.http.RequestParams;

public class CustomerPhoneNotifyPresenter extends CustomerPhoneNotifyContract.Presenter {
    /**
     * Stays null until setCelueId is called, in which case a null celue_id is sent.
     */
    String celueId;

    @Override
    public void setCelueId(String celueId) {
        this.celueId = celueId;
    }

    public CustomerPhoneNotifyPresenter(CustomerPhoneNotifyContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void getData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_TELREMIND);
        params.addParameter("method", "select");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        XHttp.get(params, CustomerPhoneNotifyResponse.class, new RequestCallBack<CustomerPhoneNotifyResponse>() {
            @Override
            public void onSuccess(CustomerPhoneNotifyResponse data) {
                // Code 0 means success; any other code shows the server's Message instead of
                // touching the list.
                if (data.Code == 0) {
                    view.refreshList(data.Data);
                } else {
                    view.showToast(data.Message);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                // On a transport error the shown list is left as it was, and the error text
                // follows a fixed prefix.
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown at the start of getData.
                view.hindLoadingDialog();
            }
        }, API.GET_TELREMIND);
    }

    @Override
    public void setData(String data) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_TELREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        // data carries the whole list serialized by the activity, not just the changed roles.
        params.addParameter("data", data);
        XHttp.post(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse data) {
                // On success the view reloads through editSuccess; on failure the unsaved edits
                // remain in the activity's list.
                if (data.Code == 0) {
                    view.editSuccess();
                } else {
                    view.showToast(data.Message);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown at the start of setData.
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
