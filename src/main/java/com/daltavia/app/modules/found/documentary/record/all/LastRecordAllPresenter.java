/*
 * Loads one page of log records for the current user from UserHelper. setTitle maps the tab title
 * to a numeric type. loadDate adds its argument to the running page counter code, requests that
 * page with the type and user id, and routes the items to loadRefreshDate when the counter is 0 or
 * to loadDate otherwise. start resets the counter and loads page 0.
 */
package com.daltavia.app.modules.found.documentary.record.all;

import android.text.TextUtils;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LastRecordAllPresenter extends LastRecordAllContract.Presenter {
    private String TAG = LastRecordAllPresenter.class.getSimpleName();
    /**
     * Stays 0 when the title is empty or matches none of the four labels, and that 0 is then sent
     * as the type.
     */
    public int GETDATETYPE = 0;
    /**
     * Current page; changed only by start and loadDate, and rolled back when a request fails.
     */
    public int code = 0;

    public LastRecordAllPresenter(LastRecordAllContract.View view) {
        super(view);
    }

    @Override
    public void destroy() {

    }
    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:"+ title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        switch (title) {
            //全部
            case "全部":
                GETDATETYPE = 1;
                break;
            //跟单提醒
            case "跟单提醒延期":
                GETDATETYPE = 2;
                break;
            //文字报备提醒延期
            case "文字报备提醒延期":
                GETDATETYPE = 3;
                break;
            //电话提醒延期
            case "电话延期":
                GETDATETYPE = 4;
                break;
        }

    }
    @Override
    public void start() {
        //重置页码
        code = 0;
        loadDate(code,false);
    }
    @Override
    public void loadDate(final int _code, boolean showLoading) {
        // _code is a step, not a page: loadDate(1, …) after page 2 requests page 3, and the same
        // step is undone on a non-zero Code or an error, so the next pull asks for that page
        // again.
        code += _code;
        RequestParams params = new RequestParams(API.GETLOG);
        params.addParameter("method", "select");
        params.addParameter("type", GETDATETYPE);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", code);
        CL.e(TAG, "获取最新记录的链接:" + params.toString());
        if (showLoading)
        view.showLoadingDialog();
        XHttp.get(params, LogResultBean.class, new RequestCallBack<LogResultBean>() {
            @Override
            public void onSuccess(LogResultBean response) {
                if (response.Code == 0) {
                    List<LogResultBean.ItemBean> items = new ArrayList<>();
                    // A missing Data yields an empty list; otherwise items is Data.Item as
                    // received.
                    if (null != response.Data) {
                        items = response.Data.Item;
                    }
                    if (code == 0) {
                        view.loadRefreshDate(items);
                    } else {
                        view.loadDate(items);
                    }
                } else {
                    code -= _code;
                    view.showMessage(response.Message);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorInfo) {
                code -= _code;
                view.showMessage(failedReason.toString());
            }

            @Override
            public void onFinish() {
                CL.e(TAG, "交互完成  关闭对话框");
                view.hindLoadingDialog();
            }
        }, API.GETLOG);
    }
}
