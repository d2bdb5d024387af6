/*
 * Loads the settlement records for the logged-in user and passes them to the view. start calls
 * getMoneyInfo, which opens a loading dialog and sends a GET request carrying the user's id. A
 * reply with status 1 goes to refreshList, any other reply shows its msg, and a request error
 * shows the failure reason. onFinish closes the dialog again.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class WageSettlementInfoPresenter extends WageSettlementInfoContract.Presenter {

    public WageSettlementInfoPresenter(WageSettlementInfoContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getMoneyInfo();
    }

    @Override
    public void destroy() {
    }

    public void getMoneyInfo() {
        RequestParams params = new RequestParams(API.GET_SETTLEMET_ROLE);
        // The id comes from UserHelper's current user, not from the view, so every call asks about
        // the same logged-in user.
        params.addParameter("UserId", UserHelper.getUser().id);

        view.showLoadingDialog();
        XHttp.get(params, WageSettlementInfoResponse.class, new RequestCallBack<WageSettlementInfoResponse>() {
            @Override
            public void onSuccess(WageSettlementInfoResponse result) {
                // Only status 1 counts as success. Any other status is reported with the server's
                // own message.
                if (result.status == 1) {
                    view.refreshList(result.datas);
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog that was opened before the request.
                view.hindLoadingDialog();
            }
        }, API.GET_SETTLEMET_ROLE);
    }
}
