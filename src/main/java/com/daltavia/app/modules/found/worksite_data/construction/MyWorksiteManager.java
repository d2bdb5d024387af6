/*
 * Queues worksite ids and syncs them one at a time through CraftStepHelper, posting
 * CODE_LOAD_FINISH on the default EventBus when the queue is empty. addDownLoadTask merges new ids
 * into the shared static taskIds list and starts a chain only when isTaskFinish says none is
 * running; each finish callback drops the finished id and syncs the next head. getWorkSiteById is
 * a separate one-off sync that posts EventGetWorkSite and then removes its own listener.
 */
package com.daltavia.app.modules.found.worksite_data.construction;

import android.util.Log;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.helper.EventGetWorkSite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyWorksiteManager {
    public static final String CODE_LOAD_FINISH = "loadFinish";
    private static MyWorksiteManager myWorksiteManager;
    /**
     * Shared queue of ids still to sync, with index 0 being the one in progress. Callers' lists
     * are copied in element by element, so clearing a caller's list leaves this queue intact.
     */
    public static List<Integer> taskIds = new ArrayList<>();
    public String TAG = getClass().getName();

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized MyWorksiteManager getInstance() {
        if (myWorksiteManager == null) {
            myWorksiteManager = new MyWorksiteManager();
        }
        return myWorksiteManager;
    }

    private MyWorksiteManager() {
    }

    /**
     * True while no chain runs; addDownLoadTask sets it false after starting one, and the finish
     * callback resets it once the queue empties.
     */
    private boolean isTaskFinish = true;

    private List<Integer> restartList = new ArrayList<>();

    /**
     * Reads the static taskIds rather than its argument and syncs only the head; the finish
     * callback advances the rest.
     */
    public void syncAllWorksite(List<Integer> taskId) {
        if (RuleUtils.isEmptyList(taskIds)) {
            return;
        }

        CraftStepHelper.syncWorkSite(taskIds.get(0));
        Log.d(TAG, "start____taskIds: " + String.valueOf(taskIds.get(0)));

        // Sync the queued worksites one after another; notify once the queue is empty
        craftStepHelper.setOnWorksiteChanged(new CraftStepHelper.OnWorksiteChanged() {
            @Override
            public void finish(int jjId) {
                // Integer.valueOf selects remove(Object); remove(int) would treat the id as an
                // index.
                taskIds.remove(Integer.valueOf(jjId));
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

    private CraftStepHelper craftStepHelper = new CraftStepHelper();

    /**
     * 新开启一轮下载任务，只添加有用的工地id
     * 如果taskIds里面已经有，那么就忽略；如果没有，才添加
     * @param taskId 新增的工地id数据
     */
    public void addDownLoadTask(List<Integer> taskId) {


        // Duplicates are skipped. With taskIds [5], adding [5, 7] gives [5, 7], and if a chain is
        // already running, 7 is synced after 5 finishes.
        for (Integer worksiteId : taskId) {
            if (taskIds.contains(worksiteId)) {
                continue;
            }
            taskIds.add(worksiteId);
        }

        if (taskIds.size() == 0) {
            return;
        }

        if (isTaskFinish) {
            syncAllWorksite(taskId);
            isTaskFinish = false;
        }

    }

    public void removeWorksite(int JJId) {
        if (taskIds.contains(JJId)) {
            taskIds.remove(Integer.valueOf(JJId));
        }
    }

    /**
     * Any later finish callback finds the queue empty, so it resets isTaskFinish and posts
     * CODE_LOAD_FINISH.
     */
    public void cancleSync(){
        taskIds.clear();
    }

    private CraftStepHelper.OnCraftStepChanged listener;

    /**
     * Kept in a field so the anonymous listener can pass itself to removeListener after the first
     * success or error.
     */
    public void getWorkSiteById(int jjId) {
        listener = new CraftStepHelper.OnCraftStepChanged() {
            @Override
            public void onSyncCraftStep(WorkSiteResponse.JJListBean workSite) {
                CraftStepHelper.removeListener(listener);
                EventBus.getDefault().post(new EventGetWorkSite());
            }

            @Override
            public void onLocalChanged() {

            }

            @Override
            public void onError(FailedReason reason, String msg) {
                CraftStepHelper.removeListener(listener);
            }
        };
        CraftStepHelper.getInstance().addListener(listener);
        CraftStepHelper.syncWorkSite(jjId);
    }

}
