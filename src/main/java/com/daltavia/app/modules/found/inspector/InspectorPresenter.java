/*
 * Fetches the inspector standard list for the logged-in user and passes it to the view. start
 * triggers one GET with the user's id. A status of 1 hands datas to refreshList, while any other
 * status or a transport error shows a message. The loading dialog and the refresh indicator are
 * cleared when the request ends.
 */
package com.daltavia.app.modules.found.inspector;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class InspectorPresenter extends InspectorContract.Presenter {
    private InspectorContract.View mView;

    public InspectorPresenter(InspectorContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void start() {
        getKnotParagraphRole();
    }

    @Override
    public void destroy() {

    }
    /**
     * The request goes out as soon as this method is called, so the view must already be able to
     * show a dialog and receive the list.
     */
    public  void getKnotParagraphRole(){
        RequestParams mparams = new RequestParams(API.GET_UPDATE_INSPECTOR_STANDARD);
        mparams.addParameter("UserId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.get(mparams, InspectorEntity.class, new RequestCallBack<InspectorEntity>() {
            @Override
            public void onSuccess(InspectorEntity result) {
                if (result.status ==1){
                    view.refreshList(result.datas);
                }else {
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
                view.stopRefresh();
            }
        }, API.GET_UPDATE_INSPECTOR_STANDARD);
    }
}
