/*
 * Builds the paged status query for the monthly statistics screen and hands the results to the
 * contract's View. The filter fields are shared state read by every loadDate call: year, month,
 * celue_Id, the search user and one of four location ids. setMonth, setcelue_Id,
 * setSearch_user_id, startSearch and start reset the page counter Code to 0 and reload at once.
 * The location setters only store a value and rely on a later startSearch. loadCelue is an
 * independent request whose list goes to loadCelueResult, and failed page requests roll Code back
 * so the next load-more retries the same page.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.permission.DocumentaryListResponse;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MonthlyStatisticsPresenter extends MonthlyStatisticsContract.Presenter {
    private String TAG = MonthlyStatisticsPresenter.class.getSimpleName();

    /**
     * Zero means the search_user_id parameter is left out of the request entirely.
     */
    private int search_user_id = 0;//搜索ID
    private int celue_Id = 0;//策略ID
    private String year;//年份
    private String month;//月份

    /**
     * Current page index; 0 means the first page, and onSuccess uses that value to choose replace
     * over append.
     */
    int Code = 0;
    /**
     * All four are always sent, zeros included. The setters below keep at most one of them
     * non-zero.
     */
    int ProvinceId;
    int CityId;
    int Zuid;
    int MdId;

    public MonthlyStatisticsPresenter(MonthlyStatisticsContract.View view) {
        super(view);
    }


    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        // Resetting Code before loadDate(Code) makes the call request page 0, so changing the
        // month always starts a fresh list.
        this.Code = 0;
        loadDate(Code);
    }

    @Override
    public void setcelue_Id(int celue_Id) {
        this.celue_Id = celue_Id;
        this.Code = 0;
        loadDate(Code);
    }

    /**
     * Not part of the contract, so it is reachable only through this concrete type; like the other
     * filter setters it reloads from page 0.
     */
    public void setSearch_user_id(int search_user_id) {
        this.search_user_id = search_user_id;
        this.Code = 0;
        loadDate(Code);
    }

    @Override
    public void loadCelue() {
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("method", "select");
        // The company id comes from the logged-in user, so UserHelper.getUser() must return a user
        // before this runs.
        params.addParameter("company_id", UserHelper.getUser().zUId);
        CL.e(TAG, "策略的请求:" + params.toString());
        XHttp.get(params, DocumentaryListResponse.class, new RequestCallBack<DocumentaryListResponse>() {
            @Override
            public void onSuccess(DocumentaryListResponse result) {
                // This endpoint reports failure through status, not Code; a non-zero status is
                // routed into onError, which only shows a toast.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                if (result.Data == null) {
                    // A missing list is replaced by an empty one, so loadCelueResult never
                    // receives null.
                    result.Data = new ArrayList<DocumentaryListResponse.DataBean>();
                }
                view.loadCelueResult(result.Data);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_DOCUMENTARY_LIST);
    }

    @Override
    public void loadDate(int code) {
        // Code is advanced before the request is built. For example, with Code at 2, loadDate(1)
        // sends page 3 and remembers page 3 and previous 2, while loadDate(0) resends page 2.
        this.Code += code;
        final int page = Code;
        final int previous = Code - code;
        RequestParams params = new RequestParams(API.GETSTATUS);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", this.Code);
        params.addParameter("year", year);
        // The rewrite to "0" is stored back into the field, so later requests also send "0". month
        // must already be non-null here, which means setMonth has to be called before the first
        // loadDate.
        if(month.equals("全部"))
        {
            month = "0";
        }
        params.addParameter("month", month);
        if (search_user_id != 0)
            params.addParameter("search_user_id", search_user_id);
        params.addParameter("celue_Id", celue_Id);

        params.addParameter("provinceId", ProvinceId);
        params.addParameter("cityId", CityId);
        params.addParameter("zuid", Zuid);
        params.addParameter("mdId", MdId);


        CL.e(TAG, "获取最新记录的链接:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, MonthlyStatisticsBean.class, new RequestCallBack<MonthlyStatisticsBean>() {
            @Override
            public void onSuccess(MonthlyStatisticsBean result) {
                if (result.Code == 0) {//成功
                    // Code is read when the response arrives, not when it was sent, so a reset to
                    // 0 in between makes this page replace the list.
                    if (Code == 0) {
                        view.loadRefreshDate(result.Data);
                    } else {
                        view.loadDate(result.Data);
                    }
                } else {//失败
                    // Rollback happens only if no other call moved Code since this request was
                    // sent. For example, a failed page 3 returns Code to 2, so the next load-more
                    // asks for 3 again.
                    if (Code == page) {
                        Code = previous;
                    }
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (Code == page) {
                    Code = previous;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GETSTATUS);
    }

    @Override
    public void setProvinceId(int id) {
        // Setting one location level zeroes the other three, so the query filters on a single
        // level at a time; no request is sent until startSearch.
        ProvinceId = id;
        CityId = 0;
        Zuid = 0;
        MdId = 0;
    }

    @Override
    public void setCityId(int id) {
        ProvinceId = 0;
        CityId = id;
        Zuid = 0;
        MdId = 0;
    }

    @Override
    public void setZuid(int id) {
        ProvinceId = 0;
        CityId = 0;
        Zuid = id;
        MdId = 0;
    }

    @Override
    public void setMdId(int id) {
        ProvinceId = 0;
        CityId = 0;
        Zuid = 0;
        MdId = id;
    }


    @Override
    public void startSearch() {
        // Identical to start: page 0 with whatever filters are currently stored.
        Code = 0;
        loadDate(Code);
    }

    @Override
    public void start() {
        Code = 0;
        loadDate(Code);
    }

    @Override
    public void destroy() {

    }

}
