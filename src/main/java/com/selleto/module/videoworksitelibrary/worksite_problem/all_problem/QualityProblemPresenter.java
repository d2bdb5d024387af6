/*
 * Drives a paged, filterable list of quality problems. Setters store region, date and filter
 * criteria in fields, and getDatasFromNet turns them into a list request whose page number is
 * codeIndex. Page 0 replaces the view's list, later pages append, and a failed page rolls
 * codeIndex back so the next loadMoreData asks for the same page again. Separate requests fetch
 * step options for the filter popup and counts for the search-item filters, and post confirm
 * decisions. Setters only change state; start, refreshDatas, loadMoreData and setMonth are the
 * calls that send a list request.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import android.text.TextUtils;
import android.util.Log;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class QualityProblemPresenter extends QualityProblemContract.Presenter {

    private String TAG = QualityProblemPresenter.class.getSimpleName();
    private String gyid = "";
    private String open = "";
    private String reform = "";
    private String purpose = "";
    private String companyId = "";
    private String keyWords = "";
    /**
     * SearchStatusId and SearchOverdueId start at 1 and SearchRectifyId at 0; the three are sent
     * only when from is not 1.
     */
    private int SearchStatusId = 1; //状态id从1开始
    private int SearchOverdueId = 1;
    private int SearchRectifyId = 0; //整改跟踪id

    /**
     * jjid, startDate, endDate and StatisticsKey are sent only when from equals 1.
     */
    public int jjid;
    public String startDate;
    public String endDate;
    public int from;
    /**
     * A non-empty status other than the text "null" switches the list request from the filters to
     * a lookup by ids.
     */
    private String status = "";
    /**
     * After any single-region setter, at most one of the four region fields is non-empty; an empty
     * string means that level is not set.
     */
    public String provinceId = "";
    public String cityId = "";
    public String zuid = "";
    public String mdId = "";
    public String year = "";
    public String month = "";
    /**
     * Zero-based page number, sent as code; 0 is the first page and replaces the whole list.
     */
    private int codeIndex;

    public String StatisticsKey = "";

    public QualityProblemPresenter(QualityProblemContract.View view) {
        super(view);
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void setData(String provinceId, String cityId, String zuid, String mdId, String year, String month, String StatisticsKey, int from, String startDate, String endDate, int jjid) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.zuid = zuid;
        this.mdId = mdId;
        this.year = year;
        this.month = month;
        this.StatisticsKey = StatisticsKey;
        this.from = from;
        this.startDate = startDate;
        this.endDate = endDate;
        this.jjid = jjid;
    }

    @Override
    public void setProvinceId(int provinceId) {
        // -1 means no province. Setting a province clears cityId, zuid and mdId, so only one
        // region field is filled.
        if (provinceId == -1)
            this.provinceId = "";
        else
            this.provinceId = String.valueOf(provinceId);

        cityId = "";
        zuid = "";
        mdId = "";
    }

    @Override
    public void setCityId(int cityId) {
        // Setting a city also drops the province and the lower levels; -1 leaves all four region
        // fields empty.
        provinceId = "";
        if (cityId == -1)
            this.cityId = "";
        else
            this.cityId = String.valueOf(cityId);
        zuid = "";
        mdId = "";
    }

    @Override
    public void setZuid(int zuid) {
        provinceId = "";
        cityId = "";
        if (zuid == -1)
            this.zuid = "";
        else
            this.zuid = String.valueOf(zuid);

        mdId = "";
    }

    @Override
    public void setMdId(int mdId) {
        provinceId = "";
        cityId = "";
        zuid = "";
        if (mdId == -1)
            this.mdId = "";
        else
            this.mdId = String.valueOf(mdId);
    }

    @Override
    public void setDate(String startMonth, String endMonth) {
        // The start value goes into year and the end value into month, and these are sent as the
        // year and month parameters.
        year = startMonth;
        month = endMonth;
    }

    @Override
    public void setSearchRectifyId(int SearchRectifyId) {
        this.SearchRectifyId = SearchRectifyId;
    }

    /**********
     * 设置筛选条件
     * ******/
    @Override
    public void setFilter(String gyid, String gkqk, String zgqk, String zgyx, String keywords, String companyId, int SearchOverdueId, int SearchStatusId, int SearchRectifyId) {
        // gyid and companyId keep their previous value when the new one is empty, while the other
        // text filters reset to empty; the three ids are always overwritten.
        if (!TextUtils.isEmpty(gyid))
            this.gyid = gyid;
        this.open = TextUtils.isEmpty(gkqk) ? "" : gkqk;
        this.reform = TextUtils.isEmpty(zgqk) ? "" : zgqk;
        this.purpose = TextUtils.isEmpty(zgyx) ? "" : zgyx;
        if (!TextUtils.isEmpty(companyId))
            this.companyId = companyId;
        this.keyWords = TextUtils.isEmpty(keywords) ? "" : keywords;
        this.SearchOverdueId = SearchOverdueId;
        this.SearchStatusId = SearchStatusId;
        this.SearchRectifyId = SearchRectifyId;
    }

    @Override
    public void setMonth(String startMonth, String endMonth, String selectStatus) {
        year = startMonth;
        month = endMonth;
        // Restarts from the first page, then loads the list and the search-item counts for the new
        // period.
        codeIndex = 0;
        getDatasFromNet(0);
        getProblemSearchItem(selectStatus);

    }

    /**
     * step is how far the caller moved codeIndex before this call (1 from loadMoreData, 0
     * otherwise); it is used to undo that move on failure.
     */
    private void getDatasFromNet(final int step) {

        RequestParams params;
        // An empty status, or the literal text "null", selects the filter query; otherwise status
        // is sent as zlysids with type 2 and every filter is ignored.
        if (StringUtils.isEmpty(status) || status.equals("null")) {
            params = new RequestParams(API.QUALITY_PROBLEM_LIST);
            params.addParameter("year", year);
            // Rewrites the month field itself: null or "全部" becomes "0", so later requests that
            // read month also see "0".
            month = (month == null || ("全部".equals(month))) ? "0" : month;
            params.addParameter("month", month);
            params.addParameter("gyjd", gyid);
            params.addParameter("gkqk", open);
            params.addParameter("zgqk", reform);
            params.addParameter("zgyx", purpose);
            params.addParameter("provinceId", provinceId);
            params.addParameter("cityId", cityId);
            params.addParameter("zuid", zuid);
            params.addParameter("mdId", mdId);
            params.addParameter("companyId", companyId);
            params.addParameter("UserId", UserHelper.getUser().id);
            params.addParameter("keywords", keyWords);
            params.addParameter("code", codeIndex);

            // from == 1 sends the statistics key, date range and jjid; any other value sends the
            // three search ids instead.
            if (from == 1) {

                params.addParameter("StatisticsKey", StatisticsKey);
                params.addParameter("startDate", startDate);
                params.addParameter("endDate", endDate);
                params.addParameter("jjId", jjid);
            } else {
                //非占比统计需要传的三个id
                params.addParameter("SearchOverdueId", SearchOverdueId);
                params.addParameter("SearchStatusId", SearchStatusId);
                params.addParameter("SearchRectifyId", SearchRectifyId);
            }
        } else {
            params = new RequestParams(API.QUALITY_PROBLEM_LIST);
            params.addParameter("zlysids", status);
            params.addParameter("type", 2);
            params.addParameter("UserId", UserHelper.getUser().id);
        }
        Log.e(TAG, "========在这里获取质量问题的数据==========" + params.toString());
        XHttp.get(params, QualityProblemResponse.class, new RequestCallBack<QualityProblemResponse>() {

            @Override
            public void onSuccess(QualityProblemResponse result) {
                if (result.status == 1) {
                    // Page 0 replaces the list even when the result is empty or null; later pages
                    // append only non-empty results.
                    if (codeIndex == 0) {
                        view.refreshListView(result.qualityProblemList);
                    } else {
                        if (result.qualityProblemList != null && result.qualityProblemList.size() > 0) {
                            view.loadDatas2List(result.qualityProblemList);
                        }
                    }

                } else if (result.status == 2) {
                    //无更多数据
                    view.loadDatas2List(new ArrayList<QualityProblemResponse.QualityProblem>());
                } else {
                    // Status 2 appends an empty list so the view knows paging is over. Other
                    // statuses and errors roll codeIndex back by step. For example, page 2 becomes
                    // 3 in loadMoreData and returns to 2 on failure, so the next load asks for 3
                    // again. Page 0 is never decremented.
                    if (codeIndex > 0) {
                        codeIndex -= step;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (codeIndex > 0) {
                    codeIndex -= step;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the refresh indicator always stops, always
                // with state 0.
                view.stopListRefresh(0);
            }
        }, API.QUALITY_PROBLEM_LIST);

    }

    @Override
    public void getStepDatsFromNet() {

        // Loads the process-step options for the filter; the loading dialog opened here is closed
        // in onFinish.
        RequestParams params = new RequestParams(API.QUALITY_PROBLEM_STEP_LIST);
        params.addParameter("userId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.get(params, StepPopupResponse.class, new RequestCallBack<StepPopupResponse>() {
            @Override
            public void onSuccess(StepPopupResponse result) {
                if (result.status == 1) {

                    if (result.getAttribute() != null) {
                        int len = result.getAttribute().size();
                    }

                    // The attribute list is passed on as received, whether or not it is null.
                    view.setStepDatas(result.getAttribute());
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
            }
        }, API.QUALITY_PROBLEM_STEP_LIST);

    }

    @Override
    public void loadMoreData() {
        // Advances to the next page before the request; getDatasFromNet undoes this with step 1 if
        // the page fails.
        codeIndex++;
        getDatasFromNet(1);
    }

    @Override
    public void refreshDatas() {
        codeIndex = 0;
        getDatasFromNet(0);
    }

    @Override
    public void setKeyWords(String keyWords) {
        // Resets paging without fetching, so the new keywords take effect on the next start,
        // refreshDatas or setMonth.
        this.keyWords = keyWords;
        codeIndex = 0;
    }

    @Override
    public void confirm(String qualityProblemId, boolean isChecked, final int position) {
        // Status 1 confirms and 0 rejects; the view receives false for both a non-1 status and a
        // transport error.
        RequestParams params = new RequestParams(API.POST_CONFIRM_QUALITY_PROBLEM);
        params.addParameter("zlysid", qualityProblemId);
        params.addParameter("status", isChecked ? 1 : 0);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {

                    view.confirmFinished(position, true);
                } else {
                    view.confirmFinished(position, false);
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
                view.confirmFinished(position, false);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }


    @Override
    public void getProblemSearchItem(String searchStatusId) {
        //状态id从1开始
        RequestParams params = new RequestParams(API.GET_PROBLEM_SEARCH_ITEM);
        params.addParameter("userId", UserHelper.getUser().id);
        // Reads the current year and month fields. When called from setMonth after a filter-branch
        // list request, month has already been normalised to "0" for null or "全部".
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("searchStatusId", searchStatusId);
        XHttp.get(params, SearchItemResponse.class, new RequestCallBack<SearchItemResponse>() {

            @Override
            public void onSuccess(SearchItemResponse searchItemResponse) {
                if (searchItemResponse.status == 1) {
                    view.showSearchItems(searchItemResponse.datas);
                } else {
                    view.showMessage(searchItemResponse.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_PROBLEM_SEARCH_ITEM);
    }

    @Override
    public void start() {
        // Always begins at page 0 with whatever filters are currently stored.
        codeIndex = 0;
        getDatasFromNet(0);
    }


    @Override
    public void destroy() {

    }
}
