/*
 * Loads a work by jjid with one GET request when started and hands the parsed Work to the view, or
 * reports failure through showToast and then noData. The request is tagged with the endpoint
 * constant so that destroy can cancel it.
 */
package com.selleto.lib.picshowlibrary;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class QRCodePresenter extends QRCodeContract.Presenter {
    String jjid;
    Work work;

    public QRCodePresenter(QRCodeContract.View view, String jjid, Work work) {
        super(view, jjid, work);
        this.jjid = jjid;
        this.work = work;
    }

    @Override
    public void start() {
        LoadData();
    }

    private void LoadData() {
        RequestParams params = new RequestParams(API.GET_WORK_INFO);
        params.addParameter("jjid", jjid);
        XHttp.get(params, Work.class, new RequestCallBack<Work>() {
            @Override
            public void onSuccess(Work result) {
                view.hasData(result);

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The message is the reason name, an underscore, and then the error detail.
                view.showToast(reason.toString() + "_" + errorInfo);
                view.noData();
            }

            @Override
            public void onFinish() {
                view.loadFinish();
            }
        }, API.GET_WORK_INFO);
    }

    @Override
    public void destroy() {
        // Cancels requests still pending under the tag given in LoadData.
        XHttp.cancelByTag(API.GET_WORK_INFO);
    }

}
