/*
 * Loads the current user's worksite list from either the local store or the server, page by page,
 * and feeds it to the view. The local path runs on a thread pool, converts stored JJListBean
 * records into DatasBean rows and hands them back through a Handler. The remote path sends the
 * page index code together with the search text and the end/poor filters. When
 * ConstructionListActivity.newIntencent is set, its extra filters are sent as well. Each
 * successful page also picks the stale worksites and queues them on MyWorksiteManager. Other calls
 * fetch operation history, toggle completion and re-sync a single worksite into the local
 * database.
 */
package com.daltavia.app.modules.found.worksite_data.construction;

import android.os.Handler;
import android.os.Message;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListDBHelper;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListHelper;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;
import com.daltavia.app.modules.found.worksite_data.ConstructionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyWorksitePresenter extends MyWorksiteContract.Presenter {
    private String TAG = MyWorksitePresenter.class.getSimpleName();
    /**
     * Staleness limit in seconds: 24 * 60 * 60 = 86400, compared in loadWorksiteInfo with the time
     * since a worksite's last update.
     */
    private static int timeOut = 24 * 60 * 60;

    private String userId;
    private String 关键字;
    private String isEnd1;
    private String poor;
    /**
     * Zero-based page index sent as index. Page 0 replaces the list, higher pages append, and a
     * failed request steps it back.
     */
    private int code;
    /**
     * Written by parseLocalRunnable on a pool thread and read by handler; the message is sent only
     * after the assignment.
     */
    private List<WorksiteListResponse.DatasBean> dataList;
    /**
     * Scratch list rebuilt by every loadWorksiteInfo call; MyWorksiteManager copies its elements
     * into its own queue.
     */
    private ArrayList<Integer> taskIds = new ArrayList<>();

    public MyWorksitePresenter(MyWorksiteContract.View view, String userId) {
        super(view);
        this.userId = userId;
    }

    @Override
    public void getDataFromLocal() {
        ThreadPoolUtils.execute(parseLocalRunnable);
    }

    @Override
    public void getDataFromLocal(String 关键字) {
        this.关键字 = 关键字;
        ThreadPoolUtils.execute(parseLocalRunnable);
    }

    /**
     * 关键字 keeps the value from the last getDataFromLocal(String) call, so the no-argument overload
     * repeats the previous keyword filter.
     */
    private Runnable parseLocalRunnable = new Runnable() {
        @Override
        public void run() {
            List<WorkSiteResponse.JJListBean> jjList = WorkSiteListHelper.getInstance().getLocalWorkSiteList(关键字);
            dataList = parseDataList(jjList);
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so view
     * updates run there and not on the pool thread. Both branches pass dataList on, so an empty
     * list still reaches the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (RuleUtils.isEmptyList(dataList)) {
                view.notifyListView(dataList);
            } else {
                view.notifyListView(dataList);
            }
        }
    };


    private List<WorksiteListResponse.DatasBean> parseDataList(List<WorkSiteResponse.JJListBean> jjList) {
        List<WorksiteListResponse.DatasBean> dataList = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (RuleUtils.isEmptyList(jjList)) {
            return dataList;
        }
        for (WorkSiteResponse.JJListBean jjListBean : jjList) {
            dataList.add(parseDataBean(jjListBean));
        }
        return dataList;
    }

    private WorksiteListResponse.DatasBean parseDataBean(WorkSiteResponse.JJListBean jjListBean) {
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
        // Integer.parseInt throws NumberFormatException when startDays is null or is not a plain
        // integer. That stops the conversion before the handler message is sent.
        datasBean.setDuration(Integer.parseInt(jjListBean.startDays));
        datasBean.setNum(jjListBean.num);
        datasBean.setZlysunm(jjListBean.zlysunm);
        datasBean.setPoornum(jjListBean.Poornum);
        // A nickname or foreman name that StringUtils.isEmpty judges empty is stored as an empty
        // string.
        datasBean.setUserNickName(StringUtils.isEmpty(jjListBean.UserNickName) ? "" : jjListBean.UserNickName);
        datasBean.setForemanName(StringUtils.isEmpty(jjListBean.ForemanName) ? "" : jjListBean.ForemanName);

        return datasBean;
    }


    @Override
    public void getDataFromHttp(final boolean froceRefresh) {
        RequestParams params = new RequestParams(API.GET_MY_WORKSITE_LIST);
        params.addParameter("UserId", userId);
        params.addParameter("index", code);
        params.addParameter("ListingsNames", listingsName);
        params.addParameter("IsEnd1", isEnd1);
        params.addParameter("Poor", poor);
        // The extra filters apply only when the activity's static newIntencent is set. The loading
        // dialog is shown only in that case and is hidden in onFinish under the same check.
        if(ConstructionListActivity.newIntencent!=null){
            params.addParameter("year",ConstructionListActivity.newIntencent.year);
            params.addParameter("month",ConstructionListActivity.newIntencent.month);
            params.addParameter("provinceId",ConstructionListActivity.newIntencent.provinceId);
            params.addParameter("cityId",ConstructionListActivity.newIntencent.cityId);
            params.addParameter("zuid",ConstructionListActivity.newIntencent.zuid);
            params.addParameter("mdId",ConstructionListActivity.newIntencent.mdId);
            params.addParameter("StatisticsKey",ConstructionListActivity.newIntencent.StatisticsKey);
            params.addParameter("startDate",ConstructionListActivity.newIntencent.startDate);
            params.addParameter("endDate",ConstructionListActivity.newIntencent.endDate);
            params.addParameter("jjid",ConstructionListActivity.newIntencent.jumpJJid);
            view.showLoadingDialog();
        }
        XHttp.get(params, WorksiteListResponse.class, new RequestCallBack<WorksiteListResponse>() {
            @Override
            public void onSuccess(final WorksiteListResponse result) {
                view.setCanPullUp(true);
                // A failed page rolls code back. From 2, loadMore makes it 3 and a failure returns
                // it to 2, so the next loadMore asks for page 3 again. Page 0 is never
                // decremented.
                if (result.status != 1) {
                    if (code > 0) {
                        code--;
                    }
                    view.showLoadErrorDialog(result.msg);
                    return;
                }

                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        loadWorksiteInfo(result.getDatas(), froceRefresh);
                    }
                });

                if (!RuleUtils.isEmptyList(result.getDatas())) {
                    for (WorksiteListResponse.DatasBean datasBean : result.getDatas()) {
                        // Appends the room number to the display name, so "Block A" with "301"
                        // becomes "Block A 301". loadWorksiteInfo reads only JJId, so this change
                        // does not affect it.
                        datasBean.setListingsName(datasBean.getListingsName() + " " + datasBean.getRoomNumber());
                    }
                }
                if (code > 0) {
                    view.addDatas(result.getDatas());
                } else {
                    view.notifyListView(result.getDatas());
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Same rollback as a non-1 status, so the next loadMore retries the page that
                // failed.
                if (code > 0) {
                    code--;
                }
                view.showLoadErrorDialog("获取工地数据失败，错误码为：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                if(ConstructionListActivity.newIntencent!=null) {
                    view.hindLoadingDialog();
                }
                view.stopLoadMore();
            }
        }, API.GET_MY_WORKSITE_LIST);
    }

    /**
     * Queues a worksite when the load was forced, or when its last update is older than timeOut
     * seconds and it is not ended. For example, 90000 s and not ended is queued, while 3600 s is
     * not. An ended worksite is queued only when forced.
     */
    private void loadWorksiteInfo(List<WorksiteListResponse.DatasBean> datas, boolean froceRefresh) {
        taskIds.clear();
        if (datas == null) {
            return;
        }
        for (WorksiteListResponse.DatasBean datasBean : datas) {
            long time = WorkSiteListDBHelper.getWorksitePassedUpdateTime(StringUtils.parseInt(datasBean.getJJId()));
            boolean isEnd = WorkSiteListDBHelper.getWorksiteIsEnd(StringUtils.parseInt(datasBean.getJJId()));
            ALog.d("上次刷新距离现在的时间：" + time + "s，请求方式：" + (froceRefresh ? "强制刷新" : "不强制刷新"));
            if (froceRefresh || (time > timeOut && !isEnd)) {
                taskIds.add(Integer.parseInt(datasBean.getJJId()));
                ALog.d("强制刷新工地：" + datasBean.getJJId());
            }
        }
        // An empty taskIds adds nothing. The manager then starts a chain only if its shared queue
        // is non-empty and idle.
        MyWorksiteManager.getInstance().addDownLoadTask(taskIds);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; both error paths undo it.
        code++;
        getDataFromHttp(false);
    }

    @Override
    public void setLoadType(String isEnd1, String poor) {
        this.isEnd1 = isEnd1;
        this.poor = poor;

        // The new filters take effect on the next getDataFromHttp call, which reads isEnd1 and
        // poor.
        view.autoRefresh();
    }


    /**
     * Search text sent as ListingsNames; empty by default.
     */
    private String listingsName = "";

    /**
     * 按关键字搜索工地
     *
     * @param key 需要搜索的关键字
     */
    @Override
    public void searchDatas(String key) {
        // A search starts over from page 0, so its results replace the current list.
        code = 0;
        listingsName = key;
        getDataFromHttp(false);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        // Reloads from page 0, so the new user's list replaces the old one.
        code = 0;
        getDataFromHttp(false);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void getOperateHistory(String jjId) {
        RequestParams params = new RequestParams(API.GET_OPERATE_HISTORY);
        params.addParameter("jjid", jjId);
        // Hidden again in onFinish after either success or failure.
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

    @Override
    public void changeCompletedOperation(String jjId) {
        RequestParams params = new RequestParams(API.CHANGE_COMPLETED_OPERATION);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("jjid", jjId);
        // UserHelper.getUser() must return a non-null user here, or reading id throws.
        params.addParameter("userid", UserHelper.getUser().id);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.changeSwitchStatus();
                } else {
                    view.showMessage(result.msg);
                }
            }

            // A transport error shows no message; onFinish still hides the dialog.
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
        code = 0;
        getDataFromHttp(false);
    }

    /**
     * Same as start but with froceRefresh true, so every worksite on the first page is queued for
     * sync regardless of its age.
     */
    @Override
    public void 强制刷新() {
        code = 0;
        getDataFromHttp(true);
    }


    @Override
    public void destroy() {

    }

    /**
     * Re-syncs one worksite into the local database. Status 1 with an empty list or a null first
     * entry deletes the local copy, and status 1 with data saves the first entry. Status 3 deletes
     * the local copy, and any other status is ignored. A DbException while saving is only printed.
     */
    public void syncWorkSite(final int jjId) {
        RequestParams params = new RequestParams(API.GET_WORKSITE_LIST);
        params.addParameter("UserID", "" + UserHelper.getUser().id);
        params.addParameter("jjid", "" + jjId);
        params.addParameter("isweek", "1");
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                if (result.status == 1) {
                    if (RuleUtils.isEmptyList(result.JJList) || result.JJList.get(0) == null) {
                        WorkSiteListDBHelper.deleteWorkSiteById("" + jjId);
                        return;
                    }
                    try {
                        WorkSiteListDBHelper.saveWorkSite(result.JJList.get(0));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else if (result.status == 3) {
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
