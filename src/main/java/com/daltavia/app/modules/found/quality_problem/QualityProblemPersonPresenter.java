/*
 * Keeps the filter state of the person list and turns it into paged GET requests, passing results
 * back to the view. Any filter setter or start resets the page to zero and reloads, and loadMore
 * asks for the next page. A reply for page zero replaces the list and a later page is appended.
 * setHoliday posts one person's holiday value separately and updates that item in memory on
 * success.
 */
package com.daltavia.app.modules.found.quality_problem;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class QualityProblemPersonPresenter extends QualityProblemPersonContract.Presenter {
    /**
     * These filters are sent with every list request; companyId starts as the logged-in user's id.
     */
    public String roleId = "";
    public String startDate = "2016-11-9";
    public String endDate = "2016-12-9";
    public String companyId = UserHelper.getUser().zUId + "";
    private String keyWords;
    /**
     * Zero-based page index sent as "code"; zero means a fresh list.
     */
    private int codePage;

    public QualityProblemPersonPresenter(QualityProblemPersonContract.View view) {
        super(view);
    }

    @Override
    public void setRole(String roleId) {
        this.roleId = roleId;
        // A changed filter invalidates earlier pages, so paging restarts before reloading.
        codePage = 0;
        getPersonData();
    }

    @Override
    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        codePage = 0;
        getPersonData();
    }

    @Override
    public void setMonth(String year, String month) {
        // For year "2017" and month "2", start is 2017-02-01; moving to month index 2 gives
        // 2017-03-01, and one day back gives end 2017-02-28. Non-numeric year or month makes
        // parseInt throw.
        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // The "全部" month selects the whole year: 2017 gives 2017-01-01 to 2018-01-01 minus a day,
        // that is 2017-12-31.
        if (month.equals("全部")) {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DATE, 1);
            startDate = mSDF.format(calendar.getTime());

            calendar.set(Calendar.YEAR, Integer.parseInt(year) + 1);
            calendar.add(Calendar.DATE, -1);
            endDate = mSDF.format(calendar.getTime());
        } else {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            calendar.set(Calendar.DATE, 1);
            startDate = mSDF.format(calendar.getTime());

            calendar.set(Calendar.MONTH, Integer.parseInt(month));
            calendar.add(Calendar.DATE, -1);
            endDate = mSDF.format(calendar.getTime());
        }
        codePage = 0;
        getPersonData();

    }

    @Override
    public void setCompany(String companyId) {
        this.companyId = companyId;
        codePage = 0;
        getPersonData();
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        codePage = 0;
        getPersonData();
    }

    @Override
    public void loadMore() {
        codePage++;
        getPersonData();
    }

    @Override
    public void setHoliday(final QualityProblemPersonResponse.DatasBean item, String monthDate, final int num) {
        // The list item changes only after the server replies with status 1; any other status goes
        // through onError.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.SET_HOLIDAY);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("userId", item.UserId);
        params.addParameter("date", monthDate);
        params.addParameter("holiday", num);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    item.holiday = num;
                    view.showToast("设置成功");
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
                // After an error the view is asked to refresh with a null list.
                view.refreshList(null);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }

    @Override
    public void start() {
        codePage = 0;
        getPersonData();
    }

    @Override
    public void destroy() {

    }

    /**
     * The search text is read from the view on every request, so it replaces any value given to
     * setKeyWords.
     */
    public void getPersonData() {
        keyWords = view.getSearchKey();
        RequestParams params = new RequestParams(API.GET_PERSON_FOR_QUALITY_PROBLEM);
        params.addParameter("comid", companyId);
        params.addParameter("role", roleId);
        params.addParameter("begin", startDate);
        params.addParameter("end", endDate);
        params.addParameter("keywords", keyWords);
        params.addParameter("code", codePage);
        // Remembers which page this request asked for, since codePage may move before the reply
        // arrives.
        final int requestPage = codePage;
        view.showLoadingDialog();
        XHttp.get(params, QualityProblemPersonResponse.class, new RequestCallBack<QualityProblemPersonResponse>() {
            @Override
            public void onSuccess(QualityProblemPersonResponse result) {
                if (result.status == 1) {
                    // Flattens each person's named counters into itemList before the view sees
                    // them.
                    for (QualityProblemPersonResponse.DatasBean dateBean : result.datas) {
                        dateBean.itemList = dateBean.getItemList(dateBean);
                    }
                    // This checks the current page rather than requestPage, so page zero replaces
                    // the list and other pages append.
                    if (codePage == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // A failed page is undone only if it was a later page and no newer request has
                    // changed codePage; loadMore then asks for the same page again.
                    if (requestPage > 0 && codePage == requestPage) {
                        codePage--;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (requestPage > 0 && codePage == requestPage) {
                    codePage--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the loading dialog and refresh gesture always
                // end.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_PERSON_FOR_QUALITY_PROBLEM);
    }

}
