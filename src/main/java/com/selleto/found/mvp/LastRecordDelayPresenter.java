/*
 * Loads pages of log records of one type for the current user, for the follow-up-delay tab. The
 * type comes from setTitle, start fetches page 0 with no dialog, and loadDate moves the page by
 * its step before each request. On success page 0 replaces the view's list and other pages are
 * appended; on failure the step is taken back.
 */
package com.selleto.found.mvp;

import android.text.TextUtils;

import com.selleto.found.bean.LogResultBean;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LastRecordDelayPresenter extends LastRecordDelayContract.Presenter {
    private String TAG = LastRecordDelayPresenter.class.getSimpleName();

    public LastRecordDelayPresenter(LastRecordDelayContract.View view) {
        super(view);
    }

    /**
     * Stays at 0, and 0 is sent, if setTitle never matched a title.
     */
    public int GETDATETYPE = 0;//1-全部，2-跟单提醒延期，3-报备提醒延期，4-电话延期，

    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:" + title);
        // Empty input, or a title outside the four cases, changes nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        switch (title) {
            case "全部":
                GETDATETYPE = 1;
                break;
            case "跟单提醒延期":
                GETDATETYPE = 2;
                break;
            case "文字报备提醒延期":
                GETDATETYPE = 3;
                break;
            case "电话延期":
                GETDATETYPE = 4;
                break;
            default:
                break;

        }
    }

    @Override
    public void start() {
        // code is set to 0 before the call, so the step added is 0 and page 0 loads.
        code = 0;
        loadDate(code, false);
    }

    @Override
    public void destroy() {

    }

    public int code = 0;

    @Override
    public void loadDate(final int _code, boolean isShowDialog) {
        // The page shifts before the request; onSuccess with a non-zero Code and onError subtract
        // the same step again.
        code = code + _code;
        RequestParams params = new RequestParams(API.GETLOG);
        params.addParameter("method", "select");
        params.addParameter("type", GETDATETYPE);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", code);

        CL.e(TAG, "获取最新记录的链接:" + params.toString());
        if (isShowDialog) {
            view.showLoadingDialog();
        }
        XHttp.get(params, LogResultBean.class, new RequestCallBack<LogResultBean>() {

            @Override
            public void onSuccess(LogResultBean result) {
                if (result.Code == 0) {
                    List<LogResultBean.ItemBean> list = new ArrayList<>();
                    // Without Data an empty list is sent to the view; otherwise Data.Item goes
                    // through unchanged.
                    if (result.Data != null) {
                        list = result.Data.Item;
                    }
                    // Uses code at the moment the response arrives to choose between replacing and
                    // appending.
                    if (code == 0) {
                        view.loadRefreshDate(list);
                    } else {
                        view.loadDate(list);
                    }
                } else {
                    code -= _code;
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Example: code 4 after loadDate(1) drops back to 3 when the request fails.
                code -= _code;
                view.showMessage(reason.toString());
            }

            // Hides the loading dialog after every outcome, including loads started with
            // isShowDialog false.
            @Override
            public void onFinish() {
                CL.e(TAG, "交互完成  关闭对话框");
                view.hindLoadingDialog();
            }
        }, API.GETLOG);
    }


}
