/*
 * Loads and saves the careful data for one jjid over HTTP and reports back to the view. start()
 * runs getCarefulList, which sends a GET and passes datas to refreshList when status is 1, or
 * shows msg otherwise. setCreafulList posts the item list as JSON, together with the user id and
 * the IsOpen flag. Both show a loading dialog first and, in onFinish, hide it and stop the
 * refresh.
 */
package com.daltavia.app.modules.careful;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.google.gson.Gson;

import org.xutils.http.RequestParams;

public class CarefulPresenter extends CarefulContract.Presenter {

    public int jjId;

    public CarefulPresenter(CarefulContract.View view, int jjId) {
        super(view);
        this.jjId = jjId;
    }

    @Override
    public void start() {
        getCarefulList();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getCarefulList() {
        org.xutils.http.RequestParams params = new RequestParams(API.GET_CAREFUL);
        params.addParameter("jjid", jjId);
        // The dialog is shown before the request is sent and is hidden only in the onFinish
        // callback.
        view.showLoadingDialog();
        XHttp.get(params, CarefulResponse.class, new RequestCallBack<CarefulResponse>() {
            @Override
            public void onSuccess(CarefulResponse result) {
                // Only status 1 counts as success. A reply with any other status still lands here,
                // and only its msg is shown.
                if (result.status == 1) {
                    view.refreshList(result.datas);
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The view sees the text of reason; errorInfo is not passed on.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_CAREFUL);
    }

    @Override
    public void setCreafulList(CarefulResponse.DatasBean datasBeen) {
        org.xutils.http.RequestParams params = new RequestParams(API.UPDATE_CAREFUL);
        params.addParameter("jjid", jjId);
        params.addParameter("userId", UserHelper.getUser().id);
        // The whole item list goes as one JSON string in strJson, so two items become a JSON array
        // of two objects.
        params.addParameter("strJson",new Gson().toJson(datasBeen.getItem()));
        params.addParameter("isOpen", datasBeen.IsOpen);
        view.showLoadingDialog();
        XHttp.post(params, CarefulResponse.class, new RequestCallBack<CarefulResponse>() {
            @Override
            public void onSuccess(CarefulResponse result) {
                if (result.status == 1) {
                    view.showToast(result.msg);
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
                // stopRefresh also runs after a save, which ends any pull animation still running.
                view.stopRefresh();
            }
        });
    }
}
