/*
 * Presenter for the member screen; it keeps the chat session id it was built with. getData only
 * opens and then closes the loading dialog. deleteData sends a GET request with the company id,
 * the method "delete" and the entry id. When the response Code is 0 it shows a toast and calls
 * showSuccess; any other code goes through the same onError path, which shows a toast with the
 * server's message. onFinish closes the loading dialog that was opened before the request.
 */
package com.selleto.communicate.group.chat_new.personnel;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class PersonnelPresenter extends PersonnelContract.Presenter {

    int chatSessionId;

    public PersonnelPresenter(PersonnelContract.View view, int chatSessionId) {
        super(view);
        this.chatSessionId = chatSessionId;
    }

    @Override
    public void start() {

    }

    @Override
    public void getData() {
        //显示等待框
        view.showLoadingDialog();
        view.hindLoadingDialog();
    }

    @Override
    public void setData(String id, boolean b) {
    }

    @Override
    public void deleteData(String id) {
        //显示等待框
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE_DETAILS);
        // The company parameter is the current user's zUId from UserHelper.
        params.addParameter("company_id", UserHelper.getUser().zUId);
        params.addParameter("method", "delete");
        params.addParameter("id", id);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Code 0 is the only value treated as success.
                if (result.Code == 0) {
                    view.showToast("移除成功");
                    view.showSuccess();
                } else {
                    // Non-zero codes go through the callback's own onError, so server-reported
                    // failures and transport failures show the same toast.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                //隐藏等待框
                view.hindLoadingDialog();
            }
        }, API.GET_CELUE_DETAILS);
    }

    @Override
    public void destroy() {

    }
}
