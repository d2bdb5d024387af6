/*
 * Pages through log records for the current user, filtered by a type number picked from a tab
 * title. setTitle maps the title to GETDATETYPE, which every later request sends as "type". start
 * resets the page counter to 0 and loads, and each further loadDate call adds its step first. A
 * reply for page 0 replaces the view's list and any other page is appended; a failed reply or an
 * error takes the step back off the counter, so the next call asks for the same page again.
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

public class LastRecordTextPresenter extends LastRecordTextContract.Presenter {
    private String TAG = LastRecordTextPresenter.class.getSimpleName();
    /**
     * Type number sent with each request; it stays 0 until setTitle sees one of the four known
     * titles, and an empty or unknown title keeps the previous value.
     */
    public int GETDATETYPE = 0;
    public int code = 0;

    public LastRecordTextPresenter(LastRecordTextContract.View view) {
        super(view);
    }

    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:" + title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        switch (title) {
            case "全部":
                GETDATETYPE = 1;//1:全部
                break;
            case "跟单提醒延期":
                GETDATETYPE = 2;//2:跟单提醒延期
                break;
            case "文字报备提醒延期":
                GETDATETYPE = 3;//3:文字报备提醒延期
                break;
            case "电话延期":
                GETDATETYPE = 4;//4:电话延期
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        code = 0;
        loadDate(code, false);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadDate(final int _code, boolean isShowDialog) {
        // Advance before sending, e.g. code 2 with _code 1 requests page 3; both failure paths
        // below subtract the same _code.
        code += _code;
        RequestParams params = new RequestParams(API.GETLOG);
        params.addParameter("method", "select");
        params.addParameter("type", GETDATETYPE);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", code);
        CL.e(TAG, "获取最新记录的链接:" + params.toString());
        if (isShowDialog) view.showLoadingDialog();
        XHttp.get(params, LogResultBean.class, new RequestCallBack<LogResultBean>() {
            @Override
            public void onSuccess(LogResultBean result) {
                if (result.Code == 0) {
                    List<LogResultBean.ItemBean> list = new ArrayList<>();
                    // A missing Data block hands the view an empty list instead.
                    if (result.Data != null) {
                        list = result.Data.Item;
                    }
                    // Reads the counter when the reply arrives: page 0 refreshes, any other page
                    // appends.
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
                code -= _code;
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                CL.e(TAG, "交互完成  关闭对话框");
                // Runs unconditionally, so the dialog is closed whether or not isShowDialog opened
                // it.
                view.hindLoadingDialog();
            }
        }, API.GETLOG);
    }
}
