/*
 * Caches query time entries and their Week children in the local database, one set per user.
 * saveQuerylist replaces the current user's cached rows inside a single transaction. getQAlist
 * reads them back and reattaches each entry's Week rows through its QueryId.
 */
package com.daltavia.app.modules.found.xunjian;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.daltavia.app.modules.found.xunjian.bean.QueryTime;
import com.daltavia.app.modules.found.xunjian.bean.Week;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

public class LocalQueryService {

    public static void saveQuerylist(List<QueryTime> mList,int UserId){
        UserResponse.UserInfoBean user = UserHelper.getUser();
        // Every entry is stamped with the logged-in user's id, as a string.
        int userId = user.id;
        if(mList != null && mList.size() > 0){
            for(QueryTime o : mList){
                o.UserId = userId + "";
            }
        }


        // A null or empty list leaves the stored rows untouched.
        if(mList != null && mList.size() > 0){
            DBHelper.db.getDatabase().beginTransaction();
            try {
                List<QueryTime> collection = DBHelper.db.selector(QueryTime.class).where("UserId", "=", userId).findAll();
                // Week rows are deleted first, once per old QueryId, because they can only be
                // found through their parent's QueryId.
                if(collection != null && collection.size() > 0){// 有数据,先删掉
                    for (QueryTime o : collection) {
                        int mid = o.QueryId;
                        DBHelper.db.delete(Week.class, WhereBuilder.b("QueryId", "=", mid));
                    }
                }
                DBHelper.db.delete(QueryTime.class, WhereBuilder.b("UserId", "=", userId));
                DBHelper.db.saveOrUpdate(mList);

                // Children are saved after their parents, and each Week takes its parent's QueryId
                // so that getQAlist can find it again.
                for(QueryTime o:mList){
                    List<Week> moList = o.Intro;
                    if(moList == null || moList.isEmpty()) continue;
                    for(Week w:moList){
                        w.QueryId = o.QueryId;
                    }
                    DBHelper.db.saveOrUpdate(moList);
                }
                DBHelper.db.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DBHelper.db.getDatabase().endTransaction();
            }
        }
    }

    public static List<QueryTime> getQAlist(int UserId){
        try {
            List<QueryTime> mlist = DBHelper.db.selector(QueryTime.class).where("UserId", "=", UserId).findAll();
            for(QueryTime o:mlist){
                int QueryId = o.QueryId;
                List<Week> list = DBHelper.db.selector(Week.class).where("QueryId", "=", QueryId).findAll();
                o.Intro = list;
            }
            return mlist;
        } catch (Exception e) {
            return null;
        }
    }

}
