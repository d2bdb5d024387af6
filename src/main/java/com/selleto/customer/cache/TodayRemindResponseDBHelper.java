/*
 * Caches a TodayRemindResponse per user and date in SharedPreferences as Gson JSON, and reads it
 * back as one flat list of remind entries.
 */
package com.selleto.customer.cache;

import android.content.Context;

import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.lib.common.db.SharedPreferencesHelp;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TodayRemindResponseDBHelper {
    private static String TAG = TodayRemindDBHelper.class.getSimpleName();
    private static Gson mGson = new Gson();
    /**
     * 保存数据到本地缓存
     */
    public static void saveToDB(Context context, TodayRemindResponse result,String dateTime) {
        // UserHelper.getUser() is called before the null check, so it runs even when nothing ends
        // up being saved.
        int userID = UserHelper.getUser().id;
        if (result == null) {
            return;
        }

        String str = mGson.toJson(result);
        // The key joins user id, dateTime and a fixed suffix with no separator, e.g. user 7 and
        // dateTime "d" give "7dResponse_key"; the reader below builds the same key.
        SharedPreferencesHelp.getInstance(context).setValue(userID+dateTime+"Response_key", str);
    }


    /**
     * 查询本地缓存
     */
    public static List<TodayRemindResponse.DataBean.RemindBean> getTodayRemindResultBean(Context context,String dateTime) {
        int userID = UserHelper.getUser().id;
        // With no cached string, or a response lacking data, the list stays empty, so callers get
        // an empty list rather than null.
        List<TodayRemindResponse.DataBean.RemindBean> list = new ArrayList<>();
        String str = SharedPreferencesHelp.getInstance(context).getValue(userID+dateTime+"Response_key", "");
        CL.e(TAG,userID+dateTime+"_key本地缓存的提醒数据===="+str);
        if (!StringUtils.isEmpty(str)) {
            TodayRemindResponse result = mGson.fromJson(str, TodayRemindResponse.class);
            if (result != null) {
                if (result.getData() != null) {
                    // Plain reminds come first, then project reminds, merged into one list of the
                    // same bean type.
                    if (result.getData().getRemind() != null)
                        list.addAll(result.getData().getRemind());
                    if (result.getData().getRemindProject() != null)
                        list.addAll(result.getData().getRemindProject());
                }
            }
        }

        return list;
    }
}
