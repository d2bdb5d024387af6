/*
 * Caches reminder data per logged-in user and day. Three pairs of save and load methods turn a
 * response into JSON with Gson and store it in SharedPreferences under a key built from the user
 * id, the dateTime string, an optional JJ id and a suffix. The matching loader rebuilds the object
 * from that key and flattens its datas into a list, returning an empty list when nothing is
 * stored. The remaining methods query TodayRemindBaseItem rows from the xUtils database by day,
 * user and Key value, and remind() also attaches each row's saved ReasonBean. A save and a load
 * must use the same dateTime text for their keys to match.
 */
package com.selleto.module.worksitelistlibrary.today_remind.db;

import android.content.Context;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.db.SharedPreferencesHelp;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindResultBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.GetRemindListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ReasonBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.RemindListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class TodayRemindDBHelper {

    private static String TAG = TodayRemindDBHelper.class.getSimpleName();
    /**
     * One shared Gson instance serves every save and load method here.
     */
    private static Gson mGson = new Gson();

    /**
     * 保存首页提醒列表到本地缓存
     *
     * @param context
     * @param result
     * @param dateTime
     */
    public static void saveToRemindListDB(Context context, RemindListBean result, String dateTime) {
        // The user id is read before the null checks, so it is fetched even when nothing will be
        // saved.
        int userID = UserHelper.getUser().id;

        // Nothing is written when result or its datas is null, so any earlier cached value under
        // this key stays as it was.
        if (result == null) {
            return;
        }

        if (result.datas == null) {
            return;
        }
        String s = mGson.toJson(result);

        // The key is user id, then dateTime, then "_key": user 7 with dateTime "d" gives "7d_key".
        // The whole result is stored, not just datas.
        SharedPreferencesHelp.getInstance(context).setValue(userID + dateTime + "_key", s);
    }

    /**
     * 获取提醒列表
     *
     * @param context
     * @param dateTime
     * @return
     */
    public static List<TodayRemindBaseItem> getRemindListBean(Context context, String dateTime) {
        int userID = UserHelper.getUser().id;
        List<TodayRemindBaseItem> list = new ArrayList<>();
        // A missing key yields the empty default, which produces an empty list rather than null.
        String value = SharedPreferencesHelp.getInstance(context).getValue(userID + dateTime + "_key", "");

        CL.e(TAG, userID + dateTime + "_key" + "本地缓存的提醒数据====" + value);

        if (!StringUtils.isEmpty(value)) {
            RemindListBean result = mGson.fromJson(value, RemindListBean.class);

            // Relies on the save side never storing a null datas; the cached items are added in
            // their stored order.
            list.addAll(result.datas);
        }
        return list;
    }

    /**
     * 保存首页未完成事项列表到本地缓存
     *
     * @param context
     * @param result   未完成事项的结果
     * @param dateTime
     */
    public static void saveToRemindNotConfirmListDB(Context context, GetRemindListBean result, String dateTime) {
        int userID = UserHelper.getUser().id;

        if (result == null) {
            return;
        }

        if (result.datas == null) {
            return;
        }
        String s = mGson.toJson(result);

        // The "_notCom" suffix keeps this cache apart from the "_key" entries for the same user
        // and day.
        SharedPreferencesHelp.getInstance(context).setValue(userID + dateTime + "_notCom", s);
    }

    /**
     * 获取首页未完成事项列表
     *
     * @param context
     * @param dateTime
     * @return
     */
    public static List<GetRemindListBean.DatasBean> getRemindNotConfirmListBean(Context context, String dateTime) {
        int userID = UserHelper.getUser().id;
        List<GetRemindListBean.DatasBean> list = new ArrayList<>();
        String value = SharedPreferencesHelp.getInstance(context).getValue(userID + dateTime + "_notCom", "");

        CL.e(TAG, userID + dateTime + "_key" + "本地缓存的提醒数据====" + value);

        if (!StringUtils.isEmpty(value)) {
            GetRemindListBean result = mGson.fromJson(value, GetRemindListBean.class);

            // Items come back already typed as GetRemindListBean.DatasBean, so no conversion step
            // is needed.
            list.addAll(result.datas);
        }
        return list;
    }

    /**
     * 保存今日提醒列表到本地缓存
     *
     * @param context
     * @param result
     * @param dateTime
     */
    public static void saveToDB(Context context, TodayRemindResultBean result, String dateTime, int JjId) {
        int userID = UserHelper.getUser().id;

        if (result == null) {
            return;
        }

        if (result.datas == null) {
            return;
        }
        String s = mGson.toJson(result);

        // JjId is appended after dateTime, so user 7, dateTime "d" and JjId 3 give "7d3_key"; each
        // JJ gets its own entry for the same day.
        SharedPreferencesHelp.getInstance(context).setValue(userID + dateTime + JjId + "_key", s);
    }

    public static List<TodayRemindBaseItem> getTodayRemindResultBean(Context context, String dateTime, int JjId) {
        int userID = UserHelper.getUser().id;
        List<TodayRemindBaseItem> list = new ArrayList<>();
        String value = SharedPreferencesHelp.getInstance(context).getValue(userID + dateTime + JjId + "_key", "");

        CL.e(TAG, userID + dateTime + "_key" + "本地缓存的提醒数据====" + value);

        if (!StringUtils.isEmpty(value)) {
            TodayRemindResultBean result = mGson.fromJson(value, TodayRemindResultBean.class);

            // datas is turned into display items by getItemList, which takes that same datas
            // object as its argument.
            list.addAll(result.datas.getItemList(result.datas));
        }
        return list;
    }

    /**
     * 从数据库中获取头像列表
     *
     * @param dateTime
     * @param userID
     * @return
     */
    public static List<TodayRemindBaseItem> HeadRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            // Reads the rows whose Key is "LogRemind", the same filter LogRemind() applies.
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "LogRemind").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找头像list的异常==" + e);
        }
        return LogLists;
    }

    /**
     * 从数据库中获取日志提醒列表
     *
     * @param dateTime
     * @param userID
     * @return
     */
    public static List<TodayRemindBaseItem> LogRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            // findAll replaces the starting empty list, so the caller receives whatever the
            // selector returns; the empty list is kept only when the query throws.
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "LogRemind").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找LogLists的异常===" + e);
        }
        return LogLists;
    }

    public static List<TodayRemindBaseItem> remind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            // Matches Key "Remind"; the Key values stored in the table differ from the method
            // names, as in the queries below.
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "Remind").findAll();
            CL.e(TAG, "从数据库中找到的remind===" + LogLists);
            //附上已保存的原因
            if (LogLists != null && LogLists.size() > 0) {
                for (TodayRemindBaseItem remindBean : LogLists
                        ) {
                    // Copies the stored photosName1 and photosFolderId1 columns into the fields
                    // the rest of the item uses; this must come first because the reason lookup
                    // below filters on photosFolderId.
                    remindBean.photosName = remindBean.photosName1;
                    remindBean.photosFolderId = remindBean.photosFolderId1;

                    // A saved reason is matched by user, folder id and day; findFirst takes one if
                    // several exist, and a missing one leaves remindBean.reason unchanged.
                    ReasonBean reason = DBHelper.db.selector(ReasonBean.class)
                            .where("userId", "=", userID)
                            .and("photosFolderId", "=", remindBean.photosFolderId)
                            .and("dateTime", "=", dateTime).findFirst();
                    if (reason != null) {
                        remindBean.reason = reason;
                    }
                }
            }
        } catch (DbException e) {
            // A failure in any reason lookup lands here after LogLists was assigned, so the list
            // is returned with the earlier items carrying reasons and the later ones not.
            e.printStackTrace();
            CL.e(TAG, "查找LogLists的异常===" + e);
        }
        return LogLists;
    }

    public static List<TodayRemindBaseItem> ProblemRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "ProblemRemind").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找LogLists的异常===" + e);
        }
        return LogLists;
    }

    public static List<TodayRemindBaseItem> MaterialRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "MaterialRemind").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找MaterialRemindLists的异常===" + e);
        }
        return LogLists;
    }

    public static List<TodayRemindBaseItem> SendAnnouncementRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            // Matches Key "SendAnnouncement", not the method's full name.
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "SendAnnouncement").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找SendAnnouncementRemindLists的异常===" + e);
        }
        return LogLists;
    }

    public static List<TodayRemindBaseItem> ConfirmAnnouncementRemind(String dateTime, int userID) {
        List<TodayRemindBaseItem> LogLists = new ArrayList<>();
        try {
            // Matches Key "ConfirmAnnouncement", without the "Remind" suffix the method name
            // carries.
            LogLists = DBHelper.db.selector(TodayRemindBaseItem.class)
                    .where("dateTime", "=", dateTime).and("loginUserID", "=", userID)
                    .and("Key", "=", "ConfirmAnnouncement").findAll();
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "查找ConfirmAnnouncementRemindLists的异常===" + e);
        }
        return LogLists;
    }
}
