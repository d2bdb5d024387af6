/*
 * Loads one standard-management record for a user and date range taken from the launching Intent.
 * getParams has to run before start, because start calls refreshData at once and the request sends
 * the stored startDate, endDate and searchID. A successful response passes only its first entry to
 * the view, while a failing status shows the empty page and the server message. onFinish clears
 * the loading dialog and the refresh indicator after every request.
 */
package com.selleto.customer.mvp;

import android.content.Intent;

import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class FineInfoPresenter extends FineInfoContract.Presenter {
    private int searchID;
    private String startDate,endDate;

    public FineInfoPresenter(FineInfoContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        refreshData();
    }

    @Override
    public void getParams(Intent intent) {
        startDate=intent.getStringExtra("startDate");
        endDate=intent.getStringExtra("endDate");
        // A missing searchId extra gives 0, and that 0 is still sent as searchUserId.
        searchID=intent.getIntExtra("searchId",0);
        // The header label needs both dates; if either extra is absent, the label is set to an
        // empty string. Otherwise each date goes through getDateAfterAdd with an added amount of 0
        // and a pattern, and the two results are joined with "-".
        if(startDate!=null&&endDate!=null){
            view.setTimeData(DateUtils.getDateAfterAdd(startDate,0,"yyyy\u5e74MM\u6708dd\u65e5")+"-"
                    +DateUtils.getDateAfterAdd(endDate,0,"yyyy\u5e74MM\u6708dd\u65e5"));
        }else{
            view.setTimeData("");
        }

    }

    @Override
    public void refreshData() {
        RequestParams params = new RequestParams(API.GETSTANDERMANAGEMENT);
        params.addParameter("role","");
        params.addParameter("begin",startDate);
        params.addParameter("end",endDate);
        params.addParameter("userid",UserHelper.getUser().id);
        params.addParameter("searchUserId",searchID);
        view.showLoadingDialog();
        XHttp.get(params, GetStandardManagementBean.class, new RequestCallBack<GetStandardManagementBean>() {
            @Override
            public void onSuccess(GetStandardManagementBean result) {
                if (result.status == 1) {
                    // Only the first element is shown. A null or empty list leaves the view's
                    // earlier data in place but still hides the empty page.
                    if(result.datas!=null&&result.datas.size()>0){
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
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        },API.GETSTANDERMANAGEMENT);
    }

    @Override
    public void destroy() {

    }
}
