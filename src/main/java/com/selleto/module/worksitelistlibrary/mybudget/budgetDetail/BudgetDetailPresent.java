/*
 * Presenter for the budget detail screen that turns view requests into HTTP calls and reports the
 * results back to the view. Every request method shows the loading dialog, builds RequestParams
 * for one API endpoint and sends it through XHttp. Its callback treats status 1 as success and
 * shows msg otherwise, shows the failure reason on error, and hides the dialog in onFinish.
 * BudgetID is remembered by the two info loads so that addBudget can reload the room's brand list
 * afterwards. brandModelid is remembered from the latest scan and handed to the add popup.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class BudgetDetailPresent extends BudgetDetailContract.Presenter {
    /**
     * Set by getDatasHttp and getRoomInfo and reused by addBudget for its refresh; it stays 0 if
     * neither load has run yet.
     */
    private int BudgetID;
    /**
     * Written by each getScanInfo call and read again inside its callback, so the popup gets the
     * value parsed by the most recent scan.
     */
    private int brandModelid;

    public BudgetDetailPresent(BudgetDetailContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getDatasHttp(int BudgetID, final int roomId) {
        this.BudgetID = BudgetID;
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GetBudgetInfo);
        params.addParameter("budgetId", BudgetID);
        params.addParameter("roomId", roomId);
        XHttp.get(params, BudgetInfoResultBean.class, new RequestCallBack<BudgetInfoResultBean>() {
            @Override
            public void onSuccess(BudgetInfoResultBean result) {
                if (result.status == 1) {
                    // A status-1 reply must carry datas, since it is passed on here without a null
                    // check.
                    view.showBudgetInfo(result.getDatas());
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
        }, API.GetBudgetInfo);
    }

    /**
     * Sends the same GetBudgetInfo request as getDatasHttp, with the same parameters, but hands
     * only the BrandList to showSelectBudgetInfo; addBudget uses it to refresh the list after a
     * change.
     */
    @Override
    public void getRoomInfo(int BudgetID, int roomId) {
        this.BudgetID = BudgetID;
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GetBudgetInfo);
        params.addParameter("budgetId", BudgetID);
        params.addParameter("roomId", roomId);
        XHttp.get(params, BudgetInfoResultBean.class, new RequestCallBack<BudgetInfoResultBean>() {
            @Override
            public void onSuccess(BudgetInfoResultBean result) {
                if (result.status == 1) {
                    view.showSelectBudgetInfo(result.getDatas().getBrandList());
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
        }, API.GetBudgetInfo);
    }

    /**
     * Posts one material line for a room. GoodsPriceSetMealId is sent under the key
     * brandModelStandardId, and on success the room's brand list is reloaded through getRoomInfo.
     */
    @Override
    public void addBudget(int brandModelid, int GoodsPriceSetMealId, int num, final int roomId, int materialId) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.AddBudgetMaterial);
        // A materialId of 0 leaves the parameter out entirely, so the request then carries only
        // the user, room, count and brand fields.
        if (materialId != 0) {
            params.addParameter("materialId", materialId);
        }
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("roomId", roomId);
        params.addParameter("num", num);
        params.addParameter("brandModelid", brandModelid);
        params.addParameter("brandModelStandardId", GoodsPriceSetMealId);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("操作成功");
                    // Uses the BudgetID stored by an earlier info load rather than a parameter of
                    // this method, so such a load must have run first for the refresh to target
                    // the right budget.
                    getRoomInfo(BudgetID, roomId);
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

    /**
     * Checks the scanned code before any request. Empty content, or a BrandModelid or zuid not
     * above 0, is reported through showMessage, and no dialog is opened.
     */
    @Override
    public void getScanInfo(String content, int budgetId) {
        if (StringUtils.isEmpty(content)) {
            view.showMessage("二维码错误");
            return;
        }
        // The scanned QR code is a URL carrying BrandModelid and zuid query values
        brandModelid = StringUtils.parseInt(StringUtils.getValueByNameFromUrl(content, "BrandModelid"));
        int zuid = StringUtils.parseInt(StringUtils.getValueByNameFromUrl(content, "zuid"));

        // Example: content ending in ?BrandModelid=5&zuid=3 yields 5 and 3 and sends the lookup,
        // while zuid=0 falls to the format message. zuid is only checked here and is not sent.
        if (brandModelid > 0 && zuid > 0) {
            view.showLoadingDialog();
            RequestParams params = new RequestParams(API.GetBudgetMaterialAttribute);
            params.addParameter("brandModelid", brandModelid);
            params.addParameter("userId", UserHelper.getUser().id);
            params.addParameter("budgetId", budgetId);
            XHttp.get(params, BudgetResultBean.class, new RequestCallBack<BudgetResultBean>() {
                @Override
                public void onSuccess(BudgetResultBean result) {
                    if (result.status == 1) {
                        // A non-empty BudgetProject list opens the add popup. A null or empty list
                        // instead reports GoodsTypeName through canNotShowBudgetPopup.
                        if (result.getDatas().getBudgetProject() != null && result.getDatas().getBudgetProject().size() > 0) {
                            view.showAddBudgetPopup(brandModelid, result.getDatas());
                        } else {
                            view.canNotShowBudgetPopup(result.getDatas().getGoodsTypeName());
                        }
                    } else {
                        // Scan outcomes go through showMessage, while the other requests use
                        // showToast.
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

    /**
     * On success pos is passed unchanged to adapterNotify; it is not checked against anything
     * here.
     */
    @Override
    public void delBudgetMaterial(int materialId, final int pos) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.DelBudgetMaterial);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("materialId", materialId);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("材料删除成功");
                    view.adapterNotify(pos);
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
    public void changeBudgetMaterial(int materialId, int pos) {

    }

    @Override
    public void confirmBudget(int budgetId) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.ConfirmBudget);
        params.addParameter("budgetId", budgetId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("确认预算成功");
                    // The view is closed only after a successful confirm; on failure it stays open
                    // with the server's msg shown.
                    view.finish();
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
}
