/*
 * Loads three counts for the main page when started: unread messages, today's CRM customers and
 * today's reminders, each through an XHttp GET keyed by the current user. The message count is
 * cached in a static field and then adjusted by addMsgNum and subMsgNum, so the next start
 * replaces local adjustments with the server value. Request errors are ignored, leaving the view's
 * earlier values. openShare shows a loading dialog until the share query succeeds or fails.
 */
package com.daltavia.app.modules.main.main_page;

import android.content.Context;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.um.share.ShareManager;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindResultBean;
import com.daltavia.app.modules.crm.today_remind.TodayRemindResponse;

import org.xutils.http.RequestParams;

public class MainPresenter extends MainContract.Presenter {

    // 当前消息数量，消息数量靠增减维护
    private static int currentMsgNum;

    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The three requests are independent, and none reads another's result.
        getMsgNum();
        getCrmData();
        isShowTodayRemind();
    }

    @Override
    public void destroy() {

    }

    /**
     * currentMsgNum is static, so every MainPresenter instance shares one count for as long as the
     * class stays loaded.
     */
    private void getMsgNum() {
        RequestParams params = new RequestParams(API.GET_MSG_NUM);
        params.addParameter("userid", UserHelper.getUser().id);
        XHttp.get(params, MessageNumResponse.class, new RequestCallBack<MessageNumResponse>() {
            @Override
            public void onSuccess(MessageNumResponse result) {
                // A status other than 1 leaves both the cached count and the badge unchanged.
                if (result.status != 1) return;
                // The server value overwrites local changes: after addMsgNum(2) took 3 to 5, a
                // reply of 4 sets the count to 4.
                currentMsgNum = result.messageNum;
                view.updateMsgNum(currentMsgNum);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }

        }, API.GET_MSG_NUM);
    }

    @Override
    public void subMsgNum(int reduceNum) {
        // There is no lower bound: with 2 messages, subMsgNum(5) passes -3 to the view.
        currentMsgNum -= reduceNum;
        view.updateMsgNum(currentMsgNum);
    }

    @Override
    public void addMsgNum(int addNum) {
        currentMsgNum += addNum;
        view.updateMsgNum(currentMsgNum);
    }

    @Override
    public void openShare(Context context) {
        view.showLoadingDialog();
        // For user id 42, the shared URL is WEB_SHARE_MAIN_URL followed by "42&userids=42".
        ShareManager.getInstance(context).openShare(API.WEB_SHARE_MAIN_URL + UserHelper.getUser().id + "&userids=" + UserHelper.getUser().id, new ShareManager.QuerryShareUrlListener() {
            @Override
            public void onQuerrySuccess() {
                // Both outcomes hide the loading dialog, so it closes once the query answers
                // either way.
                view.hindLoadingDialog();
            }

            @Override
            public void onQuerryFail() {
                view.hindLoadingDialog();
            }
        });
    }

    //判断今天有没有提醒
    @Override
    public void isShowTodayRemind() {
        RequestParams params = new RequestParams(API.GET_TODAY_REMIND);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("dateTime", "");
        XHttp.get(params, TodayRemindResultBean.class, new RequestCallBack<TodayRemindResultBean>() {
            @Override
            public void onSuccess(TodayRemindResultBean result) {
                // Any status other than 1 leaves the reminder badge as it was.
                if (result.status == 1) {
                    // Only when all three reminder lists are empty is the badge cleared without
                    // showing reminders; otherwise the count comes from getItemList and the
                    // reminder view is opened.
                    if (RuleUtils.isEmptyList(result.datas.remind) && RuleUtils.isEmptyList(result.datas.ProblemRemind) && RuleUtils.isEmptyList(result.datas.MaterialRemind)) {
                        view.setBarNum(0);
                    } else  {
                        int itemSize = result.datas.getItemList(result.datas).size();
                        view.setBarNum(itemSize);
                        view.showTodayRemind();
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_TODAY_REMIND);
    }

    public void getCrmData(){
        RequestParams params = new RequestParams(API.GET_TODAY_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        // The date is today's date on the device, formatted as yyyy-MM-dd, and the role is the
        // user's userDuty.
        params.addParameter("date", DateUtils.getCurrentDate("yyyy-MM-dd"));
        params.addParameter("role_id", UserHelper.getUser().userDuty);
        XHttp.get(params, TodayRemindResponse.class, new RequestCallBack<TodayRemindResponse>() {
            @Override
            public void onSuccess(TodayRemindResponse result) {
                // This endpoint signals success with Code 0, unlike status 1 for the other two
                // requests; a null Data also leaves the badge unchanged.
                if (result.Code != 0 || result.Data == null)return;
                // Any exception from reading the size or updating the view is dropped, and the CRM
                // badge keeps its old value.
                try {
                    int size = result.Data.size();
                    view.setBarCrmNum(size);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_TODAY_CUSTOMER);
    }
}
