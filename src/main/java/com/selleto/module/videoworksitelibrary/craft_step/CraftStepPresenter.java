/*
 * Drives the craft-step screen for one work site, identified by jjId. It fetches material lists,
 * counts, details, notifications, bottom counters and account amounts over XHttp, and posts
 * examine, assignment and date changes, handing each result to the view. It also renders the
 * cached work-site record from CraftStepHelper and listens there for sync events, registering in
 * the constructor and unregistering in finishView. The filter statuses, the code page index and
 * the values from setMaterials are kept as fields and read by later requests, so the setters must
 * run before the queries that use them.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import android.util.Log;

import com.selleto.chezi008.cz_style_lib.response.OperationHistoryResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;

import org.xutils.http.RequestParams;

public class CraftStepPresenter extends CraftStepContract.Presenter implements CraftStepHelper.OnCraftStepChanged {
    /**
     * Log tag, also used by CL.e for request parameter dumps.
     */
    private String TAG = CraftStepPresenter.class.getSimpleName();
    /**
     * Work-site id sent by nearly every request and used as the key for every CraftStepHelper
     * cache lookup; setMaterials can replace it.
     */
    int jjId;
    String jjName;
    private int IsAssign;
    /**
     * Filter values sent by getMaterialList; all four are written together by
     * setExamineAssignStatus, and FinishStatus starts at Java's default 0 like the others.
     */
    private int ExamineStatus = 0;
    private int AssignStatus = 0;
    private int PlaceOrderStatus = 0;
    private int FinishStatus;
    /**
     * Filled by setMaterials and sent by getMaterialListScreen; each stays 0 until setMaterials
     * runs.
     */
    private int goodsTypeId;
    private int userId;
    private int ParentGoodsTypeId;
    /**
     * Zero-based page index for getMaterialList: 0 replaces the list, higher values append, and
     * failed loads step it back so the same page is retried.
     */
    public int code;
    public int pageSize = 10;
    /**
     * Optional filter for getMaterialListScreen; 0 means the parameter is left out of the request.
     */
    public int distributionId;
    /**
     * Chooses the refresh path; only the five-argument setMaterials writes it, so otherwise it
     * stays 0 and refresh syncs the work site.
     */
    public int from;

    /**
     * Registers with the CraftStepHelper singleton so sync and local-change callbacks reach this
     * presenter; finishView must run to remove it again.
     */
    public CraftStepPresenter(CraftStepContract.View view, int jjId, String jjName, int distributionId) {
        super(view);
        this.jjId = jjId;
        this.jjName = jjName;
        this.distributionId = distributionId;
        CraftStepHelper.getInstance().addListener(this);
    }

    /**
     * Same as the four-argument overload, but also stores from, which changes what refresh does.
     */
    @Override
    public void setMaterials(int from, int jjId, int ParentGoodsTypeId, int goodsTypeId, int userId) {
        this.from = from;
        this.jjId = jjId;
        this.ParentGoodsTypeId = ParentGoodsTypeId;
        this.goodsTypeId = goodsTypeId;
        this.userId = userId;
    }

    /**
     * Leaves from untouched, so the refresh path stays whatever it was before.
     */
    @Override
    public void setMaterials(int jjId, int ParentGoodsTypeId, int goodsTypeId, int userId) {
        this.jjId = jjId;
        this.ParentGoodsTypeId = ParentGoodsTypeId;
        this.goodsTypeId = goodsTypeId;
        this.userId = userId;
    }

    /**
     * Maps the four selections in order to order, assign, examine and finish status, then resets
     * code to 0 so the new filtered result replaces the list instead of being appended.
     */
    @Override
    public void setExamineAssignStatus(int selectZeroId, int selectFirstId, int selectSecondeId, int selectThreeId) {
        PlaceOrderStatus = selectZeroId;
        AssignStatus = selectFirstId;
        ExamineStatus = selectSecondeId;
        FinishStatus = selectThreeId;
        code = 0;
        getMaterialList();
    }

    /**
     * Loads the per-status counts for jjId; onFinish hides the dialog and stops the
     * pull-to-refresh whether the call succeeded or failed, and the URL doubles as the request
     * tag.
     */
    public void getMaterialsListCount() {
        RequestParams params = new RequestParams(API.GET_MATERIALS_LIST_COUNT);
        params.addParameter("jjId", jjId);
        view.showLoadingDialog();
        CL.e(TAG, "getMaterialsListCount===" + params.toString());
        XHttp.get(params, MaterialsCountResponse.class, new RequestCallBack<MaterialsCountResponse>() {
            @Override
            public void onSuccess(MaterialsCountResponse result) {
                if (result.status == 1) {
                    view.refreshCountList(result.datas);
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_LIST_COUNT);
    }

    /**
     * Posts an examine decision for the item's distribution as the last logged-in user; on success
     * the detail list is reloaded so it shows the new state.
     */
    @Override
    public void setDistributionExamine(MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean c_item, String status, String intro, String strJosn, String shootingDate) {
        RequestParams params = new RequestParams(API.POST_DISTRIBUTION_EXAMINE);
        params.addParameter("distributionId", c_item.DistributionId);
        params.addParameter("UserId", UserHelper.getLastLoginUserId());
        params.addParameter("status", status);
        params.addParameter("intro", intro);
        params.addParameter("strJosn", strJosn);
        // shootingDate is optional; when null the server gets no such parameter at all.
        if (shootingDate != null) {
            params.addParameter("shootingDate", shootingDate);
        }
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    getMaterialListScreen();
                    view.showToast("设置成功");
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
     * Reads jjId, ParentGoodsTypeId, goodsTypeId and userId from the fields, so setMaterials must
     * have run first or zeros are sent.
     */
    @Override
    public void getMaterialListScreen() {
        RequestParams params = new RequestParams(API.GET_MATERIALS_DETAILS_INFO);
        params.addParameter("JJId", jjId);
        params.addParameter("ParentGoodsTypeId", ParentGoodsTypeId);
        params.addParameter("GoodsTypeId", goodsTypeId);
        params.addParameter("UserId", userId);
        if (distributionId != 0) {
            params.addParameter("distributionId", distributionId);
        }
        view.showLoadingDialog();
        XHttp.get(params, MaterialsDetailsResponse.class, new RequestCallBack<MaterialsDetailsResponse>() {
            @Override
            public void onSuccess(MaterialsDetailsResponse result) {
                if (result.status == 1) {
                    view.loadMaterialsDetails(result.datas);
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
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_DETAILS_INFO);
    }

    /**
     * Fetches one page of pageSize rows for the current filters, with code as the page index.
     */
    @Override
    public void getMaterialList() {
        RequestParams params = new RequestParams(API.GET_MATERIALS_DETAILS);
        params.addParameter("JJId", jjId);
        params.addParameter("OrderStatusType", PlaceOrderStatus);
        params.addParameter("ExamineStatus", ExamineStatus);
        params.addParameter("AssignStatus", AssignStatus);
        params.addParameter("FinishStatus", FinishStatus);
        params.addParameter("code", code);
        params.addParameter("pageSize", pageSize);
        CL.e(TAG, "getMaterialList params=" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, MaterialsResponse.class, new RequestCallBack<MaterialsResponse>() {
            @Override
            public void onSuccess(MaterialsResponse result) {
                if (result.status == 1) {
                    // A first-page result replaces the list; any later page is appended through
                    // loadMoreData.
                    if (code == 0) {
                        view.refreshMaterialsList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // Rolls back the increment made by LoadMoreMaterialsList, so a retry asks for
                    // the same page: code 2 fails and becomes 1, and the next load-more sets it to
                    // 2 again; the guard keeps the first page at 0.
                    if (code > 0) {
                        code--;
                    }
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (code > 0) {
                    code--;
                }
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_DETAILS);
    }

    /**
     * Both branches get the same notify data for the folder; isBuhuo only picks which view method
     * shows it.
     */
    @Override
    public void getMaterialNotify(int PhotosFolderId, final boolean isBuhuo) {
        RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
        params.addParameter("PhotosFolderId", PhotosFolderId);
        view.showLoadingDialog();
        XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
            @Override
            public void onSuccess(MaterialsNotifyResponse result) {
                if (result.status == 1) {
                    if (isBuhuo) {
                        view.refreshMaterialsBuhuo(result.getDatas());
                    } else {
                        view.refreshMaterialsNotify(result.getDatas());
                    }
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
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_NOTIFY);
    }

    @Override
    public void start() {
        Log.e(TAG, "====在这里调用start()===");
        getBottomNum();
        refresh();
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取底部数量
     */
    @Override
    public void getBottomNum() {
        RequestParams params = new RequestParams(API.GET_CRAFT_NUM);
        params.addParameter("jjId", jjId);
        params.addParameter("userId", VWLHelper.getUser().id);
        XHttp.get(params, CraftNumberResponse.class, new RequestCallBack<CraftNumberResponse>() {
            @Override
            public void onSuccess(CraftNumberResponse result) {
                if (result.status == 1) {
                    view.showBottomNum(result.newsNum.materialNum, result.newsNum.inspectionNum, result.newsNum.adultsNum, result.newsNum.problemNum);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_CRAFT_NUM);
    }

    @Override
    public void LoadMoreMaterialsList() {
        code += 1;
        getMaterialList();
    }

    @Override
    public void refresh() {
        // With from 520 or 522 the first page of materials and the counts are reloaded; any other
        // value, including the default 0, syncs the work site through CraftStepHelper instead.
        if (from == 520 || from == 522) {
            code = 0;
            getMaterialList();
            getMaterialsListCount();
        } else {
            CraftStepHelper.syncWorkSite(jjId);
        }
    }

    @Override
    public WorkSiteResponse.JJListBean getLocalData() {
        WorkSiteResponse.JJListBean data = CraftStepHelper.getLocalWorkSite(jjId);
        onDisplayData(data);
        return data;
    }

    @Override
    public void finishView() {
        CraftStepHelper.removeListener(this);
        XHttp.cancelByTag(API.GET_CRAFT_NUM);
        XHttp.cancelByTag(API.GET_WORKSITE_LIST);
    }

    @Override
    public void toYanShou() {
        // jjId is sent as a string and the three other text arguments are empty.
        view.toYanShou(jjId + "", "", jjName, "", "");
    }

    @Override
    public void toGenZong() {
        view.toGenZong(jjId + "", jjName);
    }

    @Override
    public void toAccount() {
        view.gotoAccount(jjId);
    }

    @Override
    public void toBudgetInfo() {
        view.gotobudgetInfo(jjId);
    }

    @Override
    public void toReturnGoods() {
        view.gotoReturnGoods(jjId);
    }

    @Override
    public void toReplenishment() {
        view.gotoReplenishment(jjId);
    }

    @Override
    public void toBianGeng() {
        view.toBianGeng(jjId + "", jjName);
    }

    @Override
    public void toWenTi() {
        view.toWenTi(jjId + "", jjName);
    }

    @Override
    public void getOwnerTel(boolean call) {
        WorkSiteResponse.JJListBean data = CraftStepHelper.getLocalWorkSite(jjId);
        if (data == null || StringUtils.isEmpty(data.ownerTel)) {
            view.showError("没有业主的联系方式");
            return;
        }
        if (call) {
            view.call(data.ownerTel);
        } else {
            // The step name falls back to the work-site name when decorationProcedure is empty.
            String step = data.decorationProcedure;
            if (StringUtils.isEmpty(step)) {
                step = data.JJName;
            }
            String tpl = "%1$s您好，我是%2$s刚刚为您进行了%3$s的验收，请您登录e居网或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。";
            // Template slots: 1 is the owner name, 2 is ZUname followed by the current user's role
            // name and nickname, 3 is the step from above.
            String msg = String.format(tpl, data.ownerName, data.ZUname + VWLHelper.getUser().roleName + VWLHelper.getUser().nickName, step);
            view.sendMsg(data.ownerTel, msg);
        }
    }

    @Override
    public void getRelatedPerson(int position, int which) {
        WorkSiteResponse.JJListBean data = CraftStepHelper.getLocalWorkSite(jjId);
        if (data == null || RuleUtils.isEmptyList(data.person) || position < 0 || data.person.size() <= position || data.person.get(position) == null) {
            view.showError("没有相关人员信息");
            return;
        }
        WorkSiteResponse.JJListBean.PersonBean bean = data.person.get(position);
        switch (which) {
            case 0:
                if (StringUtils.isEmpty(bean.tel)) {
                    view.showError("此用户未录入联系方式");
                    return;
                }
                view.sendMsg(bean.tel, "");
                break;
            case 1:
                if (StringUtils.isEmpty(bean.tel)) {
                    view.showError("此用户未录入联系方式");
                    return;
                }
                view.call(bean.tel);
                break;
            case 2:
                // The user-center action also requires a phone number, with a different error
                // text.
                if (StringUtils.isEmpty(bean.tel)) {
                    view.showError("没有相关人员信息");
                    return;
                }
                view.showUserCenter(bean);
                break;
        }
    }

    @Override
    protected void onDisplayData(WorkSiteResponse.JJListBean data) {
        if (data == null) {
            return;
        }
        view.showWorkSiteInfo(data.JJName, "(" + data.houseType + data.area + "   " + data.styleName + ")");
        view.showOwnerInfo(data.ownerName, data.startDays);

        view.showRelatedPerson(data.person);
        view.showStartDate(data.strDate, data.PbDateTime, data.EndDateContract);
        view.showCraftFlow(data.craftSteps);
    }

    @Override
    protected void getSelectedDetail(int position) {
        WorkSiteResponse.JJListBean data = CraftStepHelper.getLocalWorkSite(jjId);
        if (data == null || RuleUtils.isEmptyList(data.craftSteps) || data.craftSteps.size() <= position || data.craftSteps.get(position) == null) {
            view.showError("找不到这个工艺信息详情");
            return;
        }
        WorkSiteResponse.JJListBean.CraftStepBean bean = data.craftSteps.get(position);
        view.openShootPage(jjId + "", bean.stepId, bean.JJParticularsName, bean.isUploadLocation(), bean.ShootType);
    }

    @Override
    public void onSyncCraftStep(WorkSiteResponse.JJListBean data) {
        if (jjId != Integer.parseInt(data.JJId)) {
            return;
        }
        onDisplayData(data);
    }

    @Override
    public void onLocalChanged() {
        WorkSiteResponse.JJListBean data = CraftStepHelper.getLocalWorkSite(jjId);
        if (data != null) {
            view.showCraftFlow(data.craftSteps);
        }
    }

    @Override
    public void onError(FailedReason reason, String msg) {
        if (reason == FailedReason.NO_INTERNET) {
            view.showLoadErrorDialog("当前无网络连接，已加载本地数据。");
            view.hindLoadingDialog();
        } else if (reason == FailedReason.TIME_OUT) {
            view.showLoadErrorDialog("网络连接超时，请重试。");
            view.hindLoadingDialog();
        } else {
            view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
        }
    }

    @Override
    public void modifyStartOrFinishDate(String type, String date) {
        RequestParams params = new RequestParams(API.POST_MODIFY_DATE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("JJId", jjId);
        params.addParameter("Userid", VWLHelper.getUser().id);
        params.addParameter("NexDate", date);
        params.addParameter("Type", type);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.hindLoadingDialog();
                view.showToast(result.msg);
                if (result.status == 1) {
                    refresh();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.hindLoadingDialog();
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void getNetHistory(int type) {
        RequestParams params = new RequestParams(API.GET_OPERIATION_HISTORY);
        params.addParameter("Type", type);
        params.addParameter("JJId", jjId);
        view.showLoadingDialog();
        XHttp.get(params, OperationHistoryResponse.class, new RequestCallBack<OperationHistoryResponse>() {
            @Override
            public void onSuccess(OperationHistoryResponse result) {
                if (result.status == 1) {
                    view.refreshOperationData(result.JsonDate);
                } else {
                    view.showToast(result.msg);
                    view.refreshOperationData(result.JsonDate);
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
        }, API.GET_OPERIATION_HISTORY);

    }

    @Override
    public void toDelayManager() {
        view.toDelayManager(jjId);
    }

    @Override
    public void setAuxiliaryWorker(String photosFolderId, String userId, boolean isCheck) {
        RequestParams params;
        if(isCheck) {
            params = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        } else {
            params = new RequestParams(API.POST_ASSIGN_WORKER_NEW);
        }
        params.addParameter("auxiliaryUserId", userId);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", VWLHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                if (result.status == 1) {
                    refresh();
                }
                view.hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                view.hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void GetJJAccount(int jjId) {
        RequestParams params = new RequestParams(API.GETJJACCOUNT);
        params.addParameter("jjId", jjId);
        params.addParameter("userId", VWLHelper.getUser().id);
        XHttp.get(params, AmountResponse.class, new RequestCallBack<AmountResponse>() {
            @Override
            public void onSuccess(AmountResponse result) {
                if (result.status == 1) {
                    Log.i(TAG, "onSuccess: " + result.getDatas().NotReceived);
                    view.showAmcount(result);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
            }
        }, API.GETJJACCOUNT);
    }
}
