/*
 * Presenter for the edit-customer screen. setCustomer_id fixes which customer it works on; start
 * then loads that customer's details, the form options and the company's strategies, and
 * setCustomerData writes the edited values back under the same customer_id. All calls go through
 * XHttp with a callback that treats Code 0 as success and shows other codes or errors to the user.
 * The details read and the update share one endpoint, told apart by the method parameter.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.CustomerInfoBean;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CustomerModifyPresenter extends CustomerModifyContrat.Presenter {

    /**
     * Defaults to 0 until setCustomer_id runs; getCustomerInfo and setCustomerData read it when
     * they build their requests.
     */
    private int customer_id;

    public CustomerModifyPresenter(CustomerModifyContrat.View view) {
        super(view);
    }

    private String TAG = CustomerModifyPresenter.class.getSimpleName();


    @Override
    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Issues three loads in a row, each showing the loading dialog and hiding it in its own
     * onFinish.
     */
    @Override
    public void start() {
        getCustomerInfo();
        getData();
        getCustomerStrategyData();
    }

    @Override
    public void destroy() {

    }

    /**
     * Fetches the saved customer for customer_id on behalf of the current user; a non-zero Code is
     * toasted as the bare number.
     */
    public void getCustomerInfo() {
        RequestParams params = new RequestParams(API.GET_CUSTOMER_INFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", customer_id);
        params.addParameter("user_id", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.get(params, CustomerInfoBean.class, new RequestCallBack<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean customerManageResponse) {
                if (customerManageResponse.Code == 0) {
                    view.showCustomerInfo(customerManageResponse.Data);
                } else {
                    view.showToast(customerManageResponse.Code + "");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CUSTOMER_INFO);
    }

    @Override
    public void getData() {
        // Same option request as the add screen, so both forms draw their choices from one source.
        RequestParams params = new RequestParams(API.GET_ADD_USER_DATA);
        params.addParameter("method", "select");
        view.showLoadingDialog();
        XHttp.get(params, CustomerAddResponse.class, new RequestCallBack<CustomerAddResponse>() {
            @Override
            public void onSuccess(CustomerAddResponse customerManageResponse) {
                if (customerManageResponse.Code == 0) {
                    view.showData(customerManageResponse.Data);
                } else {
                    view.showToast(customerManageResponse.Code + "");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_ADD_USER_DATA);

    }

    @Override
    public void setCustomerData(String name, String tel, String qq, String xiaoqu, String fanghao, String huxing, String mianji, String fengge, String zhuangxiu, String yusuan, String jfdate, String weiChat, String laiyuan, String villageId, String celueID) {
        // Unlike the add request, the qq value goes under lowercase qq rather than QQ, and no
        // role_id, company_id or sign_userid is sent; zhuangxiu still maps to leixing and jfdate
        // to shijian.
        RequestParams params = new RequestParams(API.GET_CUSTOMER_INFO);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", customer_id);
        params.addParameter("name", name);
        params.addParameter("tel", tel);
        params.addParameter("qq", qq);
        params.addParameter("xiaoqu", xiaoqu);
        params.addParameter("fanghao", fanghao);
        params.addParameter("huxing", huxing);
        params.addParameter("mianji", mianji);
        params.addParameter("fengge", fengge);
        params.addParameter("leixing", zhuangxiu);
        params.addParameter("yusuan", yusuan);
        params.addParameter("shijian", jfdate);
        params.addParameter("weichat", weiChat);
        params.addParameter("source", laiyuan);
        params.addParameter("listings_id", villageId);
        params.addParameter("celue", celueID);
        // Logs every parameter, customer details included, before sending.
        CL.e(TAG, "修改的链接==" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse baseResponse) {
                if (baseResponse.Code == 0) {
                    view.showToast("修改成功");
                    view.activityClose();
                } else {
                    // A failed save keeps the screen open and toasts only the numeric Code, not
                    // the server Message.
                    view.showToast(baseResponse.Code + "");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the FailedReason's text, not the errorInfo string the other callbacks use.
                view.showToast("数据加载失败：" + reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CUSTOMER_INFO);

    }

    @Override
    public void getCustomerStrategyData() {
        view.showLoadingDialog();
        // Strategies are scoped to the user's company through zUId; errors go to a toast.
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("method", "select");
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CustomerStrategyResponse.class, new RequestCallBack<CustomerStrategyResponse>() {
            @Override
            public void onSuccess(CustomerStrategyResponse apiVerifyResponse) {
                if (apiVerifyResponse.Code == 0) {
                    view.showCustomerStrategyData(apiVerifyResponse.Data);
                } else {
                    view.showToast(apiVerifyResponse.Message);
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
        }, API.GET_CELUE);
    }
}
