/*
 * Loads the abnormal-contract figures for the list screen from the server: a total grouped by
 * delay type, and a paged, searchable list. `setIntent` fills a statistics key and date range from
 * the launching Intent's extras, and these narrow the list request. The four region fields form
 * one shared filter that both requests send. Each region setter sets one level and clears the
 * other three, so only the level picked last filters the results. Server responses are passed to
 * the view, and a toast appears whenever the response code is non-zero.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class DocumentaryAbnormalContractPresenter extends DocumentaryAbnormalContract.Presenter {

    /**
     * These start as "" and change only through `setIntent`; `loadList` sends the two dates only
     * when `StatisticsKey` is non-empty.
     */
    String StatisticsKey = "", startDate = "", endDate = "";
    /**
     * Region filter, null until a setter runs; after any setter at most one of these four holds a
     * value and the rest are "".
     */
    public String provinceId;
    public String cityId;
    public String zuid;
    public String mdId;

    public DocumentaryAbnormalContractPresenter(DocumentaryAbnormalContract.View view) {
        super(view);
    }

    @Override
    public void setIntent(Intent intent) {
        // Without extras the "" defaults are kept. If a key is missing from the Bundle,
        // `getString` returns null for that field.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            StatisticsKey = bundle.getString("StatisticsKey");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
        }
    }

    @Override
    public void getDurationExceptionTotal(int selectYear, int selectMonth) {
        // Both requests share the region, year and month filters and the logged-in user's id, so
        // the total matches the list for the same selection.
        RequestParams requestParams = new RequestParams(API.GET_CRM_DELAYTOTAL);
        requestParams.addParameter("method", "select");
        //区域
        requestParams.addParameter("ProvinceId", provinceId);
        requestParams.addParameter("cityId", cityId);
        requestParams.addParameter("zuid", zuid);
        requestParams.addParameter("mdId", mdId);
        requestParams.addParameter("Year", selectYear);
        requestParams.addParameter("Month", selectMonth);
        requestParams.addParameter("user_id", UserHelper.getUser().id);

        XHttp.get(requestParams, AbnormalConditionResponse.class, new RequestCallBack<AbnormalConditionResponse>() {

            @Override
            public void onSuccess(AbnormalConditionResponse result) {
                // The total is shown whenever data is present, even when the code is non-zero, and
                // the message toast follows in addition.
                if (result.getData() != null) {
                    view.showTotal(result.getData().getDelayType());
                }
                if (result.getCode() != 0) {
                    view.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CRM_DELAYTOTAL);
    }

    @Override
    public void loadList(int pageNo, int year, int month, String fullSearchText, int TypeId) {
        // The loading dialog is hidden on success, on error and again in `onFinish`, so the dialog
        // may be hidden more than once for a single request.
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_CRM_DELAYLIST);
        //方法
        requestParams.addParameter("method", "select");
        //区域
        requestParams.addParameter("ProvinceId", provinceId);
        requestParams.addParameter("cityId", cityId);
        requestParams.addParameter("zuid", zuid);
        requestParams.addParameter("mdId", mdId);
        requestParams.addParameter("Year", year);
        requestParams.addParameter("Month", month);
        requestParams.addParameter("user_id", UserHelper.getUser().id);
        requestParams.addParameter("KeyWords", fullSearchText);
        // The page number travels under the parameter name "Code".
        requestParams.addParameter("Code", pageNo);
        requestParams.addParameter("TypeId", TypeId);
        // The statistics filter is all or nothing: with a key of "" none of the three values is
        // sent, and with a key all three are sent together.
        if (!StringUtils.isEmpty(StatisticsKey)) {
            requestParams.addParameter("StatisticsKey", StatisticsKey);
            requestParams.addParameter("startDate", startDate);
            requestParams.addParameter("endDate", endDate);
        }

        XHttp.get(requestParams, DocumentaryAbnormalResponse.class, new RequestCallBack<DocumentaryAbnormalResponse>() {

            @Override
            public void onSuccess(DocumentaryAbnormalResponse result) {
                // The list is handed to the view before the code is checked, so a failed response
                // still reaches `showDataList` with whatever data it holds.
                view.showDataList(result.getData());
                if (result.getCode() != 0) {
                    view.showToast(result.getMessage());
                }
                view.hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                view.hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                // The pull indicators are ended here too, so a failed page does not keep spinning.
                view.stopRefresh();
            }
        }, API.GET_CRM_DELAYLIST);
    }

    @Override
    public void setProvinceId(int provinceId) {
        // -1 means "no region" and becomes ""; for example `setProvinceId(12)` gives `provinceId`
        // "12" and clears city, `zuid` and `mdId` to "".
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        this.cityId = "";
        this.zuid = "";
        this.mdId = "";

    }

    @Override
    public void setCityId(int cityId) {
        // The province is cleared as well as the lower levels, so picking a city replaces a
        // province filter instead of nesting inside it.
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        this.zuid = "";
        this.mdId = "";


    }

    @Override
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

    @Override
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
     * No setup or teardown is needed; the requests start only when the view calls them.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
