/*
 * Builds and sends the paged after-sale list request and feeds the results to the view. The
 * keyword, company, month, status and staff setters store their value, reset pageCode to 0 and
 * reload; loadMoreData instead advances the page and passes a step of 1 so a failed page can be
 * rolled back. The request has two modes: a non-empty StatisticsKey sends the key and a date
 * range, otherwise the year, month, region and status filters are sent. setMonth also reloads the
 * after-sales staff list for that year and month, and destroy cancels pending list requests by
 * tag.
 */
package com.selleto.module.aftersalelibrary;

import android.text.TextUtils;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.aftersalelibrary.shoot.AfterSaleListResponse;
import com.selleto.module.api.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class AfterSalePresenter extends AfterSaleContract.Presenter {
    int userId;
    Role role;
    private String keyWords;
    /**
     * Zero-based page index sent as "Code"; 0 makes a response replace the list, and higher values
     * append to it.
     */
    int pageCode;
    public String startDate, endDate;
    //统计的key
    public String StatisticsKey;
    public String month = "";
    public String year = "";
    public String provinceId = "";
    public String cityId = "";
    public String zuid = "";
    public String mdId = "";
    /**
     * The three status filters start at 0 and are sent on every non-statistics request.
     */
    int AssignStatus;
    int CompleteStatus;
    int BudgetStatus;
    /**
     * 0 means no staff filter, and the AfterSalesUserId parameter is then left out.
     */
    int AfterSalesPerson_id = 0;

    private String TAG = AfterSalePresenter.class.getSimpleName();

    public AfterSalePresenter(AfterSaleContract.View view, int userId, Role roleInfo) {
        super(view, userId, roleInfo);
        this.userId = userId;
        this.role = roleInfo;
    }

    @Override
    public void setDate(String start, String end) {

    }

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // "全部" must be caught before Integer.parseInt, which would throw on it; the year must
        // always be numeric. For year "2023", month "3": MONTH 2 and day 1 give March 1, MONTH 3
        // moves to April 1, minus one day gives March 31. For "全部": January 1, then year 2024,
        // minus one day gives December 31, 2023.
        if (month.equals("全部")) {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(year) + 1);
            calendar.add(Calendar.DATE, -1);
        } else {
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, Integer.parseInt(month));
            calendar.add(Calendar.DATE, -1);
        }
        // The staff filter is cleared because the staff list is reloaded for the new period below.
        pageCode = 0;
        AfterSalesPerson_id = 0;
        loadData();
        loadAfterSalesPerson();
    }

    @Override
    public void setCompany(String companyId) {
        // The company id is not stored, so this only reloads page 0 with the current filters.
        pageCode = 0;
        loadData();
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        pageCode = 0;
        loadData();
    }

    @Override
    public void refreshData() {
        pageCode = 0;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request; onError subtracts the step of 1 if it fails.
        pageCode += 1;
        loadData(1);
    }

    /**
     * Each region setter clears the other three levels, so at most one of province, city, ZU and
     * MD is set; -1 maps to "", meaning no filter. None of them reloads, so a caller must then
     * call refreshData or another reloading setter.
     */
    public void setProvinceId(int provinceId) {
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        this.cityId = "";
        this.zuid = "";
        this.mdId = "";
    }

    public void setCityId(int cityId) {
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        this.zuid = "";
        this.mdId = "";
    }

    public void setZuid(int zuid) {
        this.provinceId = "";
        this.cityId = "";
        if (zuid == -1) {
            this.zuid = "";
        } else {
            this.zuid = String.valueOf(zuid);
        }
        this.mdId = "";
    }

    public void setMdId(int mdId) {
        this.provinceId = "";
        this.cityId = "";
        this.zuid = "";
        if (mdId == -1) {
            this.mdId = "";
        } else {
            this.mdId = String.valueOf(mdId);
        }
    }

    @Override
    public void assignAfterSaleMan(int jjId, int afterSaleId, int userId) {
        // 指派售后
        view.showLoadingDialog();
    }

    private void loadData() {
        loadData(0);
    }

    /**
     * step is how far onError rolls pageCode back: 0 for reloads from page 0, 1 for loadMoreData.
     */
    private void loadData(final int step) {
        RequestParams params = new RequestParams(API.GET_AFTER_MARKET_LIST);
        params.addParameter("UserId", userId);
        params.addParameter("Code", pageCode);
        params.addParameter("KeyWords", keyWords);
        // A non-empty StatisticsKey from setRemindData switches to statistics mode, and the
        // region, month and status filters are not sent.
        if (!TextUtils.isEmpty(StatisticsKey)) {
            params.addParameter("statisticsKey", StatisticsKey);
            params.addParameter("startDate", startDate);
            params.addParameter("endDate", endDate);
        } else {
            // isSelf is added only when FileConfig.appName matches this one build name.
            if (FileConfig.appName.equals("juelaotou")) {
                params.addParameter("isSelf", 1);
            }
            params.addParameter("Year", year);
            params.addParameter("Month", month);
            params.addParameter("ProvinceId", provinceId);
            params.addParameter("CityId", cityId);
            params.addParameter("ZUid", zuid);
            params.addParameter("MDId", mdId);
            params.addParameter("AssignStatus", AssignStatus);
            params.addParameter("CompleteStatus", CompleteStatus);
            if (AfterSalesPerson_id != 0)
                params.addParameter("AfterSalesUserId", AfterSalesPerson_id);
            params.addParameter("BudgetStatus", BudgetStatus);
        }
        // The request is tagged with the endpoint constant so destroy can cancel it.
        XHttp.get(params, AfterSaleListResponse.class, new RequestCallBack<AfterSaleListResponse>() {
            @Override
            public void onSuccess(AfterSaleListResponse datas) {
                if (datas.status == 1) {
                    // An empty first page still goes to refreshList, so the view must handle an
                    // empty list there.
                    if (pageCode == 0) {
                        if (RuleUtils.isEmptyList(datas.datas)) {
                            view.refreshList(datas.datas);
                        } else {
                            view.refreshList(datas.datas);
                        }
                    } else {
                        // On later pages an empty result signals the end instead of appending;
                        // pageCode is not rolled back in that case.
                        if (RuleUtils.isEmptyList(datas.datas)) {
                            view.noMoreData();
                        } else {
                            view.addDataToList(datas.datas);
                        }
                    }
                } else {
                    // A status other than 1 goes through onError so it gets the same rollback and
                    // toast as a network failure.
                    onError(FailedReason.SERVER_REPROT_ERROR, datas.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Example: a second loadMoreData moves pageCode to 2; if it fails, 2 - 1 gives 1,
                // so the next attempt asks for page 2 again. A reload uses step 0 and leaves 0
                // unchanged.
                if (pageCode > 0) {
                    pageCode -= step;
                }
                view.showToast(reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.loadFinish();
            }
        }, API.GET_AFTER_MARKET_LIST);
    }

    @Override
    public void loadAfterSalesPerson() {
        RequestParams params = new RequestParams(API.GET_AFTER_SALES_USER_LIST);
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("userId", userId);
        CL.e(TAG, "售后人员的请求:" + params.toString());
        XHttp.get(params, AfterSalesPersonListResponse.class, new RequestCallBack<AfterSalesPersonListResponse>() {
            @Override
            public void onSuccess(AfterSalesPersonListResponse datas) {
                if (datas.status == 1) {
                    if (datas.datas == null) datas.datas = new ArrayList<>();
                    view.loadAfterSalesPersonResult(datas.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, datas.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_AFTER_SALES_USER_LIST);
    }

    @Override
    public void start() {

    }

    @Override
    public void confirm(int AfterSalesId, boolean isChecked, int position) {
        RequestParams params = new RequestParams(API.CONFIRM_AFTER_SALES);
        params.addParameter("AfterSalesId", AfterSalesId);
        params.addParameter("status", isChecked ? 1 : 0);
        view.showLoadingDialog();
        // This request has no tag, so destroy does not cancel it.
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse datas) {
                if (datas.status == 1) {
                    view.confirmFinished(position, true);
                } else {
                    view.confirmFinished(position, false);
                    view.showToast(datas.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                view.confirmFinished(position, false);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void destroy() {
        // Only list requests are cancelled here; staff-list and confirm requests are not.
        XHttp.cancelByTag(API.GET_AFTER_MARKET_LIST);
    }

    /**
     * These status setters reload at once from page 0.
     */
    public void setAssignStatus(int assignStatus) {
        this.AssignStatus = assignStatus;
        pageCode = 0;
        loadData();
    }

    public void setCompleteStatus(int completeStatus) {
        this.CompleteStatus = completeStatus;
        pageCode = 0;
        loadData();
    }

    public void setBudgetNotStandard(int budgetStatus) {
        this.BudgetStatus = budgetStatus;
        pageCode = 0;
        loadData();
    }

    /**
     * Passing 0 clears the staff filter, because loadData leaves AfterSalesUserId out for 0.
     */
    public void AfterSalesPersonID(int ID) {
        this.AfterSalesPerson_id = ID;
        pageCode = 0;
        loadData();
    }

    @Override
    public void setRemindData(String start, String end, String StatisticsKey) {
        this.startDate = start;
        this.endDate = end;
        this.StatisticsKey = StatisticsKey;
    }
}
