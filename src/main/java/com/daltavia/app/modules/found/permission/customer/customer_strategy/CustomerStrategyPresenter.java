/*
 * Performs list, insert, update and delete calls for strategy entries against one endpoint,
 * API.GET_CELUE, choosing the action with the method parameter and scoping every request to the
 * current user's zUId as company_id. Each call shows the loading dialog first and hides it in
 * onFinish. A Code of 0 means success: a select hands Data to refreshList, while the three changes
 * toast a message and call showSuccess, which makes the view call start and so reload the list.
 * Any other Code toasts the server's Message, and a failed request toasts a fixed prefix plus the
 * error text.
 */
package com.daltavia.app.modules.found.permission.customer.customer_strategy;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerStrategyResponse;

import org.xutils.http.RequestParams;

public class CustomerStrategyPresenter extends CustomerStrategyContract.Presenter {

    public CustomerStrategyPresenter(CustomerStrategyContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        view.showLoadingDialog();
        // All four operations use a GET request on the same URL; only the method and the id or
        // name parameters differ.
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("method", "select");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CustomerStrategyResponse.class, new RequestCallBack<CustomerStrategyResponse>() {
            @Override
            public void onSuccess(CustomerStrategyResponse result) {

                // A non-zero Code still arrives in onSuccess, so the server's Message is shown
                // instead of touching the list.
                if (result.Code == 0) {
                    view.refreshList(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String error) {
                view.showToast("数据加载失败：" + error);
            }

            @Override
            public void onFinish() {
                // Hides the dialog opened at the top of getData.
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    @Override
    public void setData(String name, String id) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        // update needs both the entry id and the new name.
        params.addParameter("method", "update");
        params.addParameter("id", id);
        params.addParameter("name", name);

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {

                if (result.Code == 0) {
                    view.showToast("编辑成功");
                    // showSuccess closes the dialogs and reloads the list through start.
                    view.showSuccess();
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String error) {
                view.showToast("数据加载失败：" + error);

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    @Override
    public void addData(String name) {

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        // insert sends only the name; no id is passed.
        params.addParameter("method", "insert");
        params.addParameter("name", name);

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {

                if (result.Code == 0) {
                    view.showToast("添加成功");
                    view.showSuccess();
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String error) {
                view.showToast("数据加载失败：" + error);

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    @Override
    public void deleteData(String id) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("method", "delete");
        // delete identifies the entry by id alone.
        params.addParameter("id", id);

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {

                if (result.Code == 0) {
                    view.showToast("删除成功");
                    view.showSuccess();
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String error) {
                view.showToast("数据加载失败：" + error);

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void destroy() {

    }
}
