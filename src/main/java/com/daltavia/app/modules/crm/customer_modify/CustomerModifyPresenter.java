/*
 * Presenter for the edit screen that talks to the server through XHttp GET requests. start fires
 * three separate requests, for the customer record, the option lists and the channel list, whose
 * replies reach the screen through View callbacks. setCustomerData sends the edited values to the
 * same customer-info endpoint with method "update" and closes the screen on success. Each request
 * shows the loading dialog first and hides it in onFinish, and the info, update and channel
 * requests take user ids from UserHelper.getUser().
 */
package com.daltavia.app.modules.crm.customer_modify;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;

import org.xutils.http.RequestParams;

public class CustomerModifyPresenter extends CustomerModifyContrat.Presenter {
    private String TAG=CustomerModifyPresenter.class.getSimpleName();
    /**
     * Set by the activity through setCustomer_id before start; it stays 0 otherwise, and both the
     * select and the update request send it as "customer_id".
     */
    private int customer_id;

    public CustomerModifyPresenter(CustomerModifyContrat.View view) {
        super(view);
    }

    @Override
    void setCustomer_id(int id) {
        customer_id=id;
    }

    /**
     * Needs customer_id already set, because getCustomerInfo reads it.
     */
    @Override
    public void start() {
        //在做修改时需要查询一下原本的数据
        getCustomerInfo();
        getData();
        getCustomerStrategyData();
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取客户信息
     */
    public void getCustomerInfo(){
        // Same endpoint as the update in setCustomerData; the two requests differ by the method
        // parameter, here "select".
        RequestParams params = new RequestParams(API.GET_CUSTOMER_INFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", customer_id);
        params.addParameter("user_id", UserHelper.getUser().id);
        //默认为请求客户信息
        view.showLoadingDialog();
        XHttp.get(params,
                CustomerInfoBean.class,
                new RequestCallBack<CustomerInfoBean>(){
            @Override
            public void onSuccess(CustomerInfoBean result) {
                // Only Code 0 reaches showCustomerInfo; any other code is shown raw as a toast, so
                // Code 3 shows "3".
                if(result.Code==0){
                    //显示
                    view.showCustomerInfo(result.Data);
                }else{
                    view.showToast(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                // Goes to showMessage, which the activity leaves empty, so this failure is not
                // displayed.
                view.showMessage("数据加载失败："+msg);
            }

            @Override
            public void onFinish() {
                // Runs after success or error, undoing the showLoadingDialog call above.
                view.hindLoadingDialog();
            }
        }, API.GET_CUSTOMER_INFO);
    }

    @Override
    public void getData() {
        // Loads the option lists for house type, style and type; no user or customer parameter is
        // sent.
        RequestParams params=new RequestParams(API.GET_ADD_USER_DATA);
        params.addParameter("method","select");
        view.showLoadingDialog();
        XHttp.get(params, CustomerAddResponse.class, new RequestCallBack<CustomerAddResponse>() {
            @Override
            public void onSuccess(CustomerAddResponse result) {
                if (result.Code==0){
                view.showData(result.Data);
            }else {
                    view.showToast(String.valueOf(result.Code));
                }
            }
            @Override
            public void onError(FailedReason reason, String msg) {
                view.showMessage("数据加载失败："+msg);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        },API.GET_ADD_USER_DATA);
    }

    @Override
    public void setCustomerData(String name, String tel,String QQ,String xiaoqu,String fanghao,String huxing,String mianji,String fengge,String leixing,String yusuan,String shijian,String wx) {
        // Each key below matches a CustomerInfoBean.DataBean field name, so a value read as xiaoqu
        // is written back under "xiaoqu".
        RequestParams params = new RequestParams(API.GET_CUSTOMER_INFO);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", customer_id);
        params.addParameter("name", name);
        params.addParameter("tel", tel);
        params.addParameter("qq", QQ);
        params.addParameter("xiaoqu", xiaoqu);
        params.addParameter("fanghao", fanghao);
        params.addParameter("huxing", huxing);
        params.addParameter("mianji", mianji);
        params.addParameter("fengge", fengge);
        params.addParameter("leixing", leixing);
        params.addParameter("yusuan", yusuan);
        params.addParameter("shijian", shijian);
        params.addParameter("weichat", wx);
        CL.e(TAG,"修改的链接=="+params.toString());

        //保存需要将id等参数传进来
        view.showLoadingDialog();
        XHttp.get(params,
                BaseCustomerResponse.class,
                new RequestCallBack<BaseCustomerResponse>(){
                    @Override
                    public void onSuccess(BaseCustomerResponse result) {
                        if(result.Code==0){
                            view.showToast("修改成功");
                            // activityClose sets RESULT_OK and finishes, so the screen stays open
                            // on any non-zero code.
                            view.activityClose();
                        }else{
                            view.showToast(String.valueOf(result.Code));
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String msg) {
                        // This handler shows reason.toString() rather than msg, and uses
                        // showToast, so the failure is displayed.
                        view.showToast("数据加载失败："+reason.toString());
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
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("method", "select");
        // The channel list is scoped by company_id, taken from the user's zUId.
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CustomerStrategyResponse.class, new RequestCallBack<CustomerStrategyResponse>() {
            @Override
            public void onSuccess(CustomerStrategyResponse result) {
                if (result.Code==0){
                    view.showCustomerStrategyData(result.Data);
                }else {
                    // A failure here shows the server's Message text instead of the numeric code.
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                view.showToast("数据加载失败："+msg);
            }

            @Override
            public void onFinish() {

                view.hindLoadingDialog();
            }
        },API.GET_CELUE);
    }
}
