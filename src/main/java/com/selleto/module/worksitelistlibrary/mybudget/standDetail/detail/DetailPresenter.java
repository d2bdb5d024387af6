/*
 * Loads, edits and adds budget material for a detail screen, and reports each request's outcome to
 * the view. getDatas fetches one material by id and shows it only when status is 1. chanerInfo
 * (edit) and addBudget (add) post changes; on status 1 they show a toast and call getDatas again
 * with the same materialId, so the view is refilled from the server. getScanInfo reads two query
 * values from a scanned URL and asks the server for attributes only when both are positive. It
 * then hands them to the view's add-budget popup.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.detail;

import android.content.Intent;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetResultBean;

import org.xutils.http.RequestParams;

public class DetailPresenter extends DetailContract.Presenter {
    public DetailPresenter(DetailContract.View view) {
        super(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void getDatas(int MaterialId) {
        RequestParams requestParams = new RequestParams(API.GetMaterialInfo);
        requestParams.addParameter("MaterialId", MaterialId);
        view.showLoadingDialog();
        XHttp.get(requestParams, DetailResultBean.class, new RequestCallBack<DetailResultBean>() {
            @Override
            public void onSuccess(DetailResultBean result) {
                if (result.status == 1) {
                    view.showInfo(result);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the server's error text, where the other handlers in this class show
                // reason.toString().
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GetMaterialInfo);
    }

    @Override
    public void chanerInfo(final int materialId, int num, int brandModelStandardId) {
        RequestParams requestParams = new RequestParams(API.UpdateBudgetMaterial);
        // A materialId of 0 is treated as absent and not sent, yet a success still calls
        // getDatas(0).
        if (materialId != 0) {
            requestParams.addParameter("materialId", materialId);
        }
        // Every change is posted together with the id of the user held by UserHelper.
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("num", num);
        requestParams.addParameter("brandModelStandardId", brandModelStandardId);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("操作成功");
                    // materialId is final because this anonymous callback captures it for the
                    // reload.
                    getDatas(materialId);
                } else {
                    view.showToast(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void getScanInfo(String url) {
        if (StringUtils.isEmpty(url)) {
            view.showMessage("二维码错误");
            return;
        }
        // For a URL ending "?BrandModelid=12&zuid=3", brandModelid is 12 and zuid is 3; the key
        // names are matched exactly as written here.
        final int brandModelid = StringUtils.parseInt(StringUtils.getValueByNameFromUrl(url, "BrandModelid"));
        final int zuid = StringUtils.parseInt(StringUtils.getValueByNameFromUrl(url, "zuid"));
        // zuid only decides whether to go on and is never sent; the request needs both values
        // above zero.
        if (brandModelid > 0 && zuid > 0) {
            view.showLoadingDialog();
            RequestParams params = new RequestParams(API.GetBudgetMaterialAttribute);
            params.addParameter("brandModelid", brandModelid);
            params.addParameter("userId", UserHelper.getUser().id);
            XHttp.get(params, BudgetResultBean.class, new RequestCallBack<BudgetResultBean>() {
                @Override
                public void onSuccess(BudgetResultBean result) {
                    if (result.status == 1) {
                        // Passes the scanned brandModelid along with the returned attributes, so a
                        // later add can refer to the same model.
                        view.showAddBudgetPopup(brandModelid,result.getDatas());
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
            }, API.GetBudgetMaterialAttribute);
        } else {
            view.showMessage("二维码格式错误");
        }
    }

    @Override
    public void addBudget(int brandModelid, int brandModelStandardId, final int num, int roomId, final int materialId) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.AddBudgetMaterial);
        // As in chanerInfo, 0 means no material, and the parameter is left out of the request.
        if (materialId != 0) {
            requestParams.addParameter("materialId", materialId);
        }
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("roomId", roomId);
        requestParams.addParameter("num", num);
        requestParams.addParameter("brandModelid", brandModelid);
        requestParams.addParameter("brandModelStandardId", brandModelStandardId);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("操作成功");
                    getDatas(materialId);
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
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
