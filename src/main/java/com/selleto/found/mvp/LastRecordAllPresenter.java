/*
 * Loads pages of log records of one type for the current user. setTitle turns a tab title into a
 * type number, and start resets to page 0 and loads without a dialog. Later loadDate calls step
 * the page; results replace the view's list on page 0 and are appended otherwise.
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

public class LastRecordAllPresenter extends LastRecordAllContract.Presenter {
    private String TAG = LastRecordAllPresenter.class.getSimpleName();

    public LastRecordAllPresenter(LastRecordAllContract.View view) {
        super(view);
    }

    /**
     * Stays 0 until setTitle matches a title, and in that case 0 is sent as the type.
     */
    public int GETDATETYPE = 0;//1-全部，2-跟单提醒延期，3-报备提醒延期，4-电话延期，

    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:" + title);
        // An empty or unknown title leaves the previous type in place.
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
        // The page is reset before the call, so loadDate adds 0 and fetches page 0.
        code = 0;
        loadDate(code, false);
    }

    @Override
    public void destroy() {

    }

    public int code = 0;

    @Override
    public void loadDate(final int _code, final boolean isShowDialog) {
        // The page moves before the request is sent; both failure paths undo it by the same step.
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
                    // When Data is null the view gets an empty list; otherwise Data.Item is passed
                    // on as it is.
                    if (result.Data != null) {
                        list = result.Data.Item;
                    }
                    // Refresh or append is decided by code as it stands when the response arrives.
                    if (code == 0) {
                        view.loadRefreshDate(list);
                    } else {
                        view.loadDate(list);
                    }
                } else {
                    // A server-reported error undoes this request's step; for example, code 3
                    // after loadDate(1) goes back to 2.
                    code -= _code;
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                code -= _code;
                view.showMessage(reason.toString());
            }

            // Runs after success or failure and hides the dialog even when isShowDialog was false.
            @Override
            public void onFinish() {
                CL.e(TAG, "交互完成  关闭对话框");
                view.hindLoadingDialog();
            }
        }, API.GETLOG);
    }


}
