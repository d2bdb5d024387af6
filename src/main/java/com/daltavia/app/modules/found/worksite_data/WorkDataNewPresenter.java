/*
 * Holds the filter set for the statistics list and sends it to API.GET_JJ in getKnotParagraphData.
 * The four region setters (province, city, group, store) keep only one level filled, blank the
 * others, take -1 as "no filter" and do not fetch. The other setters and start reset the page to 0
 * and fetch at once. The request shows the loading dialog before it starts, and onFinish always
 * hides it and stops the refresh.
 */
package com.daltavia.app.modules.found.worksite_data;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class WorkDataNewPresenter extends WorkDataNewContract.Presenter {
    public String year;//选择的年份
    public String month;//选择的月份
    public String provinceId;//所选的省ID
    public String cityId;//所选的市ID
    public String zuid;//所选的组ID
    public String mdId;//所选的门店ID
    public String userId;//员工ID
    private String keyWords;//搜索文本
    public int pageSize = 10;//每页10条
    /**
     * Page number sent as code; every setter that fetches resets it to 0, and results reach the
     * view only while it is 0.
     */
    public int code;//页码


    public WorkDataNewPresenter(WorkDataNewContract.View view) {
        super(view);
    }

    /**
     * 设置省ID
     */
    public void setProvinceId(int provinceId) {
        // -1 is stored as "", so the parameter is sent empty. For example, setProvinceId(11)
        // leaves provinceId "11" and blanks city, group and store.
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        this.cityId = "";
        this.zuid = "";
        this.mdId = "";
    }

    /**
     * 设置市ID
     */
    public void setCityId(int cityId) {
        // A city choice blanks the levels above and below it, so only one region level is ever
        // set.
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        this.zuid = "";
        this.mdId = "";
    }

    /**
     * 设置组ID
     */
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

    /**
     * 设置门店ID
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

    /**
     * 设置类型（存入provinceId）并重新加载
     */
    public void setQualifiedType(String type) {
        code = 0;
        // provinceId carries the type here, which replaces any province chosen earlier.
        this.provinceId = type;
        getKnotParagraphData();
    }

    /**
     * 设置时间
     */
    @Override
    public void setDate(String startDate, String endDate) {
        // Restarts from page 0 and refetches with the filters already held.
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setMonth(String year, String month) {
        this.year = year;
        this.month = month;
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void setCompany(String companyId) {
        // companyId goes into zuid, and the other region fields are left as they were.
        this.zuid = companyId;
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void start() {
        code = 0;
        getKnotParagraphData();
    }

    @Override
    public void destroy() {

    }

    /**
     * Description:
     * 获取节点
     */
    public void getKnotParagraphData() {
        // The search text is read fresh from the view on every fetch.
        keyWords = view.getSearchKey();
        RequestParams params = new RequestParams(API.GET_JJ);
        // UserHelper.getUser() must be non-null here, or this line throws before any request is
        // made.
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("year", year);
        params.addParameter("month",month);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("zuid", zuid);
        params.addParameter("mdId", mdId);
        params.addParameter("code", code);
        params.addParameter("pageSize",pageSize);
        params.addParameter("keyWords", keyWords);

        view.showLoadingDialog();
        XHttp.get(params, WorkDataNewResponse.class, new RequestCallBack<WorkDataNewResponse>() {
            @Override
            public void onSuccess(WorkDataNewResponse result) {
                // Status 1 counts as success, and only page 0 results are passed on; any other
                // status shows the server's msg.
                if (result.status == 1) {
                    if (code == 0){
                        view.refreshList(result.datas);
                    }
                } else
                    view.showMessage(result.msg);
            }

            @Override
            public void onError(FailedReason reason,String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the dialog and the refresh indicator never
                // stay up.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_JJ);
    }
}
