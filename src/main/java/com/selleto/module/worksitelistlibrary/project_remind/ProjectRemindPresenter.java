/*
 * Drives the daily reminder screen: it loads remind, problem and material lists for a worksite and
 * date, and it handles delay, finish and detail actions. querryDate is the one piece of shared
 * state. querryByDate sets it before loading, and after a delay succeeds, delayStep and delayDate
 * reload the same date through it. start loads with the initial empty date. Finish results go to a
 * DoFinishListener, while other outcomes go to view callbacks.
 */
package com.selleto.module.worksitelistlibrary.project_remind;

import android.util.Log;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;

import org.xutils.http.RequestParams;

/**
 *
 * 默认展示当日提醒。
 *
 */

public class ProjectRemindPresenter extends ProjectRemindContract.Presenter {
    private String TAG = ProjectRemindPresenter.class.getSimpleName();
    //查询的日期
    private String querryDate = "";


    public ProjectRemindPresenter(ProjectRemindContract.View view, int jjId) {
        super(view, jjId);
    }


    /**
     * This sends jjid, the current user id and querryDate. Status 1 hands all three lists to the
     * view, and any other status only shows the server msg.
     */
    public void getDataFromNet() {
        RequestParams params = new RequestParams(API.GET_TODAY_REMIND);
        params.addParameter("jjid", jjId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("dateTime", querryDate);
        // The log line includes the full request params, including the user id.
        Log.e(TAG, "jjid===" + jjId + ",querryDate===" + querryDate + ",params===" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, ProjectRemindResponse.class, new RequestCallBack<ProjectRemindResponse>() {
            @Override
            public void onSuccess(ProjectRemindResponse result) {
                if (result.status == 1) {
                    view.refreshList(result.datas.remind, result.datas.ProblemRemind, result.datas.MaterialRemind);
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
                view.hindLoadingDialog();
            }
        }, API.GET_TODAY_REMIND);

    }

    /**
     * The listener's onSuccess fires only for status 1. A non-1 status or a transport error calls
     * onFailed, so exactly one of the two runs per reply.
     */
    @Override
    public void doFinish(String photosFolderId, final DoFinishListener doFinishListener) {
        RequestParams params = new RequestParams(API.POST_DO_FINISH);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                if (result.status == 1) {
                    doFinishListener.onSuccess();
                } else {
                    doFinishListener.onFailed();

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                doFinishListener.onFailed();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * When the flag is true, material notices are fetched for the step's PhotosFolderId. When it
     * is false, delay reasons from the quality-standard list are shown in a dialog for that step.
     */
    @Override
    public void getDelayReason(boolean falg, final StepRemindResponse.StepRemind stepRemind) {
        view.showLoadingDialog();

        if (falg) {
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", stepRemind.PhotosFolderId);

            view.showLoadingDialog();
            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (result.status == 1) {
                        view.refreshMaterialsNotify(result.getDatas());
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
                    view.hindLoadingDialog();
                }
            }, API.GET_MATERIALS_NOTIFY);

        } else {
            RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            // TypeId is fixed at 1 for this request.
            params.addParameter("TypeId", 1);
            params.addParameter("UserId", UserHelper.getUser().id);
            XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    // The dialog opens before the status is checked, so a non-1 reply still opens
                    // it with whatever datas holds and also shows the msg.
                    view.showDelayDialog(result.datas, stepRemind);
                    if (result.status != 1) {
                        view.showToast(result.msg);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    view.showToast(reason.toString());
                }

                @Override
                public void onFinish() {
                    view.hindLoadingDialog();
                }
            }, API.GET_QUALITY_STANDARD_LIST);
        }

    }

    @Override
    public void delayStep(String choosePhotosFolderId, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", choosePhotosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);
        //延期责任人
        if (selectMember != null) {
            params.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            params.addParameter("standardId", selectReason.Id);
        }

        params.addParameter("reason", reasonStr);
        // DEID is always sent, as an empty string.
        params.addParameter("DEID", "");


        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.delaySuccess();
                    querryByDate(querryDate);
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
                view.hindLoadingDialog();
            }
        });


    }

    @Override
    public void querryByDate(String dateTime) {
        querryDate = dateTime;
        getDataFromNet();
    }

    @Override
    public void delayDate(String photosFolderId, String startDate, String delayDate, String influenceDay, String reason) {
        RequestParams params = new RequestParams(API.POST_DELAY_DATE);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("startDate", startDate);
        params.addParameter("endDate", delayDate);
        params.addParameter("influenceDay", influenceDay);
        params.addParameter("reason", reason);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                querryByDate(querryDate);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start2Detail(ProjectRemindResponse.DatasBean.RemindBean item) {

        view.start2Detail(item);
    }


    @Override
    public void start() {
        getDataFromNet();
    }

    @Override
    public void destroy() {

    }

    /**
     * This is the callback for doFinish. Exactly one of its methods is called per server reply.
     */
    public interface DoFinishListener {
        void onSuccess();
        void onFailed();
    }
}
