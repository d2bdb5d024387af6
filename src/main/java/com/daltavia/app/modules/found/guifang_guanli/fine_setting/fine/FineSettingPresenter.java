/*
 * Loads and saves the penalty settings for the current user over HTTP. start calls getNetData,
 * which GETs the settings and hands datas to the view's refreshData when status is 1, or shows the
 * server message otherwise. submitData posts every bean value as a form parameter along with the
 * user id and shows the server message, closing the screen only on status 1. Both requests show a
 * loading dialog before sending and hide it in onFinish.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine;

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
    public void submitData(FineSettingResponse.DatasBean fineBean) {
        // Each bean value goes out under a parameter name; most names match the bean field, but
        // unupload is sent as noUpload.
        RequestParams params = new RequestParams(API.POST_FINE_SETTING);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("chapin", fineBean.chapin);
        params.addParameter("tousu", fineBean.tousu);
        params.addParameter("noZGImg", fineBean.noZGImg);
        params.addParameter("noVideo", fineBean.noVideo);
        params.addParameter("noImg", fineBean.noImg);
        params.addParameter("fewImg", fineBean.fewImg);

        params.addParameter("fewGongDi", fineBean.fewGongDi);
        params.addParameter("yanqi", fineBean.yanqi);
        params.addParameter("gongdi", fineBean.gongdi);


        params.addParameter("noUpload", fineBean.unupload);
        params.addParameter("belowStandard", fineBean.belowStandard);
        params.addParameter("noVideoAndImg", fineBean.noVideoAndImg);        //漏拍照片及视频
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
        params.addParameter("ReplyOwnerStart", fineBean.ReplyOwnerStart);
        params.addParameter("ReplyOwnerEnd", fineBean.ReplyOwnerEnd);
        params.addParameter("ReplyOwnerHour", fineBean.ReplyOwnerHour);
        params.addParameter("ReplyOwnerFine", fineBean.ReplyOwnerFine);
        params.addParameter("UnfinishedSmallNodeFine", fineBean.UnfinishedSmallNodeFine);

        // Shown before the request is sent and hidden again in onFinish below.
        view.showLoadingDialog();

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The server message is shown whatever the status; only status 1 counts as saved
                // and closes the screen.
                view.showMessage(response.msg);
                if (response.status == 1) {
                    view.closeActivity();
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                // On failure the view shows the FailedReason's toString text rather than the msg
                // argument.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        // The form is filled only through this fetch, which the fragment starts from its initData.
        getNetData();
    }

    @Override
    public void destroy() {

    }

    public void getNetData() {
        RequestParams params = new RequestParams(API.GET_FINE_SETTING);
        params.addParameter("userid", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.get(params, FineSettingResponse.class, new RequestCallBack<FineSettingResponse>() {
            @Override
            public void onSuccess(FineSettingResponse result) {
                // Only status 1 fills the form; any other status leaves the fields as they were
                // and shows the server message.
                if (result.status == 1) {
                    view.refreshData(result.datas);
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_FINE_SETTING);
    }
}
