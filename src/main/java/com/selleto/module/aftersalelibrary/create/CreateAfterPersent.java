/*
 * Turns form input into HTTP calls and routes each reply back to the view. getAfterSaleData sends
 * a GET with an after-sale id and hands the returned record to setAfterSaleData.
 * assignAfterSaleMan and changeAfterSaleMan each show a loading dialog, POST their fields as named
 * parameters, and call setResult on status 1. In all three callbacks a status other than 1 is
 * rerouted into onError, so server failures and request failures share one toast path, and
 * onFinish hides the loading dialog.
 */
package com.selleto.module.aftersalelibrary.create;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.aftersalelibrary.shoot.AfterSalesInfoResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class CreateAfterPersent extends CreateAfterContract.Presenter {

    public CreateAfterPersent(CreateAfterContract.View view) {
        super(view);
    }

    /**
     * start and destroy are empty, so the presenter keeps no state between calls; each request
     * builds its own parameters from the arguments.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getAfterSaleData(int afterSalesId) {
        RequestParams params = new RequestParams(API.GET_AFTER_SALES_INFO);
        // The id is sent unchanged, including 0, which the activity passes when its intent carries
        // no AfterSalesId.
        params.addParameter("afterSalesId", afterSalesId);
        CL.e("CreateAfterPersent", "售后人员的请求:" + params.toString());
        // The endpoint constant is passed a second time as the last argument to XHttp.get, next to
        // the callback.
        XHttp.get(params, AfterSalesInfoResponse.class, new RequestCallBack<AfterSalesInfoResponse>() {
            @Override
            public void onSuccess(AfterSalesInfoResponse result) {
                // A status other than 1 reuses onError with the server's msg, so it produces the
                // same prefixed toast as a request failure.
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                // With status 1 but null datas, the form keeps its current contents and no toast
                // is shown.
                if (result.datas != null) {
                    view.setAfterSaleData(result.datas);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The toast joins a fixed prefix, the reason and the message with an underscore,
                // unlike the POST paths, which show only the message.
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, com.selleto.module.api.API.GET_AFTER_SALES_INFO);

    }

    @Override
    public void assignAfterSaleMan(int afterSalesUserId, int gcbUserId, int price, String assignDate, String intro, int jjId, String userTel, String jjName,String Responsible,int RectifyDay,int afterSalesClerkUserId) {
        // This dialog is shown before the request is built; the callback's onFinish hides it.
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.CreateAfterSales);
        // The server's userId is the logged-in user from UserHelper. The contract's userId slot
        // arrives here as afterSalesUserId and is sent under that name.
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("afterSalesUserId", afterSalesUserId);
        requestParams.addParameter("gcbUserId", gcbUserId);
        requestParams.addParameter("price", price);
        // assignDate is passed as given and may still be null if the date dialog was never
        // confirmed.
        requestParams.addParameter("assignDate", assignDate);
        requestParams.addParameter("intro", intro);
        requestParams.addParameter("jjId", jjId);
        requestParams.addParameter("userTel", userTel);
        requestParams.addParameter("jjName", jjName);
        // Parameter names are sent exactly as written, so Responsible and RectifyDay keep their
        // leading capitals while the other names are camelCase.
        requestParams.addParameter("Responsible", Responsible);
        requestParams.addParameter("RectifyDay", RectifyDay);
        requestParams.addParameter("afterSalesClerkUserId", afterSalesClerkUserId);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Only status 1 counts as success and finishes the activity with RESULT_OK. Any
                // other status goes through onError, so the server's msg is shown.
                if (result.status == 1) {
                    view.showToast("发布成功");
                    view.setResult();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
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
        });
    }

    @Override
    public void changeAfterSaleMan(int AfterSalesId, int afterSalesUserId, String afterSalesUserName, int gcbUserId,
                                   String gcbUserName, int price, String intro,
                                   String Responsible,int RectifyDay,int afterSalesClerkUserId,String afterSalesClerkUserName) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.UPDATE_AFTER_SALES_INFO);
        // The update endpoint uses capitalised names except intro. Unlike create, it sends the
        // display names next to the ids, and it sends no site, phone, date or logged-in userId.
        requestParams.addParameter("AfterSalesId", AfterSalesId);
        requestParams.addParameter("Price", price);
        requestParams.addParameter("AfterSalesUserId", afterSalesUserId);
        requestParams.addParameter("AfterSalesUserName", afterSalesUserName);
        requestParams.addParameter("GcbUserId", gcbUserId);
        requestParams.addParameter("GcbUserName", gcbUserName);
        requestParams.addParameter("AfterSalesClerkUserId", afterSalesClerkUserId);
        requestParams.addParameter("AfterSalesClerkUserName", afterSalesClerkUserName);
        requestParams.addParameter("Responsible", Responsible);
        requestParams.addParameter("RectifyDay", RectifyDay);
        requestParams.addParameter("intro", intro);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Same pattern as create: only status 1 shows the toast and closes the screen.
                // Any other status goes through onError.
                if (result.status == 1) {
                    view.showToast("修改成功");
                    view.setResult();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only the message is shown, so a status other than 1 displays just the server's
                // msg.
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }
}
