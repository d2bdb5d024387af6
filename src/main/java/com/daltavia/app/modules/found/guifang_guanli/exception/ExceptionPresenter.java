/*
 * Loads time-limit exception rows for the DeIds taken from the launch bundle and pushes the
 * outcome to the view. A status of 1 delivers the rows, any other status shows the server message,
 * and a request error shows the failure reason.
 */
package com.daltavia.app.modules.found.guifang_guanli.exception;

import android.os.Bundle;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import org.xutils.http.RequestParams;

public class ExceptionPresenter extends ExceptionContract.Presenter {
    private String DeIds;

    @Override
    public void initVariable(Bundle bundle) {
        // The bundle must not be null here. A missing key leaves DeIds null, and that value is
        // still sent with the request.
        DeIds = bundle.getString("DeIds");
    }

    public ExceptionPresenter(ExceptionContract.View view) {
        super(view);
    }

    @Override
    public void refreshData() {
        RequestParams params = new RequestParams(API.GET_DURATION_EXCEPTION_LSIT);
        params.addParameter("DeIds", DeIds);
        XHttp.get(params, TimeLimitResponse.class, new RequestCallBack<TimeLimitResponse>() {
            @Override
            public void onSuccess(TimeLimitResponse result) {
                // Only status 1 counts as success; the rows are then passed on unchanged,
                // replacing the whole list.
                if (result.status == 1) {
                    view.refreshList(result.datas);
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
                // Kept apart from the success and error branches so the view can stop its
                // indicator in one place.
                view.listFinshLoad();
            }
        }, API.TODAY_EXCEPTION_LIST);
    }

    /**
     * Nothing to prepare here, because loading is started by the view's refresh rather than on
     * start.
     */
    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
