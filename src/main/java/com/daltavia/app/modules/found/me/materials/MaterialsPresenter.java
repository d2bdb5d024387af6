/*
 * Loads a paged materials list and a matching count summary over HTTP and pushes the results to
 * the view. Each filter setter stores its value, resets the page index code to 0 and fires the
 * requests again, while loadMore only advances code and fetches the list. Each request shows the
 * loading dialog and, on finish, hides it and stops the pull-to-refresh, whether it succeeded or
 * failed. When from is set, the list is fetched by DistributionIds alone and the count request is
 * skipped.
 */
package com.daltavia.app.modules.found.me.materials;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;

import org.xutils.http.RequestParams;

public class MaterialsPresenter extends MaterialsContract.Presenter {

    public String status = "1";
    /**
     * Zero-based page index sent as code. At 0 the reply replaces the list, and anything higher
     * appends to it. For example, start sets 0, two loadMore calls make it 2, and that page goes
     * to loadMoreData.
     */
    public int code;
    public String userId;
    public String year;
    public String month;
    public String qualifiedType = "0";

    public String jlUserId;

    public int datas;

    private String keyWords;
    public int pageSize = 10;
    private String from;
    private int ExamineStatus;
    private int AssignStatus;
    private int FinishStatus;
    public String msg;

    public MaterialsPresenter(MaterialsContract.View view) {
        super(view);
    }
    public void setQualifiedType(String type) {
        this.qualifiedType = type;
        code=0;
        getMaterialsListCount();
        getMaterialsData();
    }
    /**
     * The first argument goes to AssignStatus and the second to ExamineStatus, the reverse of
     * their order in the method name. Only the list is reloaded, so the counts keep their previous
     * values.
     */
    public void setExamineAssignStatus(int statuAssign,int statusExamine,int status) {
        this.ExamineStatus=statusExamine;
        this.AssignStatus=statuAssign;
        this.FinishStatus=status;
        code=0;
        getMaterialsData();
    }


    @Override
    public void setRole(String roleId) {
        this.status = roleId;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void setDate(String fullDate, String selectedDate) {
        // Neither argument is read. This only restarts paging and re-queries with the stored year
        // and month.
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void setKeyWords(String searchKey) {
        // This value reaches the count request, which runs first. The list request then replaces
        // keyWords with the view's search key.
        keyWords = searchKey;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }


    @Override
    public void loadMore() {
        ++code;
        getMaterialsData();
    }

    @Override
    public void start() {
        code = 0;
        getData();
    }

    private void getData() {
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void destroy() {

    }

    public void getMaterialsData() {
        view.showLoadingDialog();
        keyWords = view.getSearchKey();
        RequestParams params = new RequestParams(API.GET_MATERIALS_LIST);
        // DistributionIds is sent alone here, so paging, date, keyword and status filters are all
        // left out of the request.
        if (!StringUtils.isEmpty(from)) {
            params.addParameter("DistributionIds", from);

        } else {
            params.addParameter("UserId", UserHelper.getUser().id);
            params.addParameter("year", year);
            params.addParameter("month", month);
            params.addParameter("code", code);
            params.addParameter("pageSize", pageSize);
            params.addParameter("keyWords", keyWords);
            params.addParameter("ExamineStatus", ExamineStatus);
            params.addParameter("AssignStatus", AssignStatus);
            params.addParameter("FinishStatus", FinishStatus);
        }


        XHttp.get(params, MaterialsResponse.class, new RequestCallBack<MaterialsResponse>() {
            @Override
            public void onSuccess(MaterialsResponse result) {
                if (result.status == 1) {
                    // Reads code as it is when the reply arrives to choose between replacing and
                    // appending.
                    if (code == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only the failure reason is shown; errorInfo is not passed to the view.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SHOW_HOME_YGK_LIST);
    }

    @Override
    public void getMaterialsListCount() {
        // Returns before showing the dialog, so in distribution mode only the list request drives
        // the loading state.
        if (!StringUtils.isEmpty(from)) {
            return;
        }


        RequestParams params = new RequestParams(API.GET_MATERIALS_LIST_COUNT);
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("keyWords", keyWords);
        view.showLoadingDialog();
        XHttp.get(params, MaterialsCountResponse.class, new RequestCallBack<MaterialsCountResponse>() {
            @Override
            public void onSuccess(MaterialsCountResponse result) {
                if (result.status == 1) {
                    view.refreshCountList(result.datas);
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
                view.stopRefresh();
            }
        }, API.GET_MATERIALS_LIST_COUNT);
    }

    @Override
    public void setFrom(String from) {
        // Only stores the value. It takes effect on the next request, so call it before start or a
        // setter.
        this.from = from;
    }
}
