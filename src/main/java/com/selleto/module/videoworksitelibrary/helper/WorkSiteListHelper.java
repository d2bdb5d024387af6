/*
 * Keeps one shared helper that fetches the work-site list from the server, caches it in a local
 * database through WorkSiteListDBHelper, and broadcasts results or errors to listeners held by
 * weak references. syncWorkSiteList sends the GET request; on success it notifies listeners first
 * and then saves the list, but only when no search key was given. getLocalWorkSiteList reads the
 * cache, and on a database error it reports the error, starts a network sync whose result arrives
 * later through the listeners, and returns an empty list. Listeners live in a static list, and the
 * newest one is notified first.
 */
package com.selleto.module.videoworksitelibrary.helper;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class WorkSiteListHelper {

    private static WorkSiteListHelper mInstance = new WorkSiteListHelper();
    private String TAG = WorkSiteListHelper.class.getSimpleName();
    private boolean syncWorkSiteList = false;

    public static WorkSiteListHelper getInstance(){
        return mInstance;
    }

    public WorkSiteListHelper(){

    }

    public static final int pageSize = 15;
    /**
     * 同步工地列表
     *
     * @param code 0 网络数据，需要覆盖本地数据
     */
    public void syncWorkSiteList(final String searchKey,final int code ) {
        CL.e("workList","syncWorkSiteList");

        RequestParams params = new RequestParams(API.GET_WORKSITE_LIST);
        params.addQueryStringParameter("UserID", UserHelper.getUser().id + "");
        params.addQueryStringParameter("code", code+"");
        // An empty key sends an empty filter, and it is the only case whose result gets cached
        // (see the check below).
        params.addQueryStringParameter("keywords", searchKey);
        params.addQueryStringParameter("codeType", "15");
        params.addQueryStringParameter("isCache","1");
        params.addParameter("isweek","1");
        CL.e(TAG, "请求工地列表数据===" + params);
        XHttp.get(params, WorkSiteResponse.class, new RequestCallBack<WorkSiteResponse>() {
            @Override
            public void onSuccess(WorkSiteResponse result) {
                if (result.status == 1) {
                    try {
                        // Listeners are notified before the save. If the save throws, they receive
                        // both the list and a SQL_ERROR.
                        notifySyncCompleted(result.JJList);
                        if (StringUtils.isEmpty(searchKey)){

                        // The second argument is true only for code 0, matching the javadoc:
                        // server data replaces the local rows.
                        WorkSiteListDBHelper.saveWorkSiteList(result.JJList, code == 0);
                       }
                    } catch (DbException e) {
                        e.printStackTrace();
                        notifyError(FailedReason.SQL_ERROR, "数据同步失败");
                    }
                } else if (result.status==3){
                    // Listeners still receive JJList here, and a code of -1 wipes the cached list
                    // instead of saving it.
                    notifySyncCompleted(result.JJList);
                    if (code == -1){
                        WorkSiteListDBHelper.deleteAllWorkSite();
                    }
                } else {
                    notifyError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // errorInfo is dropped, so listeners get only the reason and an empty message.
                notifyError(reason, "");
            }
        },API.GET_WORKSITE_LIST);
    }



    /**
     * 获取本工地列表
     *
     */
    public List<WorkSiteResponse.JJListBean> getLocalWorkSiteList() {
        List<WorkSiteResponse.JJListBean> mList = new ArrayList<WorkSiteResponse.JJListBean>();

        try {
            // On success the empty list built above is discarded and the database result is
            // returned.
            mList = WorkSiteListDBHelper.getWorkSiteList();
        } catch (DbException e) {
            e.printStackTrace();
            notifyError(FailedReason.SQL_ERROR, "获取本地数据失败,正在加载网络数据");
            // This sync passes code 0 and no key, so its result is pushed to listeners and also
            // rewrites the cache. The caller still gets the empty list right away.
            syncWorkSiteList("",0);
        }

        return mList;
    }

    /**
     * 获取本工地列表
     *
     */
    public List<WorkSiteResponse.JJListBean> getLocalWorkSiteList(String 关键字) {
        List<WorkSiteResponse.JJListBean> mList = new ArrayList<WorkSiteResponse.JJListBean>();

        try {
            mList = WorkSiteListDBHelper.getWorkSiteList(关键字);
        } catch (DbException e) {
            e.printStackTrace();
            notifyError(FailedReason.SQL_ERROR, "获取本地数据失败,正在加载网络数据");
            // The fallback ignores the keyword, so listeners receive the full unfiltered list.
            syncWorkSiteList("",0);
        }

        return mList;
    }


    public interface OnWorkSiteChanged{
        void onSyncWorkSiteList(List<WorkSiteResponse.JJListBean> list);
        void onError(FailedReason failedReason,String msg);
    }

    /**
     * Shared by every instance because it is static. References whose listener was collected stay
     * in the list; the notify loops skip them, and removeListener never matches them.
     */
    private static LinkedList<WeakReference<? extends OnWorkSiteChanged>> sCallbacks = new LinkedList<>();

    private void notifySyncCompleted(List<WorkSiteResponse.JJListBean> list) {
        if (sCallbacks == null) {
            return;
        }

        // Iterating over a snapshot lets a listener add or remove listeners inside its
        // callback without disturbing this broadcast.
        for (WeakReference<? extends OnWorkSiteChanged> cb : new ArrayList<WeakReference<? extends OnWorkSiteChanged>>(sCallbacks)) {
            if (cb != null && cb.get() != null) {
                cb.get().onSyncWorkSiteList(list);
            }
        }
    }

    private void notifyError(FailedReason reason,String msg) {
        if (sCallbacks == null) {
            return;
        }

        for (WeakReference<? extends OnWorkSiteChanged> cb : new ArrayList<WeakReference<? extends OnWorkSiteChanged>>(sCallbacks)) {
            if (cb != null && cb.get() != null) {
                cb.get().onError(reason,msg);
            }
        }
    }

    public void addListener(OnWorkSiteChanged listener){
        if (listener == null){
            return;
        }
        WeakReference<OnWorkSiteChanged> onWorkSiteChangedListener = new WeakReference<OnWorkSiteChanged>(listener);
        // Inserting at index 0 makes the newest listener hear broadcasts first. Adding the same
        // listener twice creates two entries, and it is then called twice.
        sCallbacks.add(0,onWorkSiteChangedListener);
    }

    public static void removeListener(OnWorkSiteChanged listener){
        if (sCallbacks!=null){

        int size = sCallbacks.size();
        }
        if (listener == null) return;
        // indexes are collected in descending order so removal does not shift the remaining ones
        LinkedList<Integer> indexes = new LinkedList<>();
        for (int i = 0; i < sCallbacks.size(); i++) {
            // Listeners are matched by identity (==), not by equals.
            if (listener == sCallbacks.get(i).get()) {
                indexes.add(0, i);
            }
        }
        for (Integer index : indexes) {
            // intValue() selects remove(int), so the element is removed by position. Passing the
            // Integer itself would call remove(Object) and search for an Integer element. For
            // example, with matches at 1 and 3, indexes is [3, 1], so 3 is removed before 1.
            WeakReference<? extends OnWorkSiteChanged> remove = sCallbacks.remove(index.intValue());
        }
    }

    public static void removeAllListener(){
        // Passing the list to its own removeAll empties it.
        sCallbacks.removeAll(sCallbacks);
    }
}
