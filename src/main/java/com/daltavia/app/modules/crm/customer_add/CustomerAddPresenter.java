/*
 * Sends the add-customer screen's HTTP requests and hands the answers back to the view. start
 * issues two loads, the house and style option lists and the strategy list, and each fills a list
 * held by the view. setCustomerData sends the form together with the logged-in user's id, role and
 * company, and closes the view when the server returns Code 0. CheckTel asks whether a phone
 * number is already on file. Each request hides the loading dialog in onFinish, and a Code of 0 is
 * the success case for all four.
 */
package com.daltavia.app.modules.crm.customer_add;

import com.selleto.customer.respone.CusTelRsponse;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerStrategyResponse;

import org.xutils.http.RequestParams;

public class CustomerAddPresenter extends CustomerAddContrat.Presenter {
    /**
     * Log tag for the CL.e line in setCustomerData.
     */
    private String TAG = CustomerAddPresenter.class.getSimpleName();

    public CustomerAddPresenter(CustomerAddContrat.View view) {
        super(view);
    }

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
        RequestParams requestParams = new RequestParams(API.GET_ADD_USER_DATA);
        requestParams.addParameter("method", "select");
        view.showLoadingDialog();
        XHttp.get(requestParams, CustomerAddResponse.class, new RequestCallBack<CustomerAddResponse>() {
            @Override
            public void onSuccess(CustomerAddResponse result) {

                // On a nonzero code only the number itself is shown, so a code of 3 appears as the
                // toast "3".
                if (result.Code == 0) {
                    view.showData(result.Data);
                } else {
                    view.showToast(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("数据加载失败："+errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_ADD_USER_DATA);
    }

    @Override
    public void setCustomerData(String name, String tel, String QQ, String xiaoqu, String fanghao, String huxing, String mianji, String fengge, String leixing, String yusuan, String shijian, String celue,int sign_userid,String weichat) {
        RequestParams requestParams = new RequestParams(API.POST_ADD_USER);
        requestParams.addParameter("method", "insert");
        requestParams.addParameter("user_id", UserHelper.getUser().id);
        requestParams.addParameter("role_id", UserHelper.getUser().userDuty);
        requestParams.addParameter("company_id", UserHelper.getUser().zUId);
        requestParams.addParameter("name", name);
        requestParams.addParameter("tel", tel);
        requestParams.addParameter("QQ", QQ);
        requestParams.addParameter("xiaoqu", xiaoqu);
        requestParams.addParameter("fanghao", fanghao);
        requestParams.addParameter("huxing", huxing);
        requestParams.addParameter("mianji", mianji);
        requestParams.addParameter("fengge", fengge);
        requestParams.addParameter("leixing", leixing);
        requestParams.addParameter("yusuan", yusuan);
        requestParams.addParameter("shijian", shijian);
        requestParams.addParameter("celue", celue);
        requestParams.addParameter("weichat", weichat);
        // Carries 0 when no follow-up person was chosen in the activity.
        requestParams.addParameter("sign_userid", sign_userid);
        CL.e(TAG, "保存的链接=="+requestParams.toString());
        view.showLoadingDialog();
        XHttp.get(requestParams, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {

                // The success toast is shown before activityClose finishes the screen; on failure
                // the server's Message is shown and the form stays open for edits.
                if (result.Code == 0) {
                    view.showToast("添加成功");
                    view.activityClose();
                } else {
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("数据加载失败："+errorInfo.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.POST_ADD_USER);
    }

    @Override
    public void getCustomerStrategyData() {
        // Shows the loading dialog before the parameters are built.
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_CELUE);
        requestParams.addParameter("method", "select");
        // Strategies are limited to the current user's company.
        requestParams.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(requestParams, CustomerStrategyResponse.class, new RequestCallBack<CustomerStrategyResponse>() {
            @Override
            public void onSuccess(CustomerStrategyResponse result) {
                if (result.Code == 0) {
                    view.showCustomerStrategyData(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败："+errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }

    @Override
    public void CheckTel(String tel) {
        RequestParams params = new RequestParams(API.CheckCustomerTel);
        params.addParameter("tel", tel);
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CusTelRsponse.class, new RequestCallBack<CusTelRsponse>() {
            @Override
            public void onSuccess(CusTelRsponse result) {
                if (result.getCode() == 0) {
                    // Only isAdd equal to 0 raises the warning; any other value, or a nonzero
                    // Code, shows nothing.
                    if (result.getData().getIsAdd() == 0) {
                        view.showCheck("此号码已注册");
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Network failures appear only as a toast with the error text.
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.CheckCustomerTel);

    }
}
