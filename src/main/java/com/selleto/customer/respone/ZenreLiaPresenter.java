/*
 * Presenter for a paged list of fine details. setIntent copies the search filters from the
 * launching Intent, refreshData resets to page 0 and loadMoreData moves to the next page, and all
 * of them load through getNetData, as does start. The page index is shared state: the reply
 * handler uses it to choose between replacing and appending rows. It also steps the index back
 * after a failed later page, so the next load-more asks for the same page again. Each request
 * shows the loading dialog, which onFinish hides.
 */
package com.selleto.customer.respone;

import android.content.Intent;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ZenreLiaPresenter extends ZenreLiaContract.Presenter {

    /**
     * Defaults to 0 when the Intent has no searchId, and is sent as UserId.
     */
    private int searchID;
    private String key;
    private int year;
    private int month;
    private String startDate;
    private String endDate;
    /**
     * Zero-based page index: page 0 replaces the list and later pages append to it.
     */
    private int pageCode;
    private String jjlist;

    public ZenreLiaPresenter(ZenreLiaContract.View view) {
        super(view);
    }

    @Override
    public void refreshData() {
        pageCode = 0;
        getNetData();
    }

    @Override
    public void loadMoreData() {
        pageCode++;
        getNetData();
    }

    @Override
    public void setIntent(Intent intent) {
        key = intent.getStringExtra("key");
        // A year of 0, the default when the extra is missing, makes getNetData send the date range
        // instead.
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        searchID = intent.getIntExtra("searchId", 0);
    }

    @Override
    public void setJJList(String jjlist) {
        this.jjlist = jjlist;
    }

    @Override
    public void start() {
        getNetData();
    }

    @Override
    public void destroy() {

    }

    public void getNetData() {
        RequestParams params = new RequestParams(API.GET_FINE_DETAIL_LIST);
        // The page index is sent as a string.
        params.addParameter("code", "" + pageCode);
        params.addParameter("key", key);
        params.addParameter("UserId", searchID);
        // A non-zero year sends year and month; a year of 0 sends begin and end instead.
        if (year != 0) {

            params.addParameter("year", year);
            params.addParameter("month", month);
        } else {
            // 开始日期
            params.addParameter("begin", startDate);
            // 结束日期
            params.addParameter("end", endDate);
        }
        view.showLoadingDialog();
        XHttp.get(params, NewZenreLiaResponse.class, new RequestCallBack<NewZenreLiaResponse>() {
            @Override
            public void onSuccess(NewZenreLiaResponse result1) {
                if (result1.status == 1) {
                    // Page 0 replaces the list; any later page appends to it.
                    if (pageCode == 0) {
                        view.refreshList(result1.datas);
                    } else {
                        view.addListData(result1.datas);
                    }
                    // The empty page shows only when page 0 returns a non-null empty list; a null
                    // datas on page 0 keeps it hidden.
                    view.showEmptyPage(pageCode == 0 && result1.datas != null && result1.datas.size() == 0);

                } else {
                    // A failed reply shows the empty page for the first page only; a failed later
                    // page keeps the rows already on screen.
                    view.showEmptyPage(pageCode == 0);
                    if (pageCode > 0) {
                        // Undoes the increment from loadMoreData. For example, a failed page 3
                        // leaves pageCode at 2, so the next load-more asks for page 3 again.
                        pageCode--;
                    }
                    view.showMessage(result1.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The same recovery as a failed reply, but the message shown is the failure
                // reason.
                view.showEmptyPage(pageCode == 0);
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_FINE_TODO_LIST);
    }
}
