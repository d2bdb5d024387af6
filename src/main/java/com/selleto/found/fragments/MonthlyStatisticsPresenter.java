/*
 * Loads paged monthly statistics filtered by year, month, strategy, user and one region, and
 * separately loads the strategy list used to pick that filter. Each filter setter stores its
 * value, resets the page counter Code to 0 and reloads. The four region setters are the exception:
 * they only store the value and wait for startSearch. loadDate moves Code by its argument and
 * sends every filter with the request; the callback then replaces the view's list on page 0 or
 * appends to it, and on failure steps Code back. setMonth must run before any load, because month
 * is dereferenced there.
 */
package com.selleto.found.fragments;

import com.selleto.customer.respone.DocumentaryListResponse;
import com.selleto.found.bean.MonthlyStatisticsBean;
import com.selleto.found.mvp.MonthlyStatisticsContract;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MonthlyStatisticsPresenter extends MonthlyStatisticsContract.Presenter {
    private String TAG = MonthlyStatisticsPresenter.class.getSimpleName();
    private String year;

    private String month;
    private int search_user_id = 0;//查询的用户id

    /**
     * Sent on every statistics request, even while it is still 0.
     */
    private int celue_Id = 0;

    public MonthlyStatisticsPresenter(MonthlyStatisticsContract.View view) {
        super(view);
    }

    /**
     * Code is zeroed first, so loadDate(Code) adds 0 and requests page 0, which makes the view
     * replace its list.
     */
    @Override
    public void setMonth(String _year, String _month) {
        this.year = _year;
        this.month = _month;
        Code = 0;
        loadDate(Code);
    }

    @Override
    public void setcelue_Id(int celue_Id) {
        this.celue_Id = celue_Id;
        Code = 0;
        loadDate(Code);
    }

    public void setSearch_user_id(int id) {
        this.search_user_id = id;
        Code = 0;
        loadDate(Code);
    }

    /**
     * Requests the strategy list for the current user's company; no loading dialog is shown here,
     * but onFinish still asks the view to hide one.
     */
    @Override
    public void loadCelue() {
        RequestParams params = new RequestParams(API.GET_DOCUMENTARY_LIST);
        params.addParameter("method", "select");
        params.addParameter("company_id", UserHelper.getUser().zUId);

        CL.e(TAG, "策略的请求:" + params.toString());
        XHttp.get(params, DocumentaryListResponse.class, new RequestCallBack<DocumentaryListResponse>() {
            @Override
            public void onSuccess(DocumentaryListResponse result) {
                // A non-zero status goes through this callback's own onError, so the view gets a
                // toast instead of a list.
                if (result.status != 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                // A null list is replaced with an empty one, so the view never receives null.
                if (result.Data == null) {
                    result.Data = new ArrayList<>();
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


    /**
     * code is a page step: 0 reloads the current page and 1 advances. Example: with Code at 2,
     * loadDate(1) gives Code 3, page 3 and previous 2; if that request fails while Code is still
     * 3, Code goes back to 2.
     */
    @Override
    public void loadDate(int code) {
        Code = Code + code;
        final int page = Code;
        final int previous = Code - code;
        RequestParams params = new RequestParams(API.GETSTATUS);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", Code);
        params.addParameter("year", year);
        // The all-months label is overwritten in the field itself as "0", so later loads send "0"
        // without checking again.
        if (month.equals("全部")) {
            month = "0";
        }
        params.addParameter("month", month);
        // The user filter is left out when it is 0, unlike the strategy and region values, which
        // are always sent.
        if (search_user_id != 0) {
            params.addParameter("search_user_id", search_user_id);
        }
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
                // The choice between refresh and append reads Code when the response arrives, not
                // the page this request was sent with.
                if (result.Code == 0) {
                    if (Code == 0) {
                        view.loadRefreshDate(result.Data);
                    } else {
                        view.loadDate(result.Data);
                    }
                } else {
                    // Rolls back only if no later loadDate has moved Code since this request was
                    // sent.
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

    /**
     * Current page number, shared by every load path and by both callbacks.
     */
    int Code = 0;


    @Override
    public void destroy() {

    }

    @Override
    public void start() {
        Code = 0;
        loadDate(Code);
    }

    /**
     * Region filters; each setter zeroes the other three, so at most one is non-zero. Example:
     * setCityId(5) after setProvinceId(2) sends provinceId 0 and cityId 5.
     */
    int ProvinceId;
    int CityId;
    int Zuid;
    int MdId;

    @Override
    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
        CityId = 0;
        Zuid = 0;
        MdId = 0;
    }

    @Override
    public void setCityId(int cityId) {
        CityId = cityId;
        ProvinceId = 0;
        Zuid = 0;
        MdId = 0;
    }

    @Override
    public void setZuid(int zuid) {
        Zuid = zuid;
        ProvinceId = 0;
        CityId = 0;
        MdId = 0;
    }

    @Override
    public void setMdId(int mdId) {
        MdId = mdId;
        ProvinceId = 0;
        CityId = 0;
        Zuid = 0;
    }

    /**
     * The region setters don't reload, so this starts the search from page 0 with whichever region
     * was set last.
     */
    @Override
    public void startSearch() {
        Code = 0;
        loadDate(Code);
    }
}
