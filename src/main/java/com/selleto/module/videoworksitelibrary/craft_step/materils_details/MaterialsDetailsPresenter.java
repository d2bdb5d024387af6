/*
 * Loads a folder's video list and its location entries through two GET requests keyed on the same
 * PhotosFolderId, passing results to the view. start sends both without waiting for either, so
 * their callbacks can arrive in any order. Each request shows the loading dialog first and, in
 * onFinish, hides it and calls stopRefresh, so these run twice per start.
 */
package com.selleto.module.videoworksitelibrary.craft_step.materils_details;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class MaterialsDetailsPresenter extends MaterialsDetailsContract.Presenter {

    public MaterialsDetailsPresenter(MaterialsDetailsContract.View view, int PhotosFolderId) {
        super(view);
        // Fixed for the presenter's life; every request sends this value.
        this.PhotosFolderId = PhotosFolderId;
    }

    @Override
    public void start() {
        getMaterialsData();
        getLocationDate();
    }

    @Override
    public void destroy() {

    }

    private int PhotosFolderId;

    public void getLocationDate() {
        RequestParams requestParams = new RequestParams(API.GET_LOCATION_DATE);
        requestParams.addParameter("PhotosFolderId", PhotosFolderId);
        view.showLoadingDialog();
        XHttp.get(requestParams, LocationResponse.class, new RequestCallBack<LocationResponse>() {
            @Override
            public void onSuccess(LocationResponse result) {
                // A status of 1 counts as success; any other value shows the server's msg instead.
                if (result.status == 1) {
                    view.refreshLocation(result.getPositionList());
                    return;
                }
                view.showMessage(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {
                // The dialog and pull state are reset here rather than in onSuccess, so a status
                // other than 1 resets them as well.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_LOCATION_DATE);
    }

    public void getMaterialsData() {
        RequestParams requestParams = new RequestParams(API.GET_MATERIALS_DETAILS_VIDEO_LIST);
        requestParams.addParameter("PhotosFolderId", PhotosFolderId);
        view.showLoadingDialog();
        XHttp.get(requestParams, MaterialsDetailsResponse.class, new RequestCallBack<MaterialsDetailsResponse>() {
            @Override
            public void onSuccess(MaterialsDetailsResponse result) {
                if (result.status == 1) {
                    // A null datas list is passed through, and refreshList then keeps the rows it
                    // has.
                    view.refreshList(result.getDatas());
                    return;
                }
                view.showMessage(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The user sees the string form of the FailedReason; errorInfo is not read.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_DETAILS_VIDEO_LIST);
    }

}
