/*
 * Loads and saves the phone-reminder settings for one celueId through the API.GET_TELREMIND
 * endpoint, and reports each outcome to the contract's view. setCelueId must run before start or
 * setData, because both requests send the stored value as celue_id; if it is unset, null goes out.
 * getData sends a GET with method=select, and setData sends a POST with method=update. Each
 * request shows the loading dialog first and hides it in onFinish.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerPhoneNotifyResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CustomerPhoneNotifyPresenter extends CustomerPhoneNotifyContract.Presenter {

    public CustomerPhoneNotifyPresenter(CustomerPhoneNotifyContract.View view) {
        super(view);
    }

    /**
     * The only state the presenter holds. It is written by setCelueId and read by both requests.
     */
    String celueId;

    @Override
    public void start() {
        getData();
    }

    @Override
    public void setCelueId(String celueId) {
        this.celueId = celueId;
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
            public void onSuccess(CustomerPhoneNotifyResponse result) {
                // The server signals success with Code 0, which passes Data to refreshList. Any
                // other code shows the server's Message as a toast instead.
                if (result.Code == 0) {
                    view.refreshList(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            // The dialog is hidden here rather than in onSuccess or onError, so it stays paired
            // with the showLoadingDialog call on both paths.
            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_TELREMIND);
    }

    @Override
    public void setData(String dataJson) {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.GET_TELREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        // dataJson is sent unchanged under the data field. Nothing here parses or checks it.
        params.addParameter("data", dataJson);

        // Unlike the select request, this POST passes no trailing API tag argument to XHttp.
        XHttp.post(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // On Code 0 only editSuccess is called. The view is not refreshed unless it calls
                // getData itself.
                if (result.Code == 0) {
                    view.editSuccess();
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
