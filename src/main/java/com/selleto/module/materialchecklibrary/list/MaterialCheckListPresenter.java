/*
 * Loads the material acceptance list for one JJId and caches the rows in productListBeanList. Row
 * taps and delivery-date updates look up rows in that cache by index. initVariable must run before
 * any request, because JJId and JJName come from the bundle. Three requests exist: the list load,
 * the delivery-date post, and the budget-binding check. Each one shows the loading dialog and
 * hides it when it finishes.
 */
package com.selleto.module.materialchecklibrary.list;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.manager_list.MaterialManagerListActivity;
import com.selleto.module.materialchecklibrary.material_manager.IsBindResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MaterialCheckListPresenter extends MaterialCheckContract.Presenter {

    /**
     * Replaced whole by each successful load; indexes from the view refer to this list.
     */
    private List<MaterialCheckResponse.DatasBean.ListDataBean> productListBeanList = new ArrayList<>();
    private String JJId;
    private String JJName;
    private int page = 0;

    public MaterialCheckListPresenter(MaterialCheckContract.View view) {
        super(view);
    }

    @Override
    public void initVariable(MaterialCheckListActivity.MaterialCheckListBundle bundle) {
        this.JJName = bundle.JJName;
        this.JJId = bundle.JJId;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadNetData() {
        view.showLoadingDialog();
        RemoteMaterialCheckService.getMaterialCheckList(new RequestCallBack<MaterialCheckResponse>() {
            @Override
            public void onSuccess(MaterialCheckResponse result) {
                // Status 1 shows the data, status 2 does nothing, and status 3 goes through
                // onError with EMPTY_DATA, so the retry dialog appears. If listData is null, the
                // shown rows stay as they were but the header is still updated.
                if (result.status == 1) {
                    page = 0;
                    List<MaterialCheckResponse.DatasBean.ListDataBean> listData = result.getDatas().getListData();
                    if (listData != null) {
                        productListBeanList = listData;
                        view.refreshList(productListBeanList);
                    }
                    view.initHeadView(result.getDatas().getStartsTime(), result.getDatas().getEndTime(), "" + result.getDatas().getNumberDay());
                    //分页「已加载全部」
                    view.stopLoadMore(0);
                    // The whole list arrives in one response, so pulling up for more is switched
                    // off.
                    view.setCanPullUP(false);
                } else if (result.status == 2) {

                } else if (result.status == 3) {
                    //空数据
                    onError(FailedReason.EMPTY_DATA, result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The dialog text includes the failure reason, and its reload button calls
                // loadNetData again.
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, JJId);
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void startMaterialShootPage(int position) {
        // A negative index comes from tapping the header row and is ignored.
        if (position < 0) {
            return;
        }
        MaterialManagerListActivity.BundleData bundle = new MaterialManagerListActivity.BundleData();
        MaterialCheckResponse.DatasBean.ListDataBean productListBean = productListBeanList.get(position);
        // The photo folder ID becomes the step ID, and JJId is parsed to an int for the next
        // screen.
        bundle.stepId = "" + productListBean.getPhotosFolderId();
        bundle.JJName = productListBean.getMaterialName();
        bundle.jjId = StringUtils.parseInt(JJId);
        view.startMaterialShootPage(bundle);
    }


    @Override
    public void setDeliveryDate(final String date, final String photosFolderId, final String budgetNum, final int position) {
        view.showLoadingDialog();
        // The request sends the photo folder ID, the new delivery time, the budget quantity and
        // the current user's ID.
        RequestParams params = new RequestParams(API.POST_MODIFY_MATERIAL_DATE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("PhotosFolderId", photosFolderId);//图集ID
        params.addParameter("ExecutionDate", date);//预计到货时间
        params.addParameter("XgCNum", budgetNum);//预算数量
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.hindLoadingDialog();
                // On success, the cached row at position is updated in place and the whole list is
                // redrawn, with no second load.
                if (result.status == 1) {
                    productListBeanList.get(position).setSetGoodsTime(date);
                    productListBeanList.get(position).setBudgetnumber(Integer.parseInt(budgetNum));
                    view.refreshList(productListBeanList);
                } else {
                    view.showToast(result.msg);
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
    public void isBindMaterialBudget() {
        // A status of 1 means a budget is bound; its ysId is passed on as checkId for opening the
        // add-material page.
        RequestParams params = new RequestParams(API.IS_BIND_MATERIAL);
        params.addParameter("JJId", JJId);
        view.showLoadingDialog();
        XHttp.get(params, IsBindResponse.class, new RequestCallBack<IsBindResponse>() {
            @Override
            public void onSuccess(IsBindResponse result) {
                if (result.status == 1) {
                    view.start2AddMaterial(result.ysId, JJId, JJName);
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
        }, API.IS_BIND_MATERIAL);
    }

    @Override
    public void start() {
        loadNetData();
    }

    @Override
    public void destroy() {

    }


}
