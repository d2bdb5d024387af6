/*
 * Loads the fine statistics for one user and date range and hands them to the view. getParams must
 * run first: it copies startDate, endDate and searchId from the launching intent into fields,
 * which refreshData later sends as request parameters, and it sets the header date text. Both
 * start and pull-to-refresh lead to refreshData.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import android.content.Intent;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class FineInfoPresenter extends FineInfoContract.Presenter {
    private int searchID;

    private String startDate, endDate;

    public FineInfoPresenter(FineInfoContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        refreshData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getParams(Intent intent) {
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        searchID = intent.getIntExtra("searchId", 0);
        //有时间展示
        if (startDate != null && endDate != null)
            view.setTimeData(DateUtils.getDateAfterAdd(startDate, 0, "yyyy年MM月dd日") + "-" + DateUtils.getDateAfterAdd(endDate, 0, "yyyy年MM月dd日"));
        else
            view.setTimeData("");

    }

    @Override
    public void refreshData() {
        RequestParams params = new RequestParams(API.GETSTANDERMANAGEMENT);

        params.addParameter("role", "");// 用户角色
        params.addParameter("begin", startDate);// 开始时间
        params.addParameter("end", endDate);// 截止时间
        params.addParameter("userid", UserHelper.getUser().id);// 当前登录用户Id

        params.addParameter("searchUserId", searchID);// 查询用户Id

        view.showLoadingDialog();
        XHttp.get(params, GetStandardManagementBean.class, new RequestCallBack<GetStandardManagementBean>() {

            @Override
            public void onSuccess(GetStandardManagementBean result) {
                // Status 1 means success. Only the first DatasBean reaches the view, and the empty
                // page is hidden even when datas is empty, which leaves the list as it was.
                if (result.status == 1) {
                    if (result.datas != null && result.datas.size() > 0) {

                        view.refreshData(result.datas.get(0));
                    }
                    view.showEmptyPage(false);
                } else {
                    view.showEmptyPage(true);
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // The loading dialog opened before the request is closed here, together with the
                // refresh spinner, rather than in each result branch.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GETSTANDERMANAGEMENT);
    }
}
