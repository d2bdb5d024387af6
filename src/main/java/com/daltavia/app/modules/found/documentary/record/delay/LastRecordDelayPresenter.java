/*
 * Fetches pages of delay records for one category from the log API and passes them to the view. A
 * page counter, code, is moved by each load call and rolled back when the request fails or the
 * server returns a non-zero Code. A counter of zero after success means the view replaces its
 * list; any other value means the page is appended. The category type comes from the title given
 * to setTitle.
 */
package com.daltavia.app.modules.found.documentary.record.delay;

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

/**
 * 功能描述：延期记录的加载处理
 */
public class LastRecordDelayPresenter extends LastRecordDelayContract.Presenter {

    private String TAG = LastRecordDelayPresenter.class.getSimpleName();
    public LastRecordDelayPresenter(LastRecordDelayContract.View view) {
        super(view);
    }

    /**
     * Request type sent as "type". It stays 0 until setTitle matches one of the four titles, and
     * an unmatched or empty title keeps the previous value.
     */
    public int GETDATETYPE = 0;

    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:" + title);
        if (TextUtils.isEmpty(title))
            return;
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
        }
    }


    /**
     * Current page number sent as "page"; start resets it to 0 before loading.
     */
    public int code = 0;

    @Override
    public void start() {
        code = 0;
        loadDate(code, false);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadDate(final int tag, boolean isShowDialog) {
        // The step is added before the request and subtracted again on failure. From page 2,
        // loadDate(1, ...) asks for page 3 and drops back to 2 if the call fails.
        code += tag;
        RequestParams param = new RequestParams(API.GETLOG);
        param.addParameter("method", "select");
        param.addParameter("type", GETDATETYPE);
        param.addParameter("user_id", UserHelper.getUser().id);
        param.addParameter("page", code);

        CL.e(TAG, "获取最新记录的链接:" + param.toString());
        if (isShowDialog)
            view.showLoadingDialog();
        XHttp.get(param, LogResultBean.class, new RequestCallBack<LogResultBean>() {
            @Override
            public void onSuccess(LogResultBean result) {
                if (result.Code == 0) {
                    List<LogResultBean.ItemBean> item = new ArrayList<>();
                    // When Data is absent the view receives an empty list rather than null.
                    if (result.Data != null) {
                        item = result.Data.Item;
                    }
                    if (code == 0) {
                        view.loadRefreshDate(item);
                    } else {
                        view.loadDate(item);
                    }
                } else {
                    code -= tag;
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                code -= tag;
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                CL.e(TAG, "交互完成  关闭对话框");
                // Closes the loading dialog opened when isShowDialog was true; the view's success
                // handlers also close it.
                view.hindLoadingDialog();
            }
        }, API.GETLOG);


    }
}
