/*
 * Queries a paged staff standards list whose filters are kept in fields, and posts per-person
 * holiday or leave updates. Each filter setter stores its value, resets codePage to 0 and calls
 * getPersonData, which reads the search key from the view, sends every filter and the page, and
 * routes the reply to refreshList or loadMoreData. The region setters keep one level of province,
 * city, zuid or md id and blank the rest without reloading, so the next query picks them up.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.customer.respone.KnotParagraphRole;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class StandardPersonPresenter extends StandardPersonContract.Presenter {
    /**
     * Zero-based page index sent as code: 0 replaces the list and higher values append.
     */
    private int codePage;
    public String companyId;
    public String provinceId;
    public String cityId;
    public String zuid;
    public String mdId;
    public String roleId = "";
    public String jlUserId = "";
    public String startDate = "2016-11-9";
    public String endDate = "2016-12-9";
    private String keyWords;
    public String year;
    public String month;

    public StandardPersonPresenter(StandardPersonContract.View view) {
        super(view);
        companyId = UserHelper.getUser().zUId + "";
    }

    @Override
    public void setRole(String role, String jlUserId) {
        roleId = role;
        this.jlUserId = jlUserId;
        codePage = 0;
        getPersonData();
    }

    /**
     * -1 means no province and is stored as an empty string, and the lower levels are blanked
     * either way. Example: setProvinceId(3) gives provinceId "3" with empty city, zuid and md.
     */
    public void setProvinceId(int provinceId) {
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        cityId = "";
        zuid = "";
        mdId = "";
    }

    /**
     * Blanks the province too, so only the city level is set; -1 blanks the city as well.
     */
    public void setCityId(int cityId) {
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        zuid = "";
        mdId = "";
    }

    /**
     * The same pattern one level down: only zuid is kept, and -1 blanks it.
     */
    public void setZuid(int zuid) {
        this.provinceId = "";
        this.cityId = "";
        if (zuid == -1) {
            this.zuid = "";
        } else {
            this.zuid = String.valueOf(zuid);
        }
        mdId = "";
    }

    /**
     * Only mdId is kept, so -1 leaves all four region fields empty.
     */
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
    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        codePage = 0;
        getPersonData();

    }

    /**
     * Fetches roles with typeId 2 and hands them to loadRoleData on status 1. No loading dialog is
     * shown or hidden here.
     */
    public void getKnotParagraphRole() {
        RequestParams requestParams = new RequestParams(API.GET_STANDARDPERSON_LIST);

        requestParams.addParameter("typeId", "2");

        XHttp.get(requestParams, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
            @Override
            public void onSuccess(KnotParagraphRole result) {
                if (result.status == 1) {
                    view.loadRoleData(result.datas);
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

            }
        }, API.GET_STANDARDPERSON_LIST);


    }

    /**
     * Turns a year and a 1-based month string into first-day and last-day strings in yyyy-MM-dd,
     * then reloads page 0. The literal 全部 selects the whole year, and a non-numeric year or month
     * throws NumberFormatException.
     */
    @Override
    public void setMonth(String year, String month) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Calendar cd = Calendar.getInstance();
        if (month.equals("全部")) {
            cd.set(Calendar.YEAR, Integer.parseInt(year));
            cd.set(Calendar.MONTH, 0);
            cd.set(Calendar.DAY_OF_MONTH, 1);// 设置为第一天

            startDate = simpleDate.format(cd.getTime());
            // With month and day still at the first of the year, moving to the next year and
            // stepping back one day gives the chosen year's last day.
            cd.set(Calendar.YEAR, Integer.parseInt(year) + 1);// 加一年
            cd.add(Calendar.DATE, -1);// 时间减一
            endDate = simpleDate.format(cd.getTime());
        } else {
            cd.set(Calendar.YEAR, Integer.parseInt(year));
            cd.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            cd.set(Calendar.DAY_OF_MONTH, 1);// 设置为第一天
            startDate = simpleDate.format(cd.getTime());
            // The 1-based month is the next 0-based month, so the day before is this month's last
            // day. Example: month "2" lands on the 28th or 29th; for month "12", the value 12
            // rolls into the next year under the lenient Calendar, and the step back still gives
            // the last day of December.
            cd.set(Calendar.MONTH, Integer.parseInt(month));// 加一个月
            cd.add(Calendar.DATE, -1);// 时间减一
            endDate = simpleDate.format(cd.getTime());
        }
        codePage = 0;
        getPersonData();


    }

    @Override
    public void setCompany(String companyId) {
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
        // Raises the page first, and getPersonData's error and non-1 paths lower it again.
        codePage++;
        getPersonData();

    }

    /**
     * The flag picks whether num goes out as exemption or as leave for item's user and month.
     * Status 1 makes the view reload through loadChange. Any other status goes into onError with
     * the server message, which shows it and calls refreshList with null.
     */
    @Override
    public void setHoliday(boolean selectedFlag_holiday, GetStandardManagementBean.DatasBean item, String month, int num) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.SET_HOLIDAY);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("userId", item.UserId);
        requestParams.addParameter("date", month);
        if (selectedFlag_holiday) {
            requestParams.addParameter("exemption", num);
        } else {
            requestParams.addParameter("leave", num);
        }
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.loadChange();
                    view.showToast("设置成功");
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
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

    public void getPersonData() {
        view.showLoadingDialog();
        // keyWords is refilled from the view on every request, so the view's search key is what
        // gets sent.
        keyWords = view.getSearchKey();

        RequestParams requestParams = new RequestParams(API.GETSTANDERMANAGEMENT);
        requestParams.addParameter("UserId", UserHelper.getUser().id);
        requestParams.addParameter("begin", startDate);
        requestParams.addParameter("end", endDate);
        // The region fields start null until a region setter runs.
        requestParams.addParameter("provinceId", provinceId);
        requestParams.addParameter("cityId", cityId);
        requestParams.addParameter("zuid", zuid);
        requestParams.addParameter("mdId", mdId);
        requestParams.addParameter("roleId", roleId);
        requestParams.addParameter("jlUserId", jlUserId);
        requestParams.addParameter("keywords", keyWords);
        requestParams.addParameter("code", codePage);

        XHttp.get(requestParams, GetStandardManagementBean.class, new RequestCallBack<GetStandardManagementBean>() {
            @Override
            public void onSuccess(GetStandardManagementBean result) {
                if (result.status == 1) {
                    // Page 0 replaces the list and later pages append. A status other than 1
                    // steps a load-more's page back and keeps the list; otherwise it replaces the
                    // list with an empty one.
                    if (codePage == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    if (codePage > 0) {
                        codePage--;
                    } else {
                        result.datas = new ArrayList<>();
                        view.refreshList(result.datas);
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only a load-more page is stepped back; on page 0 the list on screen stays as it
                // was.
                if (codePage > 0) {
                    codePage--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GETSTANDERMANAGEMENT);
    }
}
