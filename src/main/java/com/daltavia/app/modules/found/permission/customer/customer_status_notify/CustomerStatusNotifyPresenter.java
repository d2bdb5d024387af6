/*
 * Loads and saves the reminder settings of one strategy through GET_STATECHANGEREMIND on behalf of
 * a CustomerStatusNotifyContract.View. start calls getData, which sends method "select"; setData
 * sends a JSON payload with method "update". Both send the logged-in user's company id and the
 * celueId set beforehand. Both show the view's loading dialog, hide it in onFinish whatever the
 * outcome, and report failures through showToast.
 */
package com.daltavia.app.modules.found.permission.customer.customer_status_notify;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerStatusNotifyResponse;

import org.xutils.http.RequestParams;

public class CustomerStatusNotifyPresenter extends CustomerStatusNotifyContract.Presenter {

    /**
     * Null until setCelueId is called. getData and setData read it at send time, so it must be set
     * before start.
     */
    String celueId;

    @Override
    public void setCelueId(String celueId){
        this.celueId = celueId;
    }

    public CustomerStatusNotifyPresenter(CustomerStatusNotifyContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void destroy() {
        
    }

    @Override
    public void getData() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("method","select");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        XHttp.get(params,CustomerStatusNotifyResponse.class, new RequestCallBack<CustomerStatusNotifyResponse>() {
            @Override
            public void onSuccess(CustomerStatusNotifyResponse result) {
                // Code 0 hands Data to the view; any other code shows the server's Message as a
                // toast.
                if(result.Code == 0){
                    view.refreshList(result.Data);
                }else {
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
        }, API.GET_STATECHANGEREMIND);

    }

    @Override
    public void setData(String json){
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_STATECHANGEREMIND);
        params.addParameter("method","update");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("celue_id", celueId);
        params.addParameter("data",json);

        XHttp.get(params,BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if(result.Code == 0){
                    // Only a Code 0 reply reaches editSuccess; the view decides what to do after a
                    // save.
                    view.editSuccess();
                }else{
                    // A non-zero code is routed through onError, so server-reported failures show
                    // the same prefixed toast as transport failures, with the server's Message as
                    // the text.
                    onError(FailedReason.SERVER_REPROT_ERROR,result.Message);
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
        }, API.GET_STATECHANGEREMIND);

    }
}
