/*
 * Loads one site's schedule for the current user and routes the reply to the view by status: 1
 * fills the list and the header, 0 prompts for a work period, and anything else shows the server's
 * message. A period picked in the dialog passes through checkSetDate, which parses and orders the
 * two dates, and then through setDate, which posts them and reloads the schedule. start is the
 * entry point the view uses for every reload.
 */
package com.selleto.module.assignworker.main;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.http.RequestParams;

/**
 * 施工人员分配列表
 */

public class AssignWorkerPresenter extends AssignWorkerContract.Presenter {

    /**
     * Status values that getDataFromHttp compares with result.status.
     */
    public int STATE_NOT_SET_TIME = 0;//提示设置施工时间
    public int STATE_SET_TIME = 1;//已经设置施工时间
    private int jjId;

    public AssignWorkerPresenter(AssignWorkerContract.View view, int jjId) {
        super(view);
        this.jjId = jjId;
    }

    @Override
    public void getDataFromHttp() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_SCHEDULING_LIST_RUL);
        // The site id given at construction and the logged-in user's id select which schedule is
        // returned.
        params.addParameter("jjid", jjId);
        params.addParameter("userid", UserHelper.getUser().id);
        XHttp.get(params, AssignWorkerResponse.class, new RequestCallBack<AssignWorkerResponse>() {
            @Override
            public void onSuccess(AssignWorkerResponse result) {
                if (result.status == STATE_SET_TIME) { //显示施工日期，更新列表数据
                    view.refreshList(result.getSchedulingDate());
                    view.refreshHeadDate(result.getStartDate(), result.getEndDate(), result.getDay());
                } else if (result.status == STATE_NOT_SET_TIME) {//事件的状态，是否需要设置施工时间
                    view.showTipsDiaolog();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A failed request shows the FailedReason's text, while setDate shows the
                // errorInfo string instead.
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_SCHEDULING_LIST_RUL);
    }

    @Override
    public void setDate(String begin, String end) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_SET_WORK_TIME_URL);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("jjid", jjId);
        params.addParameter("startDate", begin);
        params.addParameter("endDate", end);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A rejected date range shows the server's msg; the list is reloaded after any
                // response.
                if (result.status != 1) {
                    view.showMessage(result.msg);
                }
                getDataFromHttp();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void checkSetDate(String setStartDate, String setEndDate) {
        // Parses the "yyyy-MM-dd" strings that the wheel listeners build.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date startDate = sdf.parse(setStartDate);
            Date endDate = sdf.parse(setEndDate);
            // The start must fall strictly before the end, so equal days are rejected as well as
            // reversed ones; a rejected or unparsable range shows a message and closes the screen
            // instead of posting.
            if (startDate.after(endDate) || startDate.equals(endDate)) {
                view.showMessage("设置时间错误");
                view.finish();
                return;
            }
            setDate(setStartDate, setEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            view.showMessage("时间转换异常");
            view.finish();
        }
    }

    @Override
    public void start() {
        getDataFromHttp();
    }

    @Override
    public void destroy() {
    }
}
