/*
 * Loads paged log records for the current user and passes them to the list view. setTitle turns
 * the tab title into a numeric type, and start resets the page counter. loadDate moves the
 * counter, sends a GET request with the type, user id and page, and then hands the result to the
 * view to either replace or append.
 */
package com.daltavia.app.modules.found.documentary.record.call;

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

public class LastRecordCallPresenter extends LastRecordCallContract.Presenter  {
    private String TAG = LastRecordCallPresenter.class.getSimpleName();
    /***
     * 请求的类型
     * 全部              1
     * 跟单提醒延期      2
     * 文字报备提醒延期  3
     * 电话延期          4
     */
    public int GETDATETYPE = 0;

    public LastRecordCallPresenter(LastRecordCallContract.View view) {
        super(view);

    }

    @Override
    public void setTitle(String title) {
        CL.e(TAG, "标题:" + title);
        // An empty title, or one that matches none of the cases below, leaves GETDATETYPE at its
        // previous value, which starts at 0.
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


    /***
     *初始化数据
     */
    @Override
    public void start() {
        // Page 0 always goes through loadRefreshDate, so this reloads the list from scratch.
        code = 0;
        loadDate(code, false);
    }


    /**
     * The current page number, shared by loadDate and its callbacks and reset only by start.
     */
    public int code = 0;


    @Override
    public void loadDate(final int _code, boolean isShowDialog) {
        // The counter is moved before the request, so the page that is sent and the later
        // replace-or-append choice both use the new value. For example, a counter of 2 with _code
        // 1 asks for page 3.
        code += _code;
        RequestParams params = new RequestParams(API.GETLOG);
        params.addParameter("method", "select");

        params.addParameter("type", GETDATETYPE);
        params.addParameter("user_id", UserHelper.getUser().id);
        //请求页数
        params.addParameter("page", code);


        CL.e(TAG, "获取最新记录的链接:" + params.toString());

        if (isShowDialog) {
            view.showLoadingDialog();
        }


        XHttp.get(params, LogResultBean.class, new RequestCallBack<LogResultBean>() {
            @Override
            public void onSuccess(LogResultBean result) {
                if (result.Code == 0) {
                    List<LogResultBean.ItemBean> list = new ArrayList<LogResultBean.ItemBean>();
                    if (result.Data != null) {
                        // A null Data sends the empty list; otherwise Item is passed on as it is.
                        list = result.Data.Item;
                    }
                    if (code == 0) {
                        view.loadRefreshDate(list);
                    } else {
                        view.loadDate(list);
                    }
                } else {
                    // Rolls the counter back on a failure, so the next pull asks for the same page
                    // again; a failed page 3 returns the counter to 2.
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
                // Hides the dialog after both success and failure, whether or not isShowDialog
                // caused it to be shown.
                view.hindLoadingDialog();
            }
        }, API.GETLOG);
    }


    @Override
    public void destroy() {

    }


}
