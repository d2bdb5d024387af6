/*
 * Keeps the filter state for the ranking screen, turns it into paged GETSTATISTICS requests and
 * passes each result to the View. The month, role, range, type and searched-user setters reset the
 * page cursor Code to 0 and reload at once, while the four location setters only store a value and
 * wait for startSearch. Code is shared between loadDate and its callbacks: it is advanced before
 * the request, rolled back on failure, and its value when the response arrives decides between
 * loadRefreshDate and loadDate. loadCelue fetches the role list separately.
 */
package com.selleto.module.worksitelistlibrary.ranking.presenter;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;
import com.selleto.module.worksitelistlibrary.ranking.bean.RankingDataBean;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class RankingPresenter extends RankingContract.Presenter {
    private String TAG = RankingPresenter.class.getSimpleName();
    private String year;
    private String month;
    /**
     * 0 means no user filter, and loadDate then leaves search_user_id out of the request.
     */
    private int search_user_id = 0;
    /**
     * Sent as RoleId on every load, 0 included.
     */
    private int roleId = 0;

    /**
     * 我的统计排名页面
     */
    public RankingPresenter(RankingContract.View view) {
        super(view);
    }


    /**
     * Paging cursor sent as code, where 0 marks the first page; every reloading setter resets it
     * before it loads.
     */
    int Code = 0;

    /**
     * RankingRange=2//排名范围 1:个人 2:岗位 3:组 4:部门
     * RankingType=1//排名类别 1:出成订单率 2:出成占定单总量 3 出成占定单提成
     */
    int RankingRange = 2;
    int RankingType = 1;

    /**
     * Like the other reloading setters, this stores the value, resets the cursor and loads with
     * step 0, so the View gets a fresh first page through loadRefreshDate.
     */
    public void setRankingRange(int rankingRange) {
        this.RankingRange = rankingRange;
        Code = 0;
        loadDate(Code);
    }

    public void setRankingType(int rankingType) {
        this.RankingType = rankingType;
        Code = 0;
        loadDate(Code);
    }

    //设置月份
    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        Code = 0;
        loadDate(Code);
    }

    //设置角色id
    @Override
    public void setcelue_Id(int roleid) {
        this.roleId = roleid;
        Code = 0;
        loadDate(Code);
    }

    public void setSearch_user_id(int search_user_id) {
        this.search_user_id = search_user_id;
        Code = 0;
        loadDate(Code);
    }

    //加载角色
    @Override
    public void loadCelue() {
        // Asks the company user list endpoint for the roles of the logged-in user.
        RequestParams params = new RequestParams(API.GET_COMPANY_USER_LIST);
        params.addParameter("type", "role");
        params.addParameter("userId", UserHelper.getUser().id);

        CL.e(TAG, "角色:" + params.toString());
        XHttp.get(params, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                // A status of 0 is routed into onError, so it ends in the same toast as a
                // transport failure.
                if (result.status == 0) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                } else {
                    if (result.roleList == null) {
                        result.roleList = new ArrayList<>();
                    }
                    // The first entry is dropped only when at least two are present, so a one-item
                    // list reaches the View unchanged.
                    if (result.roleList.size() > 1) {
                        result.roleList.remove(0);
                    }
                    view.loadCelueResult(result.roleList);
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
        }, API.GET_COMPANY_USER_LIST);
    }

    //加载数据
    @Override
    public void loadDate(int Code) {
        // The argument is a step added to the cursor: from Code 0, loadDate(15) sends code 15,
        // while loadDate(0) resends the current value.
        this.Code += Code;
        // step and sentCode are captured so the callbacks can undo exactly this call's advance.
        final int step = Code;
        final int sentCode = this.Code;
        RequestParams params = new RequestParams(API.GETSTATISTICS);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);

        params.addParameter("code", this.Code);
        params.addParameter("pageSize", 15);

        params.addParameter("year", year);

        // The label 全部 is replaced by 0 in the field itself, so later loads also send 0; month
        // needs a value before any load, since equals is called on it.
        if (month.equals("全部")) {
            month = "0";
        }
        params.addParameter("month", month);

        if (search_user_id != 0) {
            params.addParameter("search_user_id", search_user_id);
        }

        // All four location ids are sent, and the location setters keep at most one of them
        // nonzero.
        params.addParameter("provinceId", ProvinceId);
        params.addParameter("cityId", CityId);
        params.addParameter("zuid", Zuid);
        params.addParameter("mdId", MdId);


        params.addParameter("RankingRange", RankingRange);//排名范围 1:个人 2:岗位 3:组 4:部门
        params.addParameter("RankingType", RankingType);//排名类别 1:出成订单率 2:出成占定单总量 3 出成占定单提成

        params.addParameter("RoleId", roleId);
        CL.e(TAG, "获取排名的链接:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, RankingDataBean.class, new RequestCallBack<RankingDataBean>() {
            @Override
            public void onSuccess(RankingDataBean result) {
                if (result.Code == 0) {
                    // The cursor is read when the response arrives, not when the request was sent,
                    // so a value of 0 replaces the list and any other value appends to it.
                    if (RankingPresenter.this.Code == 0) {
                        view.loadRefreshDate(result.Data);
                    } else {
                        view.loadDate(result.Data);
                    }

                } else {
                    rollBackCode(sentCode, step);
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                rollBackCode(sentCode, step);
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GETSTATISTICS);
    }

    // Undoes a failed load's step unless a setter has moved the cursor since.
    private void rollBackCode(int sentCode, int step) {
        // Example: from 0, loadDate(15) sets Code to 15; if that request fails while Code is still
        // 15, it goes back to 0, but if setMonth reset it to 0 in the meantime, sentCode 15 no
        // longer matches and nothing is subtracted.
        if (Code == sentCode) {
            Code -= step;
        }
    }

    int ProvinceId;

    /**
     * Each location setter clears the other three ids and does not reload; startSearch issues the
     * request.
     */
    @Override
    public void setProvinceId(int ProvinceId) {
        this.ProvinceId = ProvinceId;
        CityId = 0;
        Zuid = 0;
        MdId = 0;
    }

    int CityId;

    @Override
    public void setCityId(int CityId) {
        ProvinceId = 0;
        this.CityId = CityId;
        Zuid = 0;
        MdId = 0;
    }

    int Zuid;

    @Override
    public void setZuid(int Zuid) {
        ProvinceId = 0;
        CityId = 0;
        this.Zuid = Zuid;
        MdId = 0;
    }

    int MdId;

    @Override
    public void setMdId(int MdId) {
        ProvinceId = 0;
        CityId = 0;
        Zuid = 0;
        this.MdId = MdId;
    }

    /**
     * startSearch and start both reload from the first page with the current filters.
     */
    @Override
    public void startSearch() {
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
