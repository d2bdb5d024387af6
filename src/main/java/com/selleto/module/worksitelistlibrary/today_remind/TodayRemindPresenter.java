/*
 * Loads one day's reminder list from the server, shows it in the view, saves it to the local
 * database by date and jjId, and then fetches the following day when that day is not after today.
 * For every item in a reply, quality-check standards and a step video are fetched and stored when
 * none are held locally for that step. The shared field querryDate holds the date the view last
 * asked for. The three-argument querryByDate compares that date with the date of the reply, so a
 * reply for a date the user has already left is stored but not shown. The other methods post step
 * actions such as confirming or delaying a step, re-query the current date after a delay, and look
 * up materials notices, delay reasons and a customer phone number.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.RemoteQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.LoadLocalDataService;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class TodayRemindPresenter extends TodayRemindContract.Presenter {
    private String TAG = TodayRemindPresenter.class.getSimpleName();
    private Context context;
    /**
     * When positive, it is sent as "jjid" with each reminder request; zero or a negative value
     * sends no filter. It is always passed to the database save and to the local loader.
     */
    private int jjId;
    private int from;
    /**
     * An empty value stands for today and is resolved to a yyyy-MM-dd string on the next request.
     * The re-query after a delay action reads this field.
     */
    private String querryDate = "";
    /**
     * Set only in the three-argument querryByDate, on a status 1 reply, before that reply is
     * compared with querryDate.
     */
    private String getDateStr = "";
    /**
     * Holds the latest local-load task so that a newer query, or a server reply for the same date,
     * can cancel it.
     */
    private LoadLocalDataService loadLocalDataService;

    public TodayRemindPresenter(TodayRemindContract.View view, Context context, int jjId) {
        super(view);
        this.context = context;
        this.jjId = jjId;
    }

    @Override
    public void querryByDate(String date) {
        querryDate = date;
        CL.e(TAG, "查询网络");
        getDataFromNet();
    }

    /**
     * Used by doFinish. onSuccess fires only for server status 1; onFailed fires for any other
     * status and for a network error.
     */
    public interface DoFinishListener {
        void onSuccess();

        void onFailed();
    }

    @Override
    public synchronized void querryByDate(String date, boolean loadNextDay, boolean isLoadLocalDate) {
        CL.e(TAG, "查询本地");
        querryDate = date;
        RequestParams params = new RequestParams(API.GET_TODAY_REMIND);
        params.addParameter("userid", UserHelper.getUser().id);
        if (jjId > 0) {
            params.addParameter("jjid", jjId);
        }
        // requestDate keeps the resolved value because querryDate can be overwritten by a later
        // call before this reply arrives.
        querryDate = querryDate.equals("") ? DateUtils.getCurrentDate("yyyy-MM-dd") : querryDate;
        final String requestDate = querryDate;
        params.addParameter("dateTime", querryDate);
        CL.e(TAG, "userid===" + UserHelper.getUser().id + ",dateTime===" + querryDate + ",params===" + params.toString());

        if (isLoadLocalDate) {
            // Cancelling the previous task first leaves only the task for the newest date running.
            if (loadLocalDataService != null) {
                loadLocalDataService.cancel(true);
            }
            loadLocalDataService = new LoadLocalDataService(context, querryDate, jjId);
            loadLocalDataService.execute();
        }

        XHttp.get(params, TodayRemindResultBean.class, new RequestCallBack<TodayRemindResultBean>() {
            @Override
            public void onSuccess(TodayRemindResultBean result) {
                if (1 == result.status) {
                    // requestDate is the resolved date of this call, so it marks which request
                    // this reply belongs to.
                    getDateStr = requestDate;
                    CL.e(TAG, "querryByDate解析成功");
                    if (result != null) {
                        // Saving and caching run before the staleness check, so a reply for a date
                        // the user has left still fills the database for that date.
                        TodayRemindDBHelper.saveToDB(context, result, requestDate, jjId);
                        handleCache(result);
                        // Example: the user asks for day A and then day B before A's reply
                        // arrives. A's reply sets getDateStr to A while querryDate is B, so the
                        // method returns without refreshing the list.
                        if (!getDateStr.equals(querryDate)) {
                            CL.e(TAG, "querryByDate=========数据已无效==========");
                            return;//先存入本地，如果用户疯狂切换日期，只使存入本地
                        }
                        // The reply supersedes this date's local load, so a late local result is not shown over it.
                        if (loadLocalDataService != null) {
                            loadLocalDataService.cancel(true);
                        }
                        CL.e(TAG, "querryByDate接口获得了多少数据====" + result.datas.getItemList(result.datas).size());
                        view.refreshList(result.datas.getItemList(result.datas));
                        // After the check, querryDate equals requestDate, so the prefetch is
                        // relative to the date shown.
                        if (loadNextDay) {
                            CL.e(TAG, "querryByDate获取下一天的数据");
                            getNextDayData(querryDate);
                        }
                    }
                } else {
                    // For a status other than 1, only the server message is shown; nothing is
                    // saved or cached.
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                CL.e(TAG, "请求错误=" + errorInfo);
            }

            @Override
            public void onFinish() {
                CL.e(TAG, "请求完成隐藏对话框");
            }
        }, API.GET_TODAY_REMIND);
    }

    @Override
    public void doFinish(int status, String photosFolderId, String msg, final DoFinishListener doFinishListener) {
        RequestParams params = new RequestParams(API.CONFIRM_STEP_DATE);
        params.addParameter("status", status);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("message", msg);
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
                // The current date is re-queried for any server reply, whatever its status, so the
                // list reflects the server's state after the post.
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
    public void start2Detail(TodayRemindResponse.DatasBean.RemindBean item) {
        view.start2Detail(item);
    }

    @Override
    public void start() {
        // The first load goes straight to the network for querryDate, or for today when querryDate
        // is empty.
        getDataFromNet();
    }

    @Override
    public void destroy() {

    }

    /**
     * Unlike the three-argument querryByDate, it refreshes the view for every status 1 reply, with
     * no staleness check, and it always tries to prefetch the next day.
     */
    public void getDataFromNet() {
        RequestParams params = new RequestParams(API.GET_TODAY_REMIND);
        params.addParameter("userid", UserHelper.getUser().id);
        querryDate = querryDate.equals("") ? DateUtils.getCurrentDate("yyyy-MM-dd") : querryDate;
        final String requestDate = querryDate;
        params.addParameter("dateTime", querryDate);
        CL.e(TAG, "userid===" + UserHelper.getUser().id + ",dateTime===" + querryDate + ",params===" + params.toString());
        if (jjId > 0) {
            params.addParameter("jjid", jjId);
        }
        view.showLoadingDialog();
        XHttp.get(params, TodayRemindResultBean.class, new RequestCallBack<TodayRemindResultBean>() {
            @Override
            public void onSuccess(TodayRemindResultBean result) {
                if (1 == result.status) {
                    CL.e(TAG, "解析成功");
                    if (result != null) {
                        view.refreshList(result.datas.getItemList(result.datas));
                    }
                    handleCache(result);
                    TodayRemindDBHelper.saveToDB(context, result, requestDate, jjId);
                    // The prefetch is based on requestDate, so the next day is counted from this
                    // reply's date and not from whatever querryDate has become since the request.
                    getNextDayData(requestDate);
                    CL.e(TAG, "获取下一天的数据");
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
                CL.e(TAG, "请求错误=" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_TODAY_REMIND);
    }

    //获取下一天的数据
    public void getNextDayData(String day) {
        // Example: if day is yesterday, nextDay is today and is fetched; if day is today, nextDay
        // is tomorrow and the method returns early.
        String nextDay = DateUtils.getDateAfterAdd(day, 1, "yyyy-MM-dd");
        if (DateUtils.compareDate(nextDay, DateUtils.getCurrentDate("yyyy-MM-dd"))) {
            //大于当前日期时不去获取数据
            return;
        }
        RequestParams params = new RequestParams(API.GET_TODAY_REMIND);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("dateTime", nextDay);
        if (jjId > 0) {
            params.addParameter("jjid", jjId);
        }
        CL.e(TAG, "getNextDayData（）===userid===获取下一天的数据" + UserHelper.getUser().id + ",dateTime===" + nextDay + ",params===" + params.toString());
        // This reply is only cached and saved under nextDay, never shown, and an error is logged
        // without a toast.
        XHttp.get(params, TodayRemindResultBean.class, new RequestCallBack<TodayRemindResultBean>() {
            @Override
            public void onSuccess(TodayRemindResultBean result) {
                if (1 == result.status) {
                    CL.e(TAG, "getNextDayData解析成功");
                    handleCache(result);
                    TodayRemindDBHelper.saveToDB(context, result, nextDay, jjId);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "请求错误=" + errorInfo);
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_TODAY_REMIND);
    }

    //获取下一阶段通知材料内容或延期原因
    @Override
    public void getDelayReason(boolean falg, final StepRemindResponse.StepRemind stepRemind) {
        // Exactly one branch below runs, and each branch hides the dialog in its own onFinish.
        view.showLoadingDialog();
        // falg true loads the materials notice for the step's folder. falg false loads the
        // quality-standard list with TypeId 1, which is offered as the list of delay reasons.
        if (falg) {
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", stepRemind.PhotosFolderId);
            view.showLoadingDialog();

            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (1 == result.status) {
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
            RequestParams params2 = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            params2.addParameter("TypeId", 1);
            params2.addParameter("UserId", UserHelper.getUser().id);

            XHttp.get(params2, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    // The delay dialog is opened with result.datas even when the status is not 1;
                    // the toast then follows.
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

        // The gap is computed between the chosen delay date and the current time, and is parsed as
        // an integer; Integer.parseInt throws NumberFormatException on a non-numeric string.
        String dates = DateUtil.getCurrentTimeStr();
        String days = DateUtil.countTwoDateGap(date, dates);
        // Above 60 days, only a warning toast is shown; the delay request is still sent below.
        if (Integer.parseInt(days) > 60) {
            StringBuffer str = new StringBuffer("您此次延期时间为);\n");
            StringBuffer suffix = new StringBuffer("天，请查看是否年份或者月份操作有误");
            // Example: with days "75", the text is str, then "75", then suffix, and the red span
            // starts at str.length() and covers the 2 digit characters.
            SpannableStringBuilder style = new SpannableStringBuilder(str.toString() + days + suffix);
            style.setSpan(new ForegroundColorSpan(Color.RED), str.length(), str.length() + days.length(), Spannable.SPAN_COMPOSING);
            view.showToast(style.toString());
        }

        RequestParams paramse = new RequestParams(API.POST_DELAY_STEP);
        paramse.addParameter("photosFolderId", choosePhotosFolderId);
        paramse.addParameter("userId", UserHelper.getUser().id);
        paramse.addParameter("delayDate", date);
        // aboutUserId and standardId are sent only when a member or a reason was selected, while
        // reason and an empty DEID are always sent.
        if (selectMember != null) {
            paramse.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            paramse.addParameter("standardId", selectReason.Id);
        }
        paramse.addParameter("reason", reasonStr);
        paramse.addParameter("DEID", "");
        XHttp.post(paramse, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // On success the view is told first, then the current date is re-queried so
                    // the delayed step leaves or updates the list.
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

    //获取客户手机号
    @Override
    public void querryPhoneByDate(TodayRemindBaseItem item) {
        // Looks up the customer's phone number by the item's photosFolderId; the view receives the
        // data only on status 1.
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GetJJUserInfo);
        params.addParameter("photosFolderId", item.photosFolderId);
        XHttp.post(params, TodayRemindPhoneBean.class, new RequestCallBack<TodayRemindPhoneBean>() {
            @Override
            public void onSuccess(TodayRemindPhoneBean result) {
                if (result.status == 1) {
                    view.querryPhoneByDateSuccess(result.getDatas());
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

    /**
     * Both remind and AbnormalRemind are walked, and each item's photosFolderId and JJId are
     * passed to cacheStandard. It is called for every successful reply, current or prefetched.
     */
    public void handleCache(TodayRemindResultBean result) {
        //提前缓存标准
        List<TodayRemindBaseItem> rlist = result.datas.remind;
        List<TodayRemindBaseItem> alist = result.datas.AbnormalRemind;
        if (rlist.size() > 0) {
            for (TodayRemindBaseItem itme : rlist) {
                cacheStandard(itme.photosFolderId, itme.JJId);
            }
        }
        if (alist.size() > 0) {
            for (TodayRemindBaseItem itme : alist) {
                cacheStandard(itme.photosFolderId, itme.JJId);
            }
        }
    }

    /**
     * mStepId receives a photosFolderId. When the local store already holds any quality checks for
     * that id, nothing is fetched. Otherwise the remote list is requested with the id as a string,
     * and a failed request stores nothing.
     */
    public void cacheStandard(final int mStepId, final int JJId) {
        int localsize = LocalQualityCheckService.getQualityCheckListnum(mStepId);
        if (localsize > 0) {
            return;
        }
        final List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> list = new ArrayList<>();
        RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse result) {
                if (result.status == 1) {
                    QualityListResponse.VideoInfoBean videoInfo = result.VideoInfo;
                    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standard = result.standard;
                    if (videoInfo != null) {
                        // It stays empty when StandardShoot is empty, and the step's
                        // videoShootStandard is then saved as an empty string.
                        String standardStr = "";
                        if (!RuleUtils.isEmptyList(videoInfo.StandardShoot)) {
                            standardStr = StringUtils.listToString(videoInfo.StandardShoot, '，');
                        }
                        //保存视频和拍摄标准
                        if (!TextUtils.isEmpty(videoInfo.VideoUrl)) {
                            List<WorkSiteVideoResponse.VideoBean> videoList = new ArrayList<>();
                            WorkSiteVideoResponse.VideoBean videoBean = new WorkSiteVideoResponse.VideoBean();
                            videoBean.videoImg = videoInfo.VideoImg;
                            videoBean.videoUrl = videoInfo.VideoUrl;
                            videoBean.VideoDuration = videoInfo.VideoDuration;
                            videoBean.stepId = mStepId;
                            videoList.add(videoBean);
                            saveVideosToDB(standardStr, videoList, String.valueOf(mStepId));
                        }
                    }
                    // Runs for every status 1 reply, even when videoInfo is null, so the standards
                    // are stored and the next cacheStandard call for this step returns early.
                    LocalQualityCheckService.refreshQualityCheckList(result.standard, String.valueOf(mStepId), String.valueOf(JJId));//缓存
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {

            }
        }, mStepId + "");
    }

    /**
     * Replaces a step's videos in three steps: it deletes the stored VideoBean rows with this
     * stepId, saves the new list, then writes shootStandard into the step's videoShootStandard
     * column. Each step catches its own DbException, so a failed delete still lets the save and
     * the update run.
     */
    private void saveVideosToDB(String shootStandard, List<WorkSiteVideoResponse.VideoBean> videoList, String stepId) {
        //存数据库
        long startTime = System.currentTimeMillis();
        try {
            DBHelper.db.delete(WorkSiteVideoResponse.VideoBean.class, WhereBuilder.b("stepId", "=", stepId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!RuleUtils.isEmptyList(videoList)) {
            for (WorkSiteVideoResponse.VideoBean videoBean : videoList) {
                // Each bean's stepId is reset from the string argument, so the saved rows match
                // the delete filter above. From cacheStandard this gives the same value that was
                // set before.
                videoBean.stepId = StringUtils.parseInt(stepId);
            }
            try {
                DBHelper.db.save(videoList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        KeyValue keyValue = new KeyValue("videoShootStandard", shootStandard);
        try {
            DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("stepId", "=", stepId), keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The logged time covers the delete, the save and the update together.
        ALog.d("保存视频耗时：" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
