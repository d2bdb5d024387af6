/*
 * Implements the time-limit presenter over HTTP. It keeps a region filter shared with the paged
 * list request, loads totals for the selected delay attribute, type and reason, loads delay
 * reasons, and posts a delay for one entry. The region setters overwrite each other so that one
 * level filters at a time. A status of 1 counts as success here, and any other status makes the
 * view show the server message.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;

import org.xutils.http.RequestParams;

public class TimeLimitContractPresenter extends TimeLimitContract.Presenter {

    /**
     * Null until a setter runs; only `loadList` sends these, not the totals request.
     */
    public String provinceId;
    public String cityId;
    public String zuid;
    public String mdId;

    public TimeLimitContractPresenter(TimeLimitContract.View view) {
        super(view);
    }

    @Override
    public void getDelayReason(final TimeLimitResponse.TimeLimit item) {
        RequestParams requestParams = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        requestParams.addParameter("TypeId", 1);
        requestParams.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(requestParams, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
            @Override
            public void onSuccess(DelayReasonResponse result) {
                // The same reason request serves two screens: with no entry it fills the reason
                // list, and with an entry it opens the delay dialog for that entry.
                if (item == null) {
                    view.showDelayReasonList(result.datas);
                } else {
                    view.showDelayDialog(item, result.datas);
                }
                // The reasons are shown before the status is checked, so a failed status still
                // shows whatever list came back, followed by the message.
                if (result.status != 1) {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_QUALITY_STANDARD_LIST);
    }

    @Override
    public void getDurationExceptionTotal(int selectDelayAttribute, int selectDelayTypeId, int delayUserId, String companyId, int selectYear, int selectMonth, int selectDelayReasonId) {
        RequestParams requestParams = new RequestParams(API.GET_DURATION_EXCEPTION_TOTAL);
        requestParams.addParameter("delayAttribute", selectDelayAttribute);
        requestParams.addParameter("delayTypeId", selectDelayTypeId);
        requestParams.addParameter("delayUserId", delayUserId);
        // The totals request filters by the `companyId` argument under the name "mdId", not by the
        // region fields held here.
        requestParams.addParameter("mdId", companyId);
        requestParams.addParameter("year", selectYear);
        requestParams.addParameter("month", selectMonth);
        requestParams.addParameter("standardId", selectDelayReasonId);
        requestParams.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(requestParams, TotalResponse.class, new RequestCallBack<TotalResponse>() {
            @Override
            public void onSuccess(TotalResponse result) {
                if (result.datas != null) {
                    view.showTotal(result.datas);
                }
                if (result.status != 1) {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_DURATION_EXCEPTION_TOTAL);
    }

    @Override
    public void loadList(int pageNo, int year, int month, int selectDelayAttribute, int selectDelayTypeId, int selectDelayReasonId, String companyId, String fullSearchText, int delayUserId, String startDate, String endDate,int jjid) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_DURATION_EXCEPTION_PAGE);
        requestParams.addParameter("code", pageNo);
        // The page number is sent as "code", and the page size is fixed at 10 rows.
        requestParams.addParameter("page", 10);
        requestParams.addParameter("delayAttribute", selectDelayAttribute);
        requestParams.addParameter("delayTypeId", selectDelayTypeId);
        requestParams.addParameter("delayUserId", delayUserId);
        requestParams.addParameter("provinceId", provinceId);
        requestParams.addParameter("cityId", cityId);
        requestParams.addParameter("zuid", zuid);
        requestParams.addParameter("mdId", mdId);
        requestParams.addParameter("year", year);
        requestParams.addParameter("month", month);
        requestParams.addParameter("standardId", selectDelayReasonId);
        requestParams.addParameter("keyWords", fullSearchText);
        requestParams.addParameter("UserId", UserHelper.getUser().id);
        // Both dates are always sent, even when the caller passes null or "".
        requestParams.addParameter("startDate", startDate);
        requestParams.addParameter("endDate", endDate);
        requestParams.addParameter("jjId",jjid);
        XHttp.get(requestParams, TimeLimitResponse.class, new RequestCallBack<TimeLimitResponse>() {
            @Override
            public void onSuccess(TimeLimitResponse result) {
                // The rows go to the view even when the status is not 1, and the message toast
                // follows.
                view.showDataList(result.datas);
                if (result.status != 1) {
                    view.showToast(result.msg);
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
            }
        }, API.GET_DURATION_EXCEPTION_PAGE);
    }

    @Override
    public void delayStep(int photosFolderId, int DEID, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reason) {
        // Here the dialog is hidden only in `onFinish`, so it stays open through both the success
        // and the error callbacks.
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.POST_DELAY_STEP);
        requestParams.addParameter("photosFolderId", photosFolderId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("delayDate", date);
        // The related user and the standard reason are optional: when null they are left out of
        // the request instead of being sent empty.
        if (selectMember != null) {
            requestParams.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            requestParams.addParameter("standardId", selectReason.Id);
        }
        requestParams.addParameter("reason", reason);
        requestParams.addParameter("DEID", DEID);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                // `delaySuccess` fires only on status 1; any other status shows the server message
                // and leaves the view as it was.
                if (result.status == 1) {
                    view.delaySuccess();
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void setProvinceId(int provinceId) {
        // -1 clears this level; for example `setProvinceId(5)` gives `provinceId` "5" and sets
        // city, `zuid` and `mdId` to "".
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
        // Clearing the province means a city pick replaces the province filter rather than
        // narrowing it.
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
     * Nothing to start or release; all work begins with explicit calls from the view.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
