/*
 * Builds the paged ranking request and passes the results back to the view. The filter state
 * (role, date range, company and keywords) lives in fields. Every setter stores its value, resets
 * codePage to 0 and calls getPersonData, so the list is replaced, while loadMore advances codePage
 * so the results are appended. setMonth turns a year and a month, or a whole year, into a start
 * and end date. A failed page after the first rolls codePage back, so the next loadMore asks for
 * that page again.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.score_ranking;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class ScoreRankingPresenter extends ScoreRankingContract.Presenter {

    public String roleId = "";
    public String startDate = "2016-11-9";
    public String endDate = "2016-12-9";
    /**
     * Read from the logged-in user when the presenter is created; setCompany replaces it.
     */
    public String companyId = UserHelper.getUser().zUId + "";
    private String keyWords;
    /**
     * Zero-based page index sent as code; 0 tells the callback to replace the view's list rather
     * than append to it.
     */
    private int codePage;

    public ScoreRankingPresenter(ScoreRankingContract.View view) {
        super(view);
    }


    @Override
    public void setRole(String role) {
        roleId = role;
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
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();

        // 全部 selects the whole year: the start is Y-01-01, and moving to January 1 of Y+1 and
        // stepping back one day gives Y-12-31.
        if (month.equals("全部")) {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            //从1月开始
            calendar.set(Calendar.MONTH, 0);

            calendar.set(Calendar.DATE, 1);
            startDate = dateFormat.format(calendar.getTime());

            //获取当前年份
            year = String.valueOf(calendar.get(Calendar.YEAR));
            //设为下一年的1月1号
            int temp = Integer.parseInt(year) + 1;
            calendar.set(Calendar.YEAR, temp);
            //再减一天，即为本年最后一天
            calendar.add(Calendar.DATE, -1);

            endDate = dateFormat.format(calendar.getTime());
        } else {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            //所选月份
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);

            calendar.set(Calendar.DATE, 1);
            startDate = dateFormat.format(calendar.getTime());

            //设为下月的1号
            int temp = Integer.parseInt(month);
            // Setting MONTH to the one-based month number moves to the 1st of the following month,
            // and the lenient Calendar rolls 12 into January of the next year. Stepping back one
            // day gives the chosen month's last day, for example the 28th or 29th for month 2.
            calendar.set(Calendar.MONTH, temp);
            //再减一天，即为本月最后一天
            calendar.add(Calendar.DATE, -1);

            endDate = dateFormat.format(calendar.getTime());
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
    public void start() {
        codePage = 0;

        getPersonData();
    }

    @Override
    public void destroy() {

    }

    public void getPersonData() {
        // keyWords is read again from the view for each request, so a value stored by setKeyWords
        // is replaced by what getSearchKey returns.
        keyWords = view.getSearchKey();

        RequestParams params = new RequestParams(API.STANDARD_PERSON_LIST);
        params.addParameter("comid", companyId);
        params.addParameter("role", roleId);
        params.addParameter("begin", startDate);
        params.addParameter("end", endDate);
        params.addParameter("keywords", keyWords);
        params.addParameter("code", codePage);

        view.showLoadingDialog();
        XHttp.get(params, ScoreRankingResponse.class, new RequestCallBack<ScoreRankingResponse>() {
            @Override
            public void onSuccess(ScoreRankingResponse result) {
                // Status 1 counts as success; each item's itemList is filled in before the view
                // receives the items.
                if (result.status == 1) {

                    for (ScoreRankingResponse.DatasBean datasBean : result.datas) {
                        datasBean.itemList = datasBean.getItemList(datasBean);
                    }

                    // codePage is read when the response arrives: 0 replaces the list, and any
                    // later page is appended.
                    if (codePage == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // Undoes loadMore's increment so the failed page is requested again; page 0
                    // stays at 0.
                    if (codePage > 0) {
                        codePage--;
                    }
                    view.showToast(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (codePage > 0) {
                    codePage--;
                }
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened before the request and ends the pull gesture.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.STANDARD_PERSON_LIST);
    }

}
