/*
 * Drives the wage settlement list and its edits. The role, date, month, company and keyword
 * setters store their filter, reset the page counter to 0 and call getPersonData, which sends
 * every stored filter plus the current page to the list endpoint. A page-0 result replaces the
 * view's list and later pages are appended; a failed later page rolls the counter back so the next
 * loadMore asks for the same page again. The region setters only change state, keeping at most one
 * region level filled, and take effect on the next fetch. setHoliday posts one wage edit for one
 * user and calls the view's loadChange when it succeeds.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphRole;

import org.xutils.http.RequestParams;

public class WageSettlementPresenter extends WageSettlementContract.Presenter {

    /**
     * Start empty and are sent unchanged in every list request until setRole replaces them.
     */
    public String roleId = "";
    public String jlUserId = "";
    public String startDate = "2016-11-9";
    public String endDate = "2016-12-9";
    /**
     * Null until setMonth runs; sent with each list request and reused by setHoliday flag 1.
     */
    public String year;
    public String month;
    /**
     * After any region setter runs, at most one of these four holds a value and the others are
     * empty strings.
     */
    public String provinceId;
    public String cityId;
    public String zuid;
    public String mdId;
    private String keyWords;
    /**
     * Zero-based page index sent as "code"; 0 means the result replaces the list, anything higher
     * means it is appended.
     */
    private int codePage;
    /**
     * Only set from outside; setHoliday sends it as "settlementTime" for flag 0 and as "date" for
     * flag 2.
     */
    private String settlementTime;

    public WageSettlementPresenter(WageSettlementContract.View view) {
        super(view);

    }

    @Override
    public void setRole(String roleId, String jlUserId) {
        this.roleId = roleId;
        this.jlUserId = jlUserId;
        codePage = 0;
        getPersonData();
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    /**
     * -1 clears the province filter; for example setProvinceId(12) stores "12" and empties city,
     * zuid and mdId.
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
     * Same pattern as setProvinceId: the chosen city wins and every other region level is emptied.
     */
    public void setCityId(int cityId) {
        provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        zuid = "";
        mdId = "";
    }

    public void setZuid(int zuid) {
        provinceId = "";
        cityId = "";
        if (zuid == -1) {
            this.zuid = "";
        } else {
            this.zuid = String.valueOf(zuid);
        }
        mdId = "";
    }

    /**
     * The narrowest region level; -1 leaves all four region fields empty.
     */
    public void setMdId(int mdId) {
        provinceId = "";
        cityId = "";
        zuid = "";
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
     * Loads the role list with typeId "2"; status 1 hands the rows to loadRoleData, any other
     * status or a network failure shows a message, and no loading dialog is involved.
     */
    public void getKnotParagraphRole() {
        RequestParams params = new RequestParams(API.GET_STANDARDPERSON_LIST);
        params.addParameter("typeId", "2");
        XHttp.get(params, KnotParagraphRole.class, new RequestCallBack<KnotParagraphRole>() {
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

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        codePage = 0;
        getPersonData();
    }

    /**
     * Reloads page 0 using the mdId already stored through setMdId.
     */
    @Override
    public void setCompany(String mdId) {
        codePage = 0;
        getPersonData();
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        codePage = 0;
        getPersonData();

    }

    /**
     * The counter moves before the request; both failure paths in getPersonData step it back, so
     * page 2 failing leaves it at 1.
     */
    @Override
    public void loadMore() {
        codePage++;
        getPersonData();
    }

    /**
     * flag picks the endpoint and what num means: 0 sets base pay for settlementTime, 1 sets
     * holidays for the stored year and month, 2 sets leave for settlementTime.
     */
    @Override
    public void setHoliday(int flag, int userId, int num) {
        view.showLoadingDialog();
        RequestParams params = null;
        switch (flag) {
            case 0:
                params = new RequestParams(API.UPDATE_BASEPAY);
                params.addParameter("userId", userId);
                params.addParameter("settlementTime", settlementTime);
                params.addParameter("basePay", num);
                break;
            case 1:
                params = new RequestParams(API.UPDATE_HOLIDAY);
                params.addParameter("userId", userId);
                params.addParameter("year", year);
                params.addParameter("month", month);
                params.addParameter("holiday", num);
                break;
            case 2:
                params = new RequestParams(API.SET_HOLIDAY);
                params.addParameter("apikey", "YOUR_API_KEY");
                params.addParameter("userId", userId);
                params.addParameter("date", settlementTime);
                params.addParameter("leave", num);
                break;
        }
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // On success the view is told something changed and a toast confirms it.
                if (result.status == 1) {
                    view.loadChange();
                    view.showToast("设置成功");
                } else {
                    // A non-success status goes through onError so server refusals and network
                    // failures show the same reason_message toast.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString() + "_" + errorInfo);
            }

            // Runs after success or error, closing the dialog opened at the top of setHoliday.
            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * The first load always starts from page 0 with whatever filters are stored.
     */
    @Override
    public void start() {
        codePage = 0;
        getPersonData();
    }

    @Override
    public void destroy() {

    }

    /**
     * Shows the loading dialog, sends all stored filters plus the page, and routes the result by
     * codePage; onFinish always closes the dialog and ends any pull-to-refresh.
     */
    public void getPersonData() {
        view.showLoadingDialog();
        // The keyword sent is always the view's current search key, read fresh on each call.
        keyWords = view.getSearchKey();
        RequestParams params = new RequestParams(API.GET_WAGE_SETTLEMENT_LIST);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        params.addParameter("roleId", roleId);
        params.addParameter("jlUserId", jlUserId);
        params.addParameter("year", year);
        params.addParameter("month", month);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("zuid", zuid);
        params.addParameter("mdId", mdId);
        params.addParameter("keywords", keyWords);
        params.addParameter("code", codePage);

        XHttp.get(params, WageSettlementResponse.class, new RequestCallBack<WageSettlementResponse>() {
            @Override
            public void onSuccess(WageSettlementResponse result) {
                if (result.status == 1) {
                    // The counter is checked when the reply arrives, so it is the same value that
                    // was sent in "code".
                    if (codePage == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // A non-success status steps a load-more's page back and keeps the rows;
                    // otherwise it clears the list with an empty result. Then the message shows.
                    if (codePage > 0) {
                        codePage--;
                    } else {
                        view.refreshList(new WageSettlementResponse.DatasBean());
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // On page 0 the list is left as it was and only the reason is shown.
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
        }, API.GET_WAGE_SETTLEMENT_LIST);
    }
}
