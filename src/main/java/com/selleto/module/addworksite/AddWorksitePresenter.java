/*
 * Puts the add-worksite screen's logic between the view and AddWorksiteModle. checkData validates
 * a WorksiteBean and submits it, with the submit button and a loading dialog held for the length
 * of the request. checkManager and checkDesigner ask the server once whether to pick from a list
 * or a popup, then cache the answer in static fields that every presenter instance shares for the
 * life of the process. getDocumentaryInfo and getCustomerInfo load data used to prefill the view.
 * Every response is turned into a view call or a message.
 */
package com.selleto.module.addworksite;

import android.text.TextUtils;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpPresenter;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.module.addworksite.bean.CustomerInfoBean;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class AddWorksitePresenter extends MvpPresenter<AddWorksiteModle, AddWorksiteContract.View> implements AddWorksiteContract.Presenter {
    /**
     * Static, so the answer outlives this presenter. The value -1 means not yet fetched, 0 means
     * show the list and 1 means show the popup. Any other value stored from the server is neither
     * 0 nor 1, so the next call fetches again.
     */
    public static int needManagerPopup = -1;//是否显示项目经理选择类型
    public static int needDesignerPopup = -1;//是否显示设计师选择类型

    /**
     * Checks fields in a fixed order and reports only the first failure. For example, an empty
     * goodsId together with a bad phone number shows only the product message. The phone number is
     * read from RuserName.
     */
    @Override
    public void checkData(WorksiteBean worksiteBean) {
        if (TextUtils.isEmpty(worksiteBean.goodsId)) {
            getIView().showMessage("必须选择装修产品");
        } else if (TextUtils.isEmpty(worksiteBean.acceptanceId)) {
            getIView().showMessage("必须选择验收标准");
        } else if (!FormValidationUtils.isMobile(worksiteBean.RuserName)) {
            getIView().showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(worksiteBean.UNickName)) {
            getIView().showMessage("必须填写业主姓名");
        } else if (TextUtils.isEmpty(worksiteBean.listingsName)) {
            getIView().showMessage("必须选择楼盘");
        } else if (TextUtils.isEmpty(worksiteBean.Way)) {
            getIView().showMessage("必须选择装修方式");
        } else if (TextUtils.isEmpty(worksiteBean.RoomNum)) {
            getIView().showMessage("必须输入房号栋号");
        } else if (TextUtils.isEmpty(worksiteBean.YSY)) {
            getIView().showMessage("必须选择预算员");
        } else if (TextUtils.isEmpty(worksiteBean.CustomerId)) {
            getIView().showMessage("必须选择项目经理");
        } else if (TextUtils.isEmpty(worksiteBean.designerId)) {
            getIView().showMessage("必须选择设计师");
        } else if (TextUtils.isEmpty(worksiteBean.AllMoney)) {
            getIView().showMessage("必须输入价格");
        } else if (TextUtils.isEmpty(worksiteBean.startDate)) {
            getIView().showMessage("必须选择开工时间");
        } else if (TextUtils.isEmpty(worksiteBean.ContractDay)) {
            getIView().showMessage("必须输入合同工期");
        } else if (TextUtils.isEmpty(worksiteBean.GoodsArea)) {
            getIView().showMessage("必须选择面积");
        } else if (TextUtils.isEmpty(worksiteBean.IsOpen)) {
            getIView().showMessage("必须选择工地是否对外开放");
        } else if (TextUtils.isEmpty(worksiteBean.IsVoluntary)) {
            getIView().showMessage("是否做视频工地");
        } else {
            // Disables submit before the request so a second tap cannot send a duplicate worksite;
            // onFinish turns it back on.
            getIView().setSubmitButtonEnable(false);
            getIView().showLoadingDialog();
            mModel.addWorksite(worksiteBean, new RequestCallBack<AddWorksiteResponse>() {
                @Override
                public void onSuccess(AddWorksiteResponse result) {
                    // A null or empty JJAdd list counts as failure, which keeps get(0) below from
                    // running on an empty list.
                    if (result.JJAdd == null || result.JJAdd.isEmpty()) {
                        getIView().showMessage("添加失败");
                        return;
                    }
                    // Only IsTrue equal to "1" closes the screen. Any other value is appended to
                    // the failure message, so "0" shows as "添加失败0".
                    if (result.JJAdd.get(0).IsTrue.equals("1")) {
                        getIView().showMessage("添加成功");
                        getIView().closeActivity();
                    } else {
                        getIView().showMessage("添加失败" + result.JJAdd.get(0).IsTrue);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    getIView().showMessage(reason.toString());
                }

                @Override
                public void onFinish() {
                    getIView().setSubmitButtonEnable(true);
                    getIView().hindLoadingDialog();
                }
            });
        }
    }

    @Override
    public void getDocumentaryInfo(String url) {
        getIView().showLoadingDialog();
        mModel.getDocumentaryInfo(url, new RequestCallBack<DocumentaryBean>() {
            @Override
            public void onSuccess(DocumentaryBean result) {
                // On status 1, only the first entry is shown. An empty or null list shows nothing
                // and gives no message.
                if (result.status == 1) {
                    if (result.documentaryInfo != null && result.documentaryInfo.size() > 0) {
                        getIView().showWorksiteInfo(result.documentaryInfo.get(0));
                    }
                } else {
                    getIView().showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });
    }

    /**
     * A cached 0 or 1 answers at once, with no network call. Only the unfetched value -1, or an
     * unexpected value, reaches the request below.
     */
    @Override
    public void checkManager(final boolean showProgress) {
        if (needManagerPopup == 0) {
            getIView().showManagerList();
            return;
        }
        if (needManagerPopup == 1) {
            getIView().showManagerPopup();
            return;
        }
        // With false, the call is a background prefetch: no dialog is shown, and in onSuccess it
        // stops after caching the answer and refreshing the price icon.
        if (showProgress) {
            getIView().showLoadingDialog();
        }
        mModel.getIsShowManagerPopup(new RequestCallBack<ShowPopupResponse>() {
            @Override
            public void onSuccess(ShowPopupResponse result) {
                if (result.status == 1) {
                    // The answer is cached before the branch, so a prefetch still serves later
                    // taps. For example, if IsShow is 1 here, the next checkManager(true) opens
                    // the popup straight from the first check.
                    needManagerPopup = result.IsShow;
                    getIView().showIconPrice();
                    if (!showProgress) {
                        return;
                    }
                    if (needManagerPopup == 0) {
                        getIView().showManagerList();
                        return;
                    }
                    if (needManagerPopup == 1) {
                        getIView().showManagerPopup();
                        return;
                    }
                } else {
                    // On a non-1 status the cache stays as it was, so the next call asks the
                    // server again.
                    getIView().showMessage(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A failed background prefetch stays silent. A user-triggered call falls back to
                // the plain list. The cache is not touched, so the next call retries.
                if (!showProgress) {
                    return;
                }
                getIView().showManagerList();
            }

            @Override
            public void onFinish() {
                if (showProgress) {
                    getIView().hindLoadingDialog();
                }
            }
        });
    }

    /**
     * Mirrors checkManager, using needDesignerPopup, the type 1 lookup and the designer list and
     * popup.
     */
    @Override
    public void checkDesigner(final boolean showProgress) {
        if (needDesignerPopup == 0) {
            getIView().showDesignerList();
            return;
        }
        if (needDesignerPopup == 1) {
            getIView().showDesignerPopup();
            return;
        }
        if (showProgress) {
            getIView().showLoadingDialog();
        }
        mModel.getIsShowDesignerPopup(new RequestCallBack<ShowPopupResponse>() {
            @Override
            public void onSuccess(ShowPopupResponse result) {
                if (result.status == 1) {
                    needDesignerPopup = result.IsShow;
                    getIView().showIconPrice();
                    if (!showProgress) {
                        return;
                    }
                    if (needDesignerPopup == 0) {
                        getIView().showDesignerList();
                        return;
                    }
                    if (needDesignerPopup == 1) {
                        getIView().showDesignerPopup();
                        return;
                    }
                } else {
                    getIView().showMessage(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (!showProgress) {
                    return;
                }
                getIView().showDesignerList();
            }

            @Override
            public void onFinish() {
                if (showProgress) {
                    getIView().hindLoadingDialog();
                }
            }
        });
    }

    /**
     * Builds its request here and calls XHttp directly rather than going through the model. A Code
     * of 0 passes Data to initSiteInfo. Any other code is shown only as its number.
     */
    @Override
    public void getCustomerInfo(int customerId) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER_INFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", customerId);
        // Reads the id of the signed-in user from UserHelper, so a user must be signed in before
        // this runs.
        params.addParameter("user_id", UserHelper.getUser().id);
        getIView().showLoadingDialog();
        XHttp.get(params, CustomerInfoBean.class, new RequestCallBack<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean result) {
                if (result.Code == 0) {
                    getIView().initSiteInfo(result.Data);
                } else {
                    getIView().showMessage(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the raw errorInfo after the prefix. The other methods here show reason
                // instead.
                getIView().showMessage("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        }, API.GET_CUSTOMER_INFO);
    }
}
