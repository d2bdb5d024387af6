/*
 * Loads a paged materials list and a count summary for the current user and keeps both in step
 * with the filters. The field code is the page index: filter setters reset it to 0 and reload,
 * loadMore increments it, and the list callback uses it to choose between replacing and appending
 * rows. When from is set, the list is requested by DistributionIds alone and the count request is
 * skipped. Count and list requests run side by side, and each one hides the loading dialog and the
 * refresh indicator when it finishes.
 */
package com.selleto.customer.mvp;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsResponse;

import org.xutils.http.RequestParams;

public class MaterialsPresenter extends MaterialsContract.Presenter {

    public int datas;

    public String jlUserId;

    public MaterialsPresenter(MaterialsContract.View view) {
        super(view);
    }

    public String userId;
    public String msg;
    public int code;
    public String year;
    public String qualifiedType = "0";
    /**
     * Rows per page, sent together with code only when from is empty.
     */
    public int pageSize = 10;
    public String month, status = "1";
    private String from;
    private String keyWords;
    private int ExamineStatus, AssignStatus, FinishStatus;

    public void setQualifiedType(String qualifiedType) {
        this.qualifiedType = qualifiedType;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    /**
     * These statuses are sent only with the list request, so only the list is reloaded, starting
     * again from page 0.
     */
    public void setExamineAssignStatus(int AssignStatus, int ExamineStatus, int FinishStatus) {
        this.ExamineStatus = ExamineStatus;
        this.AssignStatus = AssignStatus;
        this.FinishStatus = FinishStatus;
        code = 0;
        getMaterialsData();
    }

    @Override
    public void setRole(String role) {
        status = role;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void setDate(String startDate, String endDate) {
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    /**
     * year and month are stored before the reload because both requests read them from these
     * fields.
     */
    @Override
    public void setMonth(String currentFullDate, String lastMonthDate) {
        year = currentFullDate;
        month = lastMonthDate;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    @Override
    public void setKeyWords(String key) {
        this.keyWords = key;
        code = 0;
        getMaterialsListCount();
        getMaterialsData();
    }

    /**
     * Fetches the next page. Because code is then above 0, the result is appended through
     * loadMoreData instead of replacing the list.
     */
    @Override
    public void loadMore() {
        code = code + 1;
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

    /**
     * 获取材料列表
     */
    public void getMaterialsData() {
        view.showLoadingDialog();
        // The search text is read from the view on every list fetch, so it replaces any value
        // given to setKeyWords. The count request, which the reload methods send first, uses
        // keyWords as it stood before this line.
        keyWords = view.getSearchKey();
        RequestParams params = new RequestParams(API.GET_MATERIALS_LIST);
        // With a distribution id, only that id is sent; the user, date, paging and filter
        // parameters are left out.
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
                    // code is read when the response arrives, so page 0 replaces the list and
                    // later pages are appended.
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
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SHOW_HOME_YGK_LIST);
    }


    /**
     * 获取材料列表统计
     */
    @Override
    public void getMaterialsListCount() {
        // No summary is requested when from is non-empty, in line with the list request, which
        // then drops the user and date parameters.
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

    /**
     * Only stores the value and does not reload. It takes effect at the next list or count
     * request.
     */
    @Override
    public void setFrom(String from) {
        this.from = from;
    }
}
