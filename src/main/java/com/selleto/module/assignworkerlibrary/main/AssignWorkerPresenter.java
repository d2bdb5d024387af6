/*
 * Loads the schedule for one jjId and lets the user save a start/end date range for it. start()
 * runs getDataFromHttp, which turns the response status into a refreshed list and header, a tips
 * dialog or a server message. checkSetDate checks the two date strings and passes valid ones to
 * setDate, which posts them and reloads the list through getDataFromHttp. Every request opens the
 * view's loading dialog and closes it in onFinish, whether it succeeds or fails.
 */
package com.selleto.module.assignworkerlibrary.main;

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

public class AssignWorkerPresenter extends AssignWorkerContract.Presenter {
    /**
     * These two codes are compared against result.status in getDataFromHttp. They are instance
     * fields, not static constants.
     */
    public int STATE_NOT_SET_TIME = 0;//未设置时间
    public int STATE_SET_TIME = 1;//已设置时间

    /**
     * Set once in the constructor and sent as the "jjid" parameter by both requests.
     */
    private int jjId;

    public AssignWorkerPresenter(AssignWorkerContract.View view, int jjId) {
        super(view);
        this.jjId = jjId;
    }


    @Override
    public void start() {
        getDataFromHttp();
    }

    @Override
    public void destroy() {

    }


    @Override
    public void getDataFromHttp() {
        // Paired with hindLoadingDialog in onFinish, so the dialog closes after either outcome.
        view.showLoadingDialog();

        RequestParams requestParams = new RequestParams(API.GET_SCHEDULING_LIST_RUL);
        requestParams.addParameter("jjid", jjId);
        // The user's id is read from UserHelper.getUser() with no null check.
        requestParams.addParameter("userid", UserHelper.getUser().id);

        XHttp.get(requestParams, AssignWorkerResponse.class, new RequestCallBack<AssignWorkerResponse>() {
            @Override
            public void onSuccess(AssignWorkerResponse result) {
                // A status of 1 fills the list and the header. A status of 0 asks the user to set
                // the range. Any other value, such as -1, shows the server's msg.
                if (result.status == STATE_SET_TIME) {
                    view.refreshList(result.getSchedulingDate());
                    view.refreshHeadDate(result.getStartDate(), result.getEndDate(), result.getDay());
                } else if (result.status == STATE_NOT_SET_TIME) {
                    view.showTipsDiaolog();

                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Shows the FailedReason's toString rather than errorInfo. setDate shows errorInfo
                // instead.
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
        RequestParams requestParams = new RequestParams(API.POST_SET_WORK_TIME_URL);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("jjid", jjId);
        requestParams.addParameter("startDate", begin);
        requestParams.addParameter("endDate", end);

        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A refused save shows the server's msg. Either way the list is reloaded, which
                // opens its own loading dialog.
                if (result.status != 1) {
                    view.showMessage(result.msg);
                }
                getDataFromHttp();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // On failure only the error text is shown, and the list is not reloaded.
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
        // The pattern needs four-digit years with dashes. SimpleDateFormat is lenient by default,
        // so an out-of-range month or day rolls over rather than failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date startDate = sdf.parse(setStartDate);
            Date endDate = sdf.parse(setEndDate);
            // The end must fall strictly after the start. The same day given for both ends is
            // rejected, like a reversed range.
            if (startDate.after(endDate) || startDate.equals(endDate)) {
                view.showMessage("设置时间错误");
                // After a bad range the view is closed and nothing is sent.
                view.finish();
            } else {
                setDate(setStartDate, setEndDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Reached when either string does not fit yyyy-MM-dd, for example an empty string. The
            // view is then closed.
            view.showMessage("时间转换异常");
            view.finish();
        }


    }
}
