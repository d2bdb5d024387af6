/*
 * Backs the worksite list screen by fetching pages of worksites over HTTP and handing them to the
 * view, either replacing the list or appending a page. The request is built from shared fields:
 * the user id, the page index `code`, the name filter and two filter values, so setters and reset
 * calls must run before `getDataFromHttp`. After each successful load, worksites whose stored
 * details are older than `timeOut` (or all of them, on a forced refresh) are queued for download
 * through `MyWorksiteManager`. Locally stored worksites are read on a thread pool, converted to
 * the same `DatasBean` shape, and posted back through `handler` so the view is updated on the
 * handler's thread. Other calls load the operation history, change a worksite's completion status,
 * and sync one worksite into the local database.
 */
package com.selleto.module.worksitelistlibrary.list;

import android.os.Handler;
import android.os.Message;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListDBHelper;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListHelper;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyWorksitePresenter extends MyWorksiteContract.Presenter {

    /**
     * Log tag used when printing the outgoing list request.
     */
    private String TAG = MyWorksitePresenter.class.getSimpleName();
    /**
     * Keyword for the local query, set only by the one-argument `getDataFromLocal` and kept for
     * later no-argument calls; null until first set.
     */
    private String 关键字;
    /**
     * Page index sent as "index". 0 means the result replaces the list and above 0 means it is
     * appended. Failures step it back, e.g. `loadMore` from 2 makes 3, an error returns it to 2,
     * so the next `loadMore` asks for 3 again.
     */
    private int code;
    /**
     * Written by the pool thread in `parseLocalRunnable` and read by `handler` afterwards.
     */
    private List<WorksiteListResponse.DatasBean> dataList;
    private String userId;
    /**
     * Filter values sent as "IsEnd1" and "Poor", changed only through `setLoadType`; null until
     * then.
     */
    private String isEnd1;
    private String poor;
    /**
     * Compared with the elapsed seconds since a worksite's last local update in
     * `loadWorksiteInfo`.
     */
    private static int timeOut = 86400;//一天的时间，单位s
    /**
     * Reused list of worksite ids handed to `MyWorksiteManager`, cleared at the start of each
     * `loadWorksiteInfo`.
     */
    private ArrayList<Integer> taskIds = new ArrayList<>();
    /**
     * Sent as "ListingsNames". It starts empty and is replaced only by `searchDatas`.
     */
    private String listingsName = "";

    public MyWorksitePresenter(MyWorksiteContract.View view, String userId) {
        super(view);
        this.userId = userId;
    }

    /**
     * 从本地数据库读取数据
     */
    @Override
    public void getDataFromLocal() {
        // Database reading runs off the caller's thread, and the result reaches the view later
        // through `handler`.
        ThreadPoolUtils.execute(parseLocalRunnable);
    }

    /**
     * 从本地数据库读取数据
     */
    @Override
    public void getDataFromLocal(String 关键字) {
        this.关键字 = 关键字;
        ThreadPoolUtils.execute(parseLocalRunnable);
    }

    /**
     * 本地数据库读取数据并且解析的任务
     */
    private Runnable parseLocalRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads `关键字` when the task runs, not when it was scheduled.
            List<WorkSiteResponse.JJListBean> jjList = WorkSiteListHelper.getInstance().getLocalWorkSiteList(关键字);
            // The message carries no data, so the handler shows whatever `dataList` holds when it
            // runs.
            dataList = parseDataList(jjList);
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * 本地数据解析完成后，发往页面进行刷新显示
     */
    private Handler handler = new Handler() {
        // A no-argument `Handler` binds to the `Looper` of the thread that creates the presenter,
        // so that thread must have one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both branches pass `dataList`, so an empty local result also reaches
            // `notifyListView`.
            if (!RuleUtils.isEmptyList(dataList)) {
                view.notifyListView(dataList);
            } else {
                view.notifyListView(dataList);
            }
        }
    };

    /**
     * 解析数据
     */
    private List<WorksiteListResponse.DatasBean> parseDataList(List<WorkSiteResponse.JJListBean> jjList) {
        // Always returns a new list. Null or empty input gives an empty list, never null.
        List<WorksiteListResponse.DatasBean> dataList = new ArrayList<>();
        if (RuleUtils.isEmptyList(jjList)) {
            return dataList;
        }
        for (WorkSiteResponse.JJListBean jjListBean : jjList) {
            dataList.add(parseDataBean(jjListBean));
        }
        return dataList;
    }

    /**
     * 数据解析转换
     */
    private WorksiteListResponse.DatasBean parseDataBean(WorkSiteResponse.JJListBean jjListBean) {
        // Renames as it copies: `strDate` becomes `StartDate`, `lastDate` becomes `PbDateTime`,
        // `decorationProcedure` becomes `Week`, and the `JJ*` fields become the listing id, image
        // and name.
        WorksiteListResponse.DatasBean datasBean = new WorksiteListResponse.DatasBean();
        datasBean.setStartDate(jjListBean.strDate);
        datasBean.setPbDateTime(jjListBean.lastDate);
        datasBean.setJJId(jjListBean.JJId);
        datasBean.setListingsImg(jjListBean.JJImg);
        datasBean.setListingsName(jjListBean.JJName);
        datasBean.setWeek(jjListBean.decorationProcedure);
        datasBean.setSAddress(jjListBean.SAddress);
        datasBean.setRoomNumber(jjListBean.RoomNumber);
        datasBean.setIsEnd(jjListBean.IsEnd);
        // `Integer.parseInt` throws on a null or non-numeric `startDays`, which ends the pool task
        // before `handler` is signalled.
        datasBean.setDuration(Integer.parseInt(jjListBean.startDays));
        datasBean.setNum(jjListBean.num);
        datasBean.setZlysunm(jjListBean.zlysunm);
        datasBean.setPoornum(jjListBean.Poornum);
        // Null or empty names become "", so local rows never carry null here.
        datasBean.setUserNickName(StringUtils.isEmpty(jjListBean.UserNickName) ? "" : jjListBean.UserNickName);
        datasBean.setForemanName(StringUtils.isEmpty(jjListBean.ForemanName) ? "" : jjListBean.ForemanName);
        return datasBean;
    }


    /**
     * 从网络获取数据
     */
    @Override
    public void getDataFromHttp(final boolean froceRefresh) {
        // Built from the current field values, which is why callers set `code` or `listingsName`
        // first.
        final RequestParams params = new RequestParams(API.GET_MY_WORKSITE_LIST);
        params.addParameter("UserId", userId);
        params.addParameter("index", code);
        params.addParameter("ListingsNames", listingsName);
        params.addParameter("IsEnd1", isEnd1);
        params.addParameter("Poor", poor);
        CL.e(TAG, "BudPhotosFolder/listdet请求的接口=" + params.toString());
        XHttp.get(params, WorksiteListResponse.class, new RequestCallBack<WorksiteListResponse>() {
            @Override
            public void onFinish() {
                // Runs after success or error, so the load-more indicator always stops.
                view.stopLoadMore();
            }

            @Override
            public void onSuccess(final WorksiteListResponse result) {
                view.hindLoadingDialog();
                view.setCanPullUp(true);
                // Only status 1 counts as success. Any other status rolls the page back like a
                // network error.
                if (result.status != 1) {
                    if (code > 0) {
                        code--;
                    }
                    view.showLoadErrorDialog(result.msg);
                } else {
                    // The stale-detail check runs as a separate task on the same result list. It
                    // reads only `JJId`, so the renaming loop below does not affect it.
                    x.task().run(new Runnable() {
                        @Override
                        public void run() {
                            loadWorksiteInfo(result.getDatas(), froceRefresh);
                        }
                    });
                    if (!RuleUtils.isEmptyList(result.getDatas())) {
                        for (WorksiteListResponse.DatasBean datasBean : result.getDatas()) {
                            // Renames in place with a space before the room number, e.g. "Garden"
                            // and "301" give "Garden 301".
                            datasBean.setListingsName(datasBean.getListingsName() + " " + datasBean.getRoomNumber());
                        }
                    }
                    // Page 0 replaces the list and later pages are appended.
                    if (code > 0) {
                        view.addDatas(result.getDatas());
                    } else {
                        view.notifyListView(result.getDatas());
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The guard keeps `code` at 0 or above. For example, a failed first `loadMore` (0
                // to 1) returns it to 0.
                if (code > 0) {
                    code--;
                }
                view.showLoadErrorDialog("获取工地数据失败，错误码为：“" + reason.toString() + "”。");
            }
        }, API.GET_MY_WORKSITE_LIST);
    }

    /**
     * 判断工地内部详细信息数据是否需要下载更新，
     * 如果下载，通过MyWorksiteManager进行管理
     */
    private void loadWorksiteInfo(List<WorksiteListResponse.DatasBean> datas, boolean froceRefresh) {
        // Clearing first keeps ids from the previous call from being queued again.
        taskIds.clear();
        if (datas == null) {
            return;
        }
        for (WorksiteListResponse.DatasBean datasBean : datas) {//是否需要更新本地数据库工地数据，一天更新一次
            long time = WorkSiteListDBHelper.getWorksitePassedUpdateTime(StringUtils.parseInt(datasBean.getJJId()));
            boolean isEnd = WorkSiteListDBHelper.getWorksiteIsEnd(StringUtils.parseInt(datasBean.getJJId()));
            ALog.d("上次刷新距离现在的时间：" + time + "s，请求方式：" + (froceRefresh ? "强制刷新" : "不强制刷新"));
            // `&&` binds tighter than `||`, so a forced refresh queues every worksite, ended ones
            // too. Otherwise an age of 90000 s is queued when not ended and skipped when ended,
            // and 3600 s is never queued.
            if (froceRefresh || time > timeOut && !isEnd) {
                // `Integer.parseInt` throws on a non-numeric `JJId` for a worksite that reaches
                // this point.
                taskIds.add(Integer.parseInt(datasBean.getJJId()));
                ALog.d("强制刷新工地：" + datasBean.getJJId());
            }
        }
        // The list is handed over even when nothing qualified.
        MyWorksiteManager.getInstance().addDownLoadTask(taskIds);
    }

    /**
     * 加载更多时改变页码
     */
    @Override
    public void loadMore() {
        // Advances the page before fetching. The callbacks step it back if the request fails.
        code++;
        getDataFromHttp(false);
    }

    /**
     * 设置刷新类型及内容
     */
    @Override
    public void setLoadType(String isEnd1, String poor) {
        this.isEnd1 = isEnd1;
        this.poor = poor;
        // Only the view is asked to refresh here. The new values take effect in whichever
        // `getDataFromHttp` that refresh leads to.
        view.autoRefresh();
    }

    /**
     * 按关键字查询
     */
    @Override
    public void searchDatas(String key) {
        // Returns to page 0 so the search result replaces the list instead of being appended.
        code = 0;
        listingsName = key;
        getDataFromHttp(false);
    }

    /**
     * 设置UserId
     */
    @Override
    public void setUserId(String userId) {
        // Reloads from page 0, so the new user's list replaces the old one.
        this.userId = userId;
        code = 0;
        getDataFromHttp(false);
    }

    /**
     * 获取userId
     */
    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * 获取操作记录
     */
    @Override
    public void getOperateHistory(String jjId) {
        RequestParams params = new RequestParams(API.GET_OPERATE_HISTORY);
        params.addParameter("jjid", jjId);
        // The dialog is closed in `onFinish`, which runs for both outcomes.
        view.showLoadingDialog();
        XHttp.get(params, OperateHistoryResponse.class, new RequestCallBack<OperateHistoryResponse>() {
            @Override
            public void onSuccess(OperateHistoryResponse result) {
                if (result.status == 1) {
                    view.refreshOperateList(result.getDatas());
                } else {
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
            }
        }, API.GET_OPERATE_HISTORY);
    }

    /**
     * 更改完工状态
     */
    @Override
    public void changeCompletedOperation(String jjId) {
        RequestParams params = new RequestParams(API.CHANGE_COMPLETED_OPERATION);
        params.addParameter("apiKey","YOUR_API_KEY");
        params.addParameter("jjid", jjId);
        // The user id comes from `UserHelper`, not the `userId` field used by the list request.
        params.addParameter("userid", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    // On status 1 the view flips its switch. Any other status shows the server
                    // message.
                    view.changeSwitchStatus();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        // Loads page 0 without forcing detail downloads, so only stale worksites are queued.
        code = 0;
        getDataFromHttp(false);
    }

    @Override
    public void 强制刷新() {
        // Like `start`, but passes true so every worksite on the first page is queued for detail
        // download.
        code = 0;
        getDataFromHttp(true);
    }

    @Override
    public void destroy() {

    }

    //同步单个Worksite
    public void syncWorkSite(final int jjId) {
        CL.e("workList", "syncWorkSitejj");
        // Fetches one worksite with "isweek" set to "1" and mirrors the result into the local
        // database.
        RequestParams params = new RequestParams(API.GET_WORKSITE_LIST);
        params.addParameter("UserID", "" + UserHelper.getUser().id);
        params.addParameter("jjid", "" + jjId);
        params.addParameter("isweek", "1");
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                if (result.status == 1) {
                    // A status-1 reply with no first element means the worksite is gone, so its
                    // local record is deleted. Otherwise only the first element is saved.
                    if (RuleUtils.isEmptyList(result.JJList) || result.JJList.get(0) == null) {
                        WorkSiteListDBHelper.deleteWorkSiteById("" + jjId);
                    } else {
                        try {
                            WorkSiteListDBHelper.saveWorkSite(result.JJList.get(0));
                        } catch (DbException e) {
                            // A failed save is printed and swallowed, leaving the previous local
                            // record in place.
                            e.printStackTrace();
                        }
                    }
                }else if (result.status == 3){
                    // Status 3 also deletes the local record. Other statuses leave the database
                    // untouched.
                    WorkSiteListDBHelper.deleteWorkSiteById("" + jjId);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_WORKSITE_LIST);
    }
}
