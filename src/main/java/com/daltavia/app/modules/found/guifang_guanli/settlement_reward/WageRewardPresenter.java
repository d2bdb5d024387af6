/*
 * Loads a reward list for one user and settlement time and passes it to the view. The caller sets
 * userId and settlementTime first, because start immediately sends a GET with both as query
 * parameters. The loading dialog is shown before the request, and it is hidden together with the
 * refresh indicator when the request ends.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_reward;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class WageRewardPresenter extends WageRewardContract.Presenter {
    /**
     * Both fields are sent unchanged by getPersonData, so if they were never set they go out as 0
     * and null.
     */
    private int  userId;
    private String settlementTime;

    public WageRewardPresenter(WageRewardContract.View view) {
        super(view);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    @Override
    public void start() {
        getPersonData();
    }

    @Override
    public void destroy() {

    }
    /**
     * Any status other than 1 clears the list by passing an empty one and shows the server
     * message. A transport error only shows the reason and leaves the current list as it is.
     */
    public  void getPersonData(){
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.REWARD_GETREWARDLIST);
        params.addParameter("userId",userId);
        params.addParameter("SettlementTime",settlementTime);
        XHttp.get(params, WageRewardResponse.class, new RequestCallBack<WageRewardResponse>() {
            @Override
            public void onSuccess(WageRewardResponse result) {
                if (result.status ==1){
                    view.refreshList(result.datas);
                }else {
                    view.refreshList(new ArrayList<WageRewardResponse.DatasBean>());
                    view.showMessage(result.msg);
                }
            }
            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }
            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.REWARD_GETREWARDLIST);
    }
}
