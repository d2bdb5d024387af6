/*
 * Loads and saves the reminder settings for one celueId against the GET_TEXTREMIND endpoint. start
 * runs getData, a GET with method select, and setData is a POST with method update that carries
 * the activity's JSON. Both send the current user's zUId as company_id along with the stored
 * celueId, show a loading dialog first and hide it in onFinish. A response Code of 0 counts as
 * success. Any other code shows a toast with the server Message, and a transport error shows a
 * toast with errorInfo.
 */
package com.daltavia.app.modules.found.permission.customer.customer_text_notify;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerTextNotifyResponse;

import org.xutils.http.RequestParams;

public class CustomerTextNotifyPresenter extends CustomerTextNotifyContract.Presenter {

    /**
     * Set by the activity before start and null until then.
     */
    String celueId;

    @Override
    public void setCelueId(String celueId) {
        this.celueId = celueId;
    }

    public CustomerTextNotifyPresenter(CustomerTextNotifyContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void getData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_TEXTREMIND);
        params.addParameter("method", "select");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        XHttp.get(params, CustomerTextNotifyResponse.class, new RequestCallBack<CustomerTextNotifyResponse>() {
            @Override
            public void onSuccess(CustomerTextNotifyResponse result) {
                if (result.Code == 0) {
                    // Hands result.Data to the view, which ignores a null list.
                    view.refreshList(result.Data);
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
        }, API.GET_TEXTREMIND);
    }

    @Override
    public void setData(String json) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_TEXTREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        // The JSON is the full list serialized by the activity, including the user's edits.
        params.addParameter("data", json);
        XHttp.post(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // editSuccess reloads through start, so the screen then shows the stored
                    // values.
                    view.editSuccess();
                } else {
                    view.showToast("数据加载失败：" + result.Message);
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
