/*
 * Reads the user's fine settings from the server and writes an edited copy back. start triggers
 * getNetData, which hands result.datas to the view so it can fill its form. submitData later posts
 * every field of the edited bean under the server's parameter names. Both requests show the
 * loading dialog first and hide it in onFinish whatever the outcome, and a save with status 1
 * closes the screen.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.FineSettingResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class FineSettingPresenter extends FineSettingContract.Presenter {

    public FineSettingPresenter(FineSettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getNetData();
    }

    @Override
    public void submitData(FineSettingResponse.DatasBean fineBean) {
        RequestParams params = new RequestParams(API.POST_FINE_SETTING);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("apikey","YOUR_API_KEY");
        params.addParameter("chapin",fineBean.chapin);
        params.addParameter("tousu",fineBean.tousu);
        params.addParameter("noZGImg",fineBean.noZGImg);
        params.addParameter("noVideo",fineBean.noVideo);
        params.addParameter("noImg",fineBean.noImg);
        params.addParameter("fewImg",fineBean.fewImg);
        params.addParameter("fewGongDi",fineBean.fewGongDi);
        params.addParameter("yanqi",fineBean.yanqi);
        params.addParameter("gongdi",fineBean.gongdi);
        // The parameter name differs from the bean field here: the value of unupload is sent as
        // noUpload.
        params.addParameter("noUpload",fineBean.unupload);
        params.addParameter("belowStandard",fineBean.belowStandard);
        params.addParameter("noVideoAndImg", fineBean.noVideoAndImg);
        params.addParameter("videoTimes", fineBean.videoTimes);
        params.addParameter("lctxwcz", fineBean.lctxwcz);
        params.addParameter("gdyq", fineBean.gdyq);
        params.addParameter("wqzyq", fineBean.wqzyq);
        params.addParameter("wysqianyq", fineBean.wysqianyq);
        params.addParameter("wyshouyq", fineBean.wyshouyq);
        params.addParameter("ConfirmPhotosFolder", fineBean.ConfirmPhotosFolder);
        params.addParameter("ProblemConfirmTime", fineBean.ProblemConfirmTime);
        params.addParameter("ProblemConfirmMoney", fineBean.ProblemConfirmMoney);
        params.addParameter("ShootingAudit", fineBean.ShootingAudit);
        params.addParameter("OtherMaterialAudit", fineBean.OtherMaterialAudit);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The server message is shown on success and on failure alike; only status 1 then
                // closes the activity.
                view.showMessage(result.msg);
                if (result.status == 1) {
                    view.closeActivity();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * Fetches the stored settings for the current user. A status other than 1 shows the message
     * and leaves the form unfilled.
     */
    public void getNetData() {
        RequestParams params = new RequestParams(API.GET_FINE_SETTING);
        params.addParameter("userid", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.get(params, FineSettingResponse.class, new RequestCallBack<FineSettingResponse>() {
            @Override
            public void onSuccess(FineSettingResponse result) {
                if (result.status == 1) {
                    view.refreshData(result.datas);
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
                view.hindLoadingDialog();
            }
        }, API.GET_FINE_SETTING);
    }
}
