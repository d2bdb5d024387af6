/*
 * Drives a paged list screen of project delays and two update actions on its rows. getDelayList
 * builds a GET request from the view's filter getters plus pageCode and pushes results back into
 * the view. pageCode is the shared state: it is sent as "index", rises by one after each non-empty
 * successful page, and refresh resets it to 0 before reloading. delayDate posts a delay and
 * reloads from page 0 once its success callback runs, while doFinish posts a finish request and
 * flips the row's is_finish in place instead of reloading.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class ProjectDelayListPresenter extends ProjectDelayListContract.Presenter {
    /**
     * Zero-based page index. 0 means the next page replaces the list and higher values append to
     * it. An empty or failed page leaves it unchanged, so the next load asks for the same index
     * again.
     */
    int pageCode;

    public ProjectDelayListPresenter(ProjectDelayListContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getDelayList() {
        // Filters are read from the view on every call, so changing a filter and calling refresh
        // reloads page 0 with the new values.
        RequestParams requestParams = new RequestParams(API.GET_PROJECT_DELAY_LIST);
        requestParams.addParameter("userid", UserHelper.getUser().id);
        requestParams.addParameter("yanqi", view.getYanQiType());
        requestParams.addParameter("yanqidays", view.getYnaQiDays());
        requestParams.addParameter("index", pageCode);
        requestParams.addParameter("isend", view.getIsSend());
        requestParams.addParameter("date", view.getDate());
        requestParams.addParameter("isdelay", view.getIsDelay());
        XHttp.get(requestParams, ProjectDelayResponse.class, new RequestCallBack<ProjectDelayResponse>() {

            @Override
            public void onSuccess(ProjectDelayResponse result) {
                // Only status 1 counts as success. Any other status goes through onError with the
                // server's msg.
                if (result.status == 1) {
                    if (result.datas == null) {
                        view.showToast("数据为空");
                        return;
                    }
                    view.showStatistics(result.datas.statistics);
                    // An empty first page still goes to refreshList so old rows are cleared. An
                    // empty later page keeps the rows already shown and only reports no data.
                    if (RuleUtils.isEmptyList(result.datas.gongqi)) {
                        if (pageCode == 0) {
                            view.refreshList(result.datas.gongqi);
                        }
                        view.showToast("数据为空");
                        view.noData();
                        return;
                    }
                    // Example: after refresh, index 0 fills the list and pageCode becomes 1. The
                    // next call sends index 1, appends through showMoreList, and pageCode becomes
                    // 2.
                    if (pageCode == 0) {
                        view.refreshList(result.datas.gongqi);
                    } else {
                        view.showMoreList(result.datas.gongqi);
                    }
                    pageCode++;
                } else {
                    // Calling onError here gives server-reported failures the same toast format as
                    // request failures: reason, underscore, message.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.loadFinish();
            }
        }, API.GET_PROJECT_DELAY_LIST);
    }

    @Override
    public void refresh() {
        // Set before the request so the response replaces the list instead of appending to it.
        pageCode = 0;
        getDelayList();
    }

    @Override
    public void delayDate(String photosFolderId, String chooseDate, String delayDate, String influenceDay, String reason) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.POST_DELAY_DATE);
        requestParams.addParameter("apiKey", "YOUR_API_KEY");
        requestParams.addParameter("photosFolderId", photosFolderId);
        requestParams.addParameter("startDate", chooseDate);
        requestParams.addParameter("endDate", delayDate);
        requestParams.addParameter("influenceDay", influenceDay);
        requestParams.addParameter("reason", reason);
        view.showLoadingDialog();
        // onSuccess reloads from page 0 without checking result.status.
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                refresh();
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
    public void doFinish(ProjectDelayResponse.DatasBean.GongqiBean item) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.POST_DO_FINISH);
        requestParams.addParameter("apiKey", "YOUR_API_KEY");
        requestParams.addParameter("photosFolderId", item.photos_folder_id);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                // The row object is changed in place. "1" becomes "0", and any other value,
                // including null, becomes "1".
                if (result.status == 1) {
                    // toggle the finished state locally
                    item.is_finish = "1".equals(item.is_finish) ? "0" : "1";
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                // Called from onFinish, not inside the status check, so it does not depend on
                // whether is_finish was flipped.
                view.setCompleteFinish();
            }
        });
    }
}
