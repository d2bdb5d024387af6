/*
 * Presenter for the add-customer screen that talks to the server through XHttp and reports every
 * outcome back to the contract's view. start fetches the form options and the company's
 * strategies, CheckTel asks whether a number is already taken, and setCustomerData submits the
 * form stamped with the logged-in user's ids. Each callback branches on the response Code, where 0
 * is success, and routes other codes and transport errors to a toast or a message.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CusTelRsponse;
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

public class CustomerAddPresenter extends CustomerAddContrat.Presenter {

    /**
     * Log tag for the CL.e call that dumps the submit parameters.
     */
    private String TAG = CustomerAddPresenter.class.getSimpleName();

    public CustomerAddPresenter(CustomerAddContrat.View view) {
        super(view);
    }

    /**
     * Fires both loads one after the other; each shows the loading dialog and hides it in its own
     * onFinish.
     */
    @Override
    public void start() {
        getData();
        getCustomerStrategyData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getData() {
        // Fetches the option data for the form; a non-zero Code is shown only as the number
        // itself, so a Code of 3 toasts "3", not the server message.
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
    public void setCustomerData(String name, String tel, String qq, String xiaoqu, String fanghao, String huxing,
                                String mianji, String fengge, String zhuangxiu, String yusuan, String jfdate, String celue_id,
                                int sign_userid, String weChat, String laiyuan, String villageId) {
        // Identity fields come from UserHelper.getUser(): id as user_id, userDuty as role_id and
        // zUId as company_id. The remaining form values go under server keys that differ from the
        // parameter names, such as zhuangxiu as leixing, jfdate as shijian, celue_id as celue and
        // laiyuan as source.
        RequestParams params = new RequestParams(API.POST_ADD_USER);
        params.addParameter("method", "insert");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("role_id", UserHelper.getUser().userDuty);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("name", name);
        params.addParameter("tel", tel);
        params.addParameter("QQ", qq);
        params.addParameter("xiaoqu", xiaoqu);
        params.addParameter("fanghao", fanghao);
        params.addParameter("huxing", huxing);
        params.addParameter("mianji", mianji);
        params.addParameter("fengge", fengge);
        params.addParameter("leixing", zhuangxiu);
        params.addParameter("yusuan", yusuan);
        params.addParameter("shijian", jfdate);
        params.addParameter("celue", celue_id);
        params.addParameter("weichat", weChat);
        params.addParameter("sign_userid", sign_userid);
        params.addParameter("source", laiyuan);
        params.addParameter("listings_id", villageId);
        // Logs the full parameter set, including the customer's name and phone, before the request
        // goes out.
        CL.e(TAG, "保存的链接==" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse baseResponse) {
                // Only Code 0 closes the screen; any other code leaves the form open with its
                // entries and shows the server's Message.
                if (baseResponse.Code == 0) {
                    view.showToast("添加成功");
                    view.activityClose();
                } else {
                    view.showMessage(baseResponse.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("数据加载失败：" + errorInfo.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.POST_ADD_USER);

    }

    @Override
    public void getCustomerStrategyData() {
        // Strategies are scoped to the user's company through zUId; unlike getData, failures here
        // go to a toast rather than showMessage.
        view.showLoadingDialog();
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

    @Override
    public void CheckTel(String tel) {
        // Asks the server whether this number already exists within the user's company.
        RequestParams params = new RequestParams(API.CheckCustomerTel);
        params.addParameter("tel", tel);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CusTelRsponse.class, new RequestCallBack<CusTelRsponse>() {
            @Override
            public void onSuccess(CusTelRsponse baseResponse) {
                // Only a Code of 0 together with isAdd equal to 0 produces the already-registered
                // notice; any other Code or isAdd value ends without any call to the view.
                if (baseResponse.getCode() == 0 && baseResponse.getData().getIsAdd() == 0) {
                    view.showCheck("此号码已注册");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.CheckCustomerTel);
    }
}
