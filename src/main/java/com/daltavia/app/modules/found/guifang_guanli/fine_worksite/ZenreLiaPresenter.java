/*
 * Loads paged rows for the list screen over HTTP and passes each reply to the view. Filters taken
 * from the intent are stored once and sent again with every request. Only pageCode changes:
 * refreshData resets it, loadMoreData increases it, and it is rolled back when a later page fails,
 * so the next pull-up asks for that page again.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import android.content.Intent;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ZenreLiaPresenter extends ZenreLiaContract.Presenter {

    /**
     * Zero-based page index sent as "code". A reply on page 0 replaces the list, and a reply on a
     * higher page appends to it.
     */
    private int pageCode;
    private int searchID;
    private String key;
    private String jjlist;
    /**
     * Defaults to 0 when the extra is absent, which selects the begin and end date range in place
     * of year and month.
     */
    private int year;
    private int month;
    private String startDate;
    private String endDate;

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
        RequestParams entity = new RequestParams(API.GET_FINE_DETAIL_LIST);
        entity.addParameter("code", "" + pageCode);
        entity.addParameter("key", key);
        entity.addParameter("UserId", searchID);

        // With a nonzero year, such as 3, the request sends year and month and leaves out the date
        // range. Otherwise it sends begin and end and does not send month.
        if (year != 0) {
            entity.addParameter("year", year);
            entity.addParameter("month", month);
        } else {
            entity.addParameter("begin", startDate);
            entity.addParameter("end", endDate);
        }

        // The dialog is closed again in onFinish.
        view.showLoadingDialog();
        XHttp.get(entity, NewZenreLiaResponse.class, new RequestCallBack<NewZenreLiaResponse>() {
            @Override
            public void onSuccess(NewZenreLiaResponse result) {
                // Status 1 marks success. Any other status shows msg, and the empty page for the
                // first page only.
                if (result.status == 1) {
                    if (pageCode == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.addListData(result.datas);
                    }

                    // A null datas counts as not empty here, so only a non-null list with zero
                    // rows on page 0 shows the empty page.
                    boolean isEmpty = pageCode == 0 && result.datas != null && result.datas.size() == 0;
                    view.showEmptyPage(isEmpty);
                } else {
                    view.showEmptyPage(pageCode == 0);
                    if (pageCode > 0) {
                        // Undoes the step made by loadMoreData: if page 3 fails, pageCode goes
                        // back to 2 and the next pull-up asks for page 3 again.
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                // Network errors show the empty page for the first page only, so a failed later
                // page keeps the rows already on screen.
                view.showEmptyPage(pageCode == 0);
                if (pageCode > 0) {
                    // Uses the same rollback as a reply whose status is not 1.
                    pageCode--;
                }
                view.showMessage(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        },  API.GET_FINE_TODO_LIST);
    }
}
