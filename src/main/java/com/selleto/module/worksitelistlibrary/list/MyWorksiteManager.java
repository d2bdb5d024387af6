/*
 * A singleton that queues worksite ids and syncs them one at a time through CraftStepHelper.
 * addDownLoadTask appends unseen ids to the shared static queue. If no round is running, it starts
 * syncAllWorksite, which syncs the head id and installs a finish callback that removes that id and
 * starts the next. When the queue drains, it posts CODE_LOAD_FINISH. getWorkSiteById syncs a
 * single site on its own and posts EventGetWorkSite on success.
 */
package com.selleto.module.worksitelistlibrary.list;

import android.util.Log;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.helper.EventGetWorkSite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：下载工地管理类
 */
public class MyWorksiteManager {
    /**
     * 下载完成状态
     */
    public static final String CODE_LOAD_FINISH = "loadFinish";

    /**
     * A static queue whose order is the sync order; the head id is the one being synced.
     */
    public static List<Integer> taskIds = new ArrayList<>();
    public String TAG = getClass().getName();
    private static MyWorksiteManager myWorksiteManager;
    /**
     * True while no chain is running; it becomes false once a chain starts and true again when the
     * queue empties.
     */
    private boolean isTaskFinish = true;
    private List<Integer> restartList = new ArrayList<>();
    private CraftStepHelper craftStepHelper = new CraftStepHelper();

    private MyWorksiteManager() {

    }

    public synchronized static MyWorksiteManager getInstance() {
        if (myWorksiteManager == null) {
            myWorksiteManager = new MyWorksiteManager();
        }
        return myWorksiteManager;
    }

    /**
     * 功能描述：全部同步操作
     */
    public void syncAllWorksite(List<Integer> taskId) {
        // 依次同步队列中的工地
        if (RuleUtils.isEmptyList(taskIds)) {
            return;
        }
        // Only the head is synced now; the others wait for the finish callback.
        CraftStepHelper.syncWorkSite(taskIds.get(0));
        Log.d(TAG, "start____taskIds: " + String.valueOf(taskIds.get(0)));
        craftStepHelper.setOnWorksiteChanged(new CraftStepHelper.OnWorksiteChanged() {
            @Override
            public void finish(int jjid) {
                // Casting to Integer selects List.remove(Object); a plain int would remove by
                // index.
                taskIds.remove((Integer) jjid);
                if (taskIds.size() > 0) {
                    CraftStepHelper.syncWorkSite(taskIds.get(0));
                    Log.d(TAG, "taskIds: " + String.valueOf(taskIds.get(0)));
                } else {
                    Log.d(TAG, "EventBus: finish");
                    isTaskFinish = true;
                    taskIds.clear();
                    EventBus.getDefault().post(CODE_LOAD_FINISH);
                }
            }
        });

    }

    /**
     * 功能描述：将下载任务加入集合。
     *
     * @param taskId
     */
    public void addDownLoadTask(List<Integer> taskId) {
        // Duplicates are skipped: queue [3, 5] plus [5, 7] gives [3, 5, 7].
        for (Integer id : taskId) {
            if (taskIds.contains(id)) {
                continue;
            }
            taskIds.add(id);
        }
        // With nothing queued, the method returns without starting a chain or touching
        // isTaskFinish.
        if (taskIds.size() == 0) return;
        // 上一轮任务已结束时重新开始同步
        if (isTaskFinish) {
            syncAllWorksite(taskId);
            isTaskFinish = false;
        }

    }

    /**
     * 功能描述：从集合中移除工地数据
     *
     * @param jjId
     */
    public void removeWorksite(int jjId) {
        if (taskIds.contains(jjId)) taskIds.remove((Integer) jjId);
    }

    /**
     * 功能描述：停止同步
     */
    public void cancleSync() {
        // Clearing the queue leaves the running sync alone; when it finishes, the callback finds
        // the queue empty, sets isTaskFinish and posts CODE_LOAD_FINISH.
        taskIds.clear();
    }

    private CraftStepHelper.OnCraftStepChanged listener;

    /**
     * 功能描述：同步单个工地
     *
     * @param jjId 工地id
     */
    public void getWorkSiteById(final int jjId) {
        // Kept in a field so the callback can remove itself on both success and error.
        listener = new CraftStepHelper.OnCraftStepChanged() {
            @Override
            public void onSyncCraftStep(WorkSiteResponse.JJListBean worksite) {
                CraftStepHelper.removeListener(listener);
                EventBus.getDefault().post(new EventGetWorkSite());
            }


            @Override
            public void onLocalChanged() {

            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                CraftStepHelper.removeListener(listener);
            }
        };
        CraftStepHelper.getInstance().addListener(listener);
        CraftStepHelper.syncWorkSite(jjId);
    }

}
