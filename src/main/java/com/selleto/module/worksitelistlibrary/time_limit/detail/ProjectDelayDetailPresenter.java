/*
 * Implements the delay detail presenter with network calls made through XHttp. getDelayDetail
 * loads the worksite's delay data and spreads it over several View callbacks. delayDate and
 * delayStep post changes, and delayDate reloads the detail after each response that reaches
 * onSuccess. getDelayReason fetches the reason list and opens the delay dialog for the chosen
 * entry.
 */
package com.selleto.module.worksitelistlibrary.time_limit.detail;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import org.xutils.http.RequestParams;

public class ProjectDelayDetailPresenter extends ProjectDelayDetailContract.Presenter {

    public ProjectDelayDetailPresenter(ProjectDelayDetailContract.View view, int jjId) {
        super(view, jjId);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getDelayDetail() {
        RequestParams params = new RequestParams(API.GET_DURATION_EXCEPTION_BY_JJID);
        params.addParameter("jjid", jjId);

        XHttp.get(params, ProjectDelayDetailResponse.class, new RequestCallBack<ProjectDelayDetailResponse>() {
            @Override
            public void onSuccess(ProjectDelayDetailResponse bean) {
                // A status other than 1 is routed to onError, so the View gets the same error
                // dialog as for a failed request, carrying the server message.
                if (bean.status == 1) {
                    handleData(bean.datas);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, bean.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String message) {
                view.showLoadErrorDialog("获取数据失败，原因：“" + reason.toString() + "_" + message + "”。");
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the loading dialog is hidden and loadFinish is
                // signalled in both cases; this method does not open that dialog itself.
                view.hindLoadingDialog();
                view.loadFinish();
            }
        }, API.GET_DURATION_EXCEPTION_BY_JJID);
    }

    /**
     * Splits one detail payload across the View in this order: name, schedule, people with a
     * greeting, then the exception list.
     */
    private void handleData(ProjectDelayDetailResponse.DatasBean datas) {
        view.showWorksiteName(datas.JJName);
        // Duration is an int turned into text by appending an empty string, and no reason is
        // passed.
        view.showGongQiDate(datas.StartDate, datas.PbDateTime, datas.Duration + "", "");
        String workName = datas.JJName;
        String msgCheck = "%1$s您好，我是%2$s刚刚为您进行了%3$s的验收，请您登录e居网或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。";
        //【责任人称谓】您好，我是【负责人姓名】刚刚为您进行了【当前工地工程进度】的验收，请您登录e居网或者登录微信进行查看，如果满意，请给个好评哦，我们将全力为您打造舒适的新家。
        String s = String.format(msgCheck, datas.OwnerName, UserHelper.getUser().roleName + UserHelper.getUser().trueName, workName);
        view.showPerson(datas.OwnerName, datas.OwnerTel, s, datas.Person);
        view.showList(datas.DurationException);
    }


    @Override
    public void delayDate(String photosFolderId, String chooseDate, String delayDate, String influenceDay, String reason) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_DELAY_DATE);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("startDate", chooseDate);
        params.addParameter("endDate", delayDate);
        params.addParameter("influenceDay", influenceDay);
        params.addParameter("reason", reason);

        view.showLoadingDialog();

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                view.showToast(bean.msg);
                // Reloads the detail without checking status, so the list shows the server's
                // current state after any answered post.
                getDelayDetail();
            }

            @Override
            public void onError(FailedReason reason, String message) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void getDelayReason(TimeLimitResponse.TimeLimit timeLimit) {
        // 获取延期的原因
        RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        params.addParameter("TypeId", 1);
        params.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {

            @Override
            public void onSuccess(DelayReasonResponse bean) {
                // The dialog opens on every onSuccess with whatever datas holds; a status other
                // than 1 also shows the server message.
                view.showDelayDialog(timeLimit, bean.datas);
                if (bean.status != 1) {
                    view.showToast(bean.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String message) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_QUALITY_STANDARD_LIST);

    }

    @Override
    public void delayStep(int photosFolderId, int deid, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
        view.showLoadingDialog();
        // 发起延期申请
        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);

        // aboutUserId and standardId are added only when a member or a reason was picked, so
        // either may be absent from the request; reason and DEID are always sent.
        if (selectMember != null) {
            params.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            params.addParameter("standardId", selectReason.Id);
        }

        params.addParameter("reason", reasonStr);
        params.addParameter("DEID", deid);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                // Only status 1 counts as success and lets the View react; otherwise the server
                // message is shown, and onFinish closes the loading dialog either way.
                if (bean.status == 1) {
                    view.delaySuccess();
                } else {
                    view.showToast(bean.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String message) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }
}
