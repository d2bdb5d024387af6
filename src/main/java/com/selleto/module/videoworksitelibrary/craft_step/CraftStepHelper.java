/*
 * Keeps the locally stored work-site and craft step rows in the shared database in line with
 * uploads and the server, and tells listeners what changed. Upload flags and location text are
 * written straight into CraftStepBean rows by stepId, and each write is followed by
 * onLocalChanged. syncWorkSite fetches one work site, saves or deletes its row according to the
 * server status, and reports through onSyncCraftStep or onError; its onFinish callback then calls
 * the single OnWorksiteChanged hook. Listeners sit in a static list of weak references, so
 * registering does not keep a screen alive, and collected entries are skipped.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListDBHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class CraftStepHelper {
    private String TAG = CraftStepHelper.class.getSimpleName();

    /**
     * Eager singleton; the listener list and finish hook are static, so they are shared whichever
     * reference is used.
     */
    private static CraftStepHelper mInstance = new CraftStepHelper();

    public static CraftStepHelper getInstance() {
        return mInstance;
    }

    /**
     * Single static hook; setting it replaces the previous one. It must be set before any
     * syncWorkSite request finishes, because onFinish calls it directly.
     */
    private static OnWorksiteChanged onWorksiteChanged;

    public void setOnWorksiteChanged(OnWorksiteChanged onWorksiteChanged) {
        CraftStepHelper.onWorksiteChanged = onWorksiteChanged;
    }

    public interface OnWorksiteChanged {
        void finish(int jjid);
    }

    /**
     * 更新工序状态 0:经纬度  1：照片   2:视频
     */
    public void updateCraftStep(final String craftId, final int which) {
        // Picks the column to set: 0 maps to isUploadLocation, 1 to isUploadPic and 2 to
        // isUploadVideo. Any other value returns before touching the database or listeners.
        KeyValue kv = null;
        switch (which) {
            case 0:
                kv = new KeyValue("isUploadLocation", "1");
                break;
            case 1:
                kv = new KeyValue("isUploadPic", "1");
                break;
            case 2:
                kv = new KeyValue("isUploadVideo", "1");
                break;
            default:
                return;
        }

        try {
            // Sets the flag to the string "1" on every row whose stepId equals craftId. updateNum
            // is 0 when no row matches, and listeners are notified either way.
            int updateNum = DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("stepId", "=", craftId), kv);
            CL.e("工艺更改为已上传图片：" + updateNum);
            notifyLocalChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public void updateLocationAddress(String craftId, String value) {
        KeyValue kv = new KeyValue("locationAddress", value);

        try {
            // Stores the address text on the matching rows.
            int updateNum = DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("stepId", "=", craftId), kv);
            ALog.d("工艺更改为已上传位置：" + updateNum);
            notifyLocalChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Runs after the try block whatever its outcome, so isUploadLocation is set even if the
        // address write failed. When both writes succeed, listeners get onLocalChanged twice.
        updateCraftStep(craftId, 0);
    }


    public void deleteLocationAddress(String craftId) {
        // Clears the address and the date together in one update by writing empty strings.
        KeyValue kv1 = new KeyValue("locationAddress", "");
        KeyValue kv2 = new KeyValue("locationDate", "");

        try {
            DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("stepId", "=", craftId), kv1, kv2);
            notifyLocalChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地工地数据，读取失败时改为从网络同步
     */
    public static WorkSiteResponse.JJListBean getLocalWorkSite(int id) {
        // Returns null when the read throws. The network sync started then is asynchronous, so
        // fresh data arrives later through onSyncCraftStep rather than as this return value.
        WorkSiteResponse.JJListBean workSite = null;
        try {
            workSite = WorkSiteListDBHelper.getWorkSiteById(id);
        } catch (DbException e) {
            e.printStackTrace();
            notifyError(FailedReason.SQL_ERROR, "获取本地数据失败,正在加载网络数据");
            syncWorkSite(id);
        }
        return workSite;
    }

    public WorkSiteResponse.JJListBean.CraftStepBean getCraftStepById(String iCraftStepId) {
        WorkSiteResponse.JJListBean.CraftStepBean craftStep = null;
        try {
            // Looks the step up by primary key; on a database error the error is printed and null
            // is returned.
            craftStep = DBHelper.db.findById(WorkSiteResponse.JJListBean.CraftStepBean.class, iCraftStepId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return craftStep;
    }

    public static void syncWorkSite(final int iWorkSiteId) {
        // No request is sent without a logged-in user; each getUser call builds a fresh VWLUser.
        if (VWLHelper.getUser() == null) return;
        CL.e("workList", "syncWorkSite");
        RequestParams params = new RequestParams(API.GET_WORKSITE_LIST);
        params.addParameter("UserID", VWLHelper.getUser().id + "");
        params.addParameter("jjid", iWorkSiteId + "");
        params.addParameter("isweek", "1");
        CL.e("CraftStepHelper", "syncWorkSite在这里请求===" + params.toString());
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                if (result.status == 1) {
                    // Status 1 with data saves the first work site and reports it. Status 1 with
                    // an empty list or a null first entry, and status 3, both report EMPTY_DATA
                    // and delete the local row. Any other status reports the server message.
                    if (RuleUtils.isEmptyList(result.JJList) || result.JJList.get(0) == null) {
                        notifyError(FailedReason.EMPTY_DATA, result.msg);
                        //删除这条数据
                        WorkSiteListDBHelper.deleteWorkSiteById(iWorkSiteId + "");
                        return;
                    }
                    //保存数据
                    try {
                        // Listeners get onSyncCraftStep only after the save succeeds; if the save
                        // throws they get SQL_ERROR instead.
                        WorkSiteListDBHelper.saveWorkSite(result.JJList.get(0));
                        notifySyncCompleted(result.JJList.get(0));
                    } catch (DbException e) {
                        e.printStackTrace();
                        notifyError(FailedReason.SQL_ERROR, "数据同步失败");
                    }
                } else if (result.status == 3) {
                    notifyError(FailedReason.EMPTY_DATA, result.msg);
                    //删除这条数据
                    WorkSiteListDBHelper.deleteWorkSiteById(iWorkSiteId + "");
                } else {
                    notifyError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The error text is passed as an empty string, so listeners see only the
                // FailedReason.
                notifyError(reason, "");
            }

            @Override
            public void onFinish() {
                // Passes the requested id, not an id taken from the response.
                onWorksiteChanged.finish(iWorkSiteId);
            }
        }, API.GET_WORKSITE_LIST);
    }

    private static void notifySyncCompleted(WorkSiteResponse.JJListBean unzip) {
        if (sCallbacks == null) return;
        // Iterates a copy of the list, so a listener may add or remove listeners inside its
        // callback without disturbing this loop.
        for (WeakReference<? extends OnCraftStepChanged> cb : new ArrayList<WeakReference<? extends OnCraftStepChanged>>(sCallbacks)) {
            // Entries whose referent has been collected are skipped but stay in the list until
            // removeAllListener empties it.
            if (cb != null && cb.get() != null) {
                cb.get().onSyncCraftStep(unzip);
            }
        }
    }

    private static void notifyLocalChanged() {
        if (sCallbacks == null) return;
        // Walks sCallbacks itself rather than a copy, so listeners must not add or remove
        // listeners from onLocalChanged.
        for (WeakReference<? extends OnCraftStepChanged> cb : sCallbacks) {
            if (cb != null && cb.get() != null) {
                cb.get().onLocalChanged();
            }
        }
    }

    private static void notifyError(FailedReason reason, String info) {
        if (sCallbacks == null) return;
        for (WeakReference<? extends OnCraftStepChanged> cb : new ArrayList<WeakReference<? extends OnCraftStepChanged>>(sCallbacks)) {
            if (cb != null && cb.get() != null) {
                cb.get().onError(reason, info);
            }
        }
    }

    /**
     * Implemented by screens that show a work site; sync results, local edits and errors each
     * arrive through their own method.
     */
    public interface OnCraftStepChanged {
        void onSyncCraftStep(WorkSiteResponse.JJListBean workSiteResponseUnzip);

        void onLocalChanged();

        void onError(FailedReason errorType, String info);
    }

    /**
     * Holds the newest listener first, since addListener inserts at index 0.
     */
    private static LinkedList<WeakReference<? extends OnCraftStepChanged>> sCallbacks = new LinkedList<>();

    public void addListener(OnCraftStepChanged listener) {
        if (listener == null) return;
        WeakReference<OnCraftStepChanged> onWorkSiteChangedListener = new WeakReference<>(listener);
        // Adding the same listener twice gives two entries and two callbacks per event;
        // removeListener takes out all of them.
        sCallbacks.add(0, onWorkSiteChangedListener);
    }

    public static void removeListener(OnCraftStepChanged listener) {
        int allsize = sCallbacks.size();
        if (listener == null) return;
        LinkedList<Integer> list = new LinkedList<>();
        for (int i = 0; i < sCallbacks.size(); i++) {
            // Matches by identity, not by equals.
            if (listener == sCallbacks.get(i).get()) {
                // Prepending builds the matching indices in descending order: matches at 1 and 3
                // give [3, 1], so removing index 3 first leaves index 1 pointing at the same
                // entry.
                list.add(0, i);
            }
        }

        for (Integer l :
                list) {
            // intValue() selects remove(int index), not remove(Object).
            WeakReference<? extends OnCraftStepChanged> remove = sCallbacks.remove(l.intValue());
        }
    }

    public static void removeAllListener() {
        // Removing the list from itself empties it, dropping every entry, collected ones included.
        sCallbacks.removeAll(sCallbacks);
    }

}
