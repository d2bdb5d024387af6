/*
 * Stores worksite-check image records (JJXImgListBean) and standard-answer records in the local
 * database through the shared DBHelper.db handle, using xUtils WhereBuilder filters. Records are
 * split by a type column. Type 0 rows are scoped by JJId and replaced as a group by
 * refreshWorksiteCheckList. Type 1 rows are deleted per stepId and read back by
 * getWorksiteOffline. Every method catches DbException and prints its stack trace, then reports
 * failure as false or as an empty list, so no database exception reaches callers.
 */
package com.selleto.module.worksitechecklibrary.service;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.worksitechecklibrary.list.WorksiteCheckResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalWorksiteCheckService {

    /**
     * 刷新本地巡检数据，先删除，再保存
     *
     * @param worksiteCheckList
     * @return
     */
    public static boolean refreshWorksiteCheckList(List<WorksiteCheckResponse.JJXImgListBean> worksiteCheckList, String JJId) {
        // The delete must succeed before anything is saved; if it fails, the new list is discarded
        // and false is returned. Because the delete only matches type 0 rows, any type 1 rows for
        // the same JJId survive the refresh.
        boolean result = deleteWorksiteCheckList(JJId);
        if (result) {
            try {
                // The incoming list is saved as given; its records' JJId and type fields are not
                // compared with the JJId argument here.
                DBHelper.db.save(worksiteCheckList);
                result = true;
            } catch (DbException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * 删除巡检（根据JJId删除）
     *
     * @param JJId
     * @return
     */
    public static boolean deleteWorksiteCheckList(String JJId) {
        boolean result;
        try {
            // Both conditions must match, so a JJId with only type 1 rows is left untouched and
            // the call still returns true.
            DBHelper.db.delete(WorksiteCheckResponse.JJXImgListBean.class, WhereBuilder.b("JJId", "=", JJId).and("type", "=", 0));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 删除巡检（根据stepId删除）需要根据type来删除
     *
     * @param stepId
     * @return
     */
    public static boolean deleteWorksiteCheckListById(String stepId) {
        boolean result;
        try {
            // Matches by stepId alone, so type 1 rows with that stepId are removed across every
            // JJId.
            DBHelper.db.delete(WorksiteCheckResponse.JJXImgListBean.class, WhereBuilder.b("stepId", "=", stepId).and("type", "=", 1));
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 查询巡检
     * type = 0：服务器的数据(按type降序)
     * type = 1：本地数据
     *
     * @param JJId
     * @return
     */
    public static List<WorksiteCheckResponse.JJXImgListBean> getWorksiteCheck(String JJId) {
        List<WorksiteCheckResponse.JJXImgListBean> worksiteCheckList;
        try {
            // Returns rows of every type for the JJId. Sorting descending on type places type 1
            // rows ahead of type 0 rows, for example types 0,1,0 come back as 1,0,0.
            worksiteCheckList = DBHelper.db.selector(WorksiteCheckResponse.JJXImgListBean.class)
                    .where("JJId", "=", JJId)
                    .orderBy("type", true)
                    .findAll();
            // A null result is turned into an empty list, so both the no-row case and the error
            // path give callers a non-null list to iterate.
            if (worksiteCheckList == null) worksiteCheckList = new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
            worksiteCheckList = new ArrayList<>();
        }
        return worksiteCheckList;

    }

    /**
     * 查询本地离线巡检数据
     * type = 1：本地数据
     * @param JJId
     * @return
     */
    public static List<WorksiteCheckResponse.JJXImgListBean> getWorksiteOffline(String JJId) {
        List<WorksiteCheckResponse.JJXImgListBean> worksiteCheckList;
        try {
            worksiteCheckList = DBHelper.db.selector(WorksiteCheckResponse.JJXImgListBean.class)
                    .where(WhereBuilder.b("JJId", "=", JJId).and("type", "=", "1"))
                    .findAll();
            if (worksiteCheckList == null) worksiteCheckList = new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
            worksiteCheckList = new ArrayList<>();
        }
        return worksiteCheckList;

    }

    /**
     * 保存巡检
     *
     * @param worksiteCheckList
     * @return
     */
    public static boolean saveWorksiteCheckList(List<WorksiteCheckResponse.JJXImgListBean> worksiteCheckList) {
        boolean result;
        try {
            DBHelper.db.save(worksiteCheckList);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Single-record form of saveWorksiteCheckList, with the same false-on-DbException result.
     */
    public static boolean saveWorksiteCheck(WorksiteCheckResponse.JJXImgListBean worksiteCheck) {
        boolean result;
        try {
            DBHelper.db.save(worksiteCheck);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 保存标准答案数据
     *
     * @param standardList
     * @return
     */
    public static boolean saveWorksiteCheckWorkSite(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standardList) {
        boolean result;
        try {
            // These beans come from WorkSiteResponse and are written to the table xUtils maps for
            // StandardBean, not the check-image table.
            DBHelper.db.save(standardList);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
