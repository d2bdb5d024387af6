/*
 * Presenter for the text reminder settings of one strategy. It reads and writes them through the
 * same GET_TEXTREMIND endpoint and picks the operation with a method parameter of select or
 * update. Both requests send the strategy id as celue_id together with the logged-in user's
 * company id. Each request shows the loading dialog first, and the onFinish callback hides it. A
 * reply with Code 0 goes to the view; any other code, or a transport error, becomes a toast.
 */
package com.selleto.customer.respone;

import com.selleto.customer.mvp.CustomerTextNotifyContract;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CustomerTextNotifyPresenter extends CustomerTextNotifyContract.Presenter {

    /**
     * Holds the id given to setCelueId. Both requests read it when they are built, so it must be
     * set before start or setData.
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
        // The endpoint constant is passed again as the last argument here, which the update call
        // does not do.
        XHttp.get(params, CustomerTextNotifyResponse.class, new RequestCallBack<CustomerTextNotifyResponse>() {
            @Override
            public void onSuccess(CustomerTextNotifyResponse result) {
                if(result.Code == 0){
                    view.refreshList(result.Data);
                }else {
                    // A non-zero Code shows the server message as is, while the update path adds
                    // the failure prefix to it.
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
        },API.GET_TEXTREMIND);
    }

    @Override
    public void setData(String dataJson) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_TEXTREMIND);
        params.addParameter("method", "update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        // The caller supplies the whole settings payload already encoded as JSON.
        params.addParameter("data", dataJson);
        XHttp.post(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if(result.Code == 0){
                    // Only a Code of 0 counts as success; the settings list is not reloaded here.
                    view.editSuccess();
                }else {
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
