/*
 * Loads the customer list page by page over HTTP and forwards the results to the view. The field
 * code is the page index sent as codeid: start and 强制刷新 reset it to 0 and reload, loadMore
 * increments it, and a failed request rolls it back. The filter comes from the last two-argument
 * call, so that call must come before any other load, because the one-argument overload reuses it.
 */
package com.daltavia.app.modules.crm.customer_list;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import java.util.List;

import org.xutils.http.RequestParams;

public class CustomerPresenter extends CustomerContract.Presenter {
    private List<CustomerResponse.Customer> dataList;
    private int code;
    private String userId;
    private CustomerCondition collectCondition;

    public CustomerPresenter(CustomerContract.View view, String userId) {
        super(view);
        this.userId = userId;
    }

    public void getDataFromHttp(final boolean froceRefresh, CustomerCondition collectCondition) {
        this.collectCondition = collectCondition;
        RequestParams xParams = new RequestParams(API.WEB_MY_CUSTOMER);
        xParams.addParameter("user_id", collectCondition.getUser_id());
        xParams.addParameter("role_id", collectCondition.getRole_id());
        xParams.addParameter("year", collectCondition.getYear());
        xParams.addParameter("typeid", collectCondition.getTypeid());
        xParams.addParameter("attitude", collectCondition.getAttitude());
        xParams.addParameter("month", collectCondition.getMonth());
        xParams.addParameter("gdtzDay", collectCondition.getGdtz_day());
        xParams.addParameter("day", collectCondition.getDay());
        xParams.addParameter("md", collectCondition.getMd());

        xParams.addParameter("codeid", code);
        // Captured so the error handler can tell whether code has moved on since this request was
        // sent.
        final int requestCode = code;
        // A search name of "0" means no search, so the parameter is left out.
        if (!"0".equals(collectCondition.getSearch_name())) {
            xParams.addParameter("search_name", collectCondition.getSearch_name()); // 搜索
        }
        view.showLoadingDialog();
        XHttp.get(xParams, CustomerResponse.class, new RequestCallBack<CustomerResponse>() {
            @Override
            public void onSuccess(CustomerResponse result) {
                // Page 0 replaces the list and refreshes the filter-related views; later pages are
                // appended.
                if (code > 0) {
                    view.addDatas(result.getCustomer());
                } else {
                    view.notifyConditionRelateView(result);
                    view.notifyListView(result.getCustomer());
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Undoes only this request's increment. At code 2, loadMore sends page 3; if that
                // fails while code is still 3, code drops back to 2, so the next loadMore asks for
                // page 3 again.
                if (requestCode > 0 && code == requestCode) {
                    code = requestCode - 1;
                }
                view.showLoadErrorDialog("获取客户数据失败，错误码为：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopLoadMore();
            }
        }, API.WEB_MY_CUSTOMER);
    }

    @Override
    public void getDataFromHttp(boolean 强制刷新) {
        getDataFromHttp(强制刷新, collectCondition);
    }

    @Override
    public void loadMore() {
        code += 1;
        getDataFromHttp(false);
    }

    @Override
    public void searchDatas(String keyWord) {

    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void getOperateHistory(String type) {

    }

    @Override
    public void getDataFromLocal() {

    }

    @Override
    public void start() {
        code = 0;
        getDataFromHttp(false);
    }

    @Override
    public void 强制刷新() {
        code = 0;
        getDataFromHttp(true);
    }

    @Override
    public void destroy() {

    }
}
