/*
 * Loads one after-sale record by its photos folder id, pushes its fields to the detail view and
 * lets the user assign an after-sale person to it. getDetail fetches the record and handleData
 * caches it. assignAfterSaleMan depends on that cache, so it only sends a request after a
 * successful load. Once the server accepts the assignment it calls getDetail again.
 */
package com.selleto.module.aftersalelibrary.detail;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.aftersalelibrary.AfterSaleService;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class AfterSaleDetailPresenter extends AfterSaleDetailContract.Presenter {

    /**
     * Key of the record, set once by the constructor and sent with every detail and assignment
     * request.
     */
    int photosFolderId;
    AfterSaleDetailResponse.AfterSale info;
    /**
     * Stays 0 until handleData copies it from a loaded record, which is why assignAfterSaleMan
     * treats 0 as not yet loaded.
     */
    int jjId;

    public AfterSaleDetailPresenter(AfterSaleDetailContract.View view, int photosFolderId) {
        super(view);
        this.photosFolderId = photosFolderId;
    }

    @Override
    public void getDetail() {
        view.showLoadingDialog();

        RequestParams requestParams = new RequestParams(API.AFTER_SALE_INFO);
        requestParams.addParameter("photosFolderId", photosFolderId);
        XHttp.get(requestParams, AfterSaleDetailResponse.class, new RequestCallBack<AfterSaleDetailResponse>() {
            @Override
            public void onSuccess(AfterSaleDetailResponse result) {
                // A status other than 1 is routed into this callback's own onError with the server
                // message, so a rejected response gets the same toast and error page as a failed
                // request.
                if (result.status == 1)
                    handleData(result);
                else
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
                view.showErrorPage();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.AFTER_SALE_INFO);
    }

    @Override
    public void callAfterSaleMan() {

    }

    private void handleData(AfterSaleDetailResponse result) {
        // Cached before any view call so later actions read this record; result.info is used
        // without a null check, so a status-1 response must carry AfterList.
        jjId = result.info.jjId;
        info = result.info;

        // Clears any error page left by an earlier failed load before the sections are filled.
        view.hideEmptyOrErrorPage();
        view.showWorksiteInfo(info.listingsImg, info.jjName,info.roomNumber, info.yezhuName, info.address, info.yezhuTel);
        view.showOwnerPics(info.yezhuSay, info.yezhuImg);
        view.showOrderTime(info.yezhuAddDate);
        view.showAfterSaleManInfo(info.afUserId,info.afUserImg, info.afName, info.afAverageScore);
        view.showAfterSalePics(info.afVideo, info.afImg);
        view.showAssessInfo(info.assessInfo);
    }

    @Override
    public void assignAfterSaleMan(int userId) {
        // Guards against assigning before the detail has loaded: the user gets a toast and no
        // request is sent.
        if (jjId == 0) {
            view.showToast("当前页面数据未加载完成，请稍后操作");
            return;
        }

        view.showLoadingDialog();
        // The detail asks for no manager, price or date, so those go as 0 and an empty date.
        AfterSaleService.setAfterSaleMan(photosFolderId, UserHelper.getUser().id, userId, 0, 0, "", new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status != 1) {
                    // Unlike getDetail's error path, this one only toasts, so the detail already
                    // on screen stays visible.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                view.showToast("指派成功");
                // Reloads the record so the view shows the newly assigned person.
                getDetail();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }


    @Override
    public void start() {


    }

    @Override
    public void destroy() {

    }
}
