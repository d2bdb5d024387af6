/*
 * Fetches a list of exception records for the ids passed in through a Bundle and pushes them to an
 * ExceptionContract view. initVariable must run before refreshData, because the stored DeIds
 * string is the only query parameter. start does nothing, so the view has to call refreshData
 * itself. Each response either fills the list or shows a toast, and onFinish ends the list's
 * loading state whatever the outcome.
 */
package com.selleto.customer.mvp;

import android.os.Bundle;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import org.xutils.http.RequestParams;

public class ExceptionPresenter extends ExceptionContract.Presenter {
    /**
     * Ids read in initVariable; they stay null if the Bundle lacks the "DeIds" key.
     */
    private String DeIds;

    @Override
    public void initVariable(Bundle bundle) {
        DeIds = bundle.getString("DeIds");
    }

    public ExceptionPresenter(ExceptionContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshData() {
        RequestParams params = new RequestParams(API.GET_DURATION_EXCEPTION_LSIT);
        params.addParameter("DeIds", DeIds);
        XHttp.get(params, TimeLimitResponse.class, new RequestCallBack<TimeLimitResponse>() {
            @Override
            public void onSuccess(TimeLimitResponse result) {
                // Status 1 marks success; any other status shows the server's msg and leaves the
                // list as it was.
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
                view.listFinshLoad();
            }
        }, API.TODAY_EXCEPTION_LIST);
    }

    @Override
    public void destroy() {

    }
}
