/*
 * Static helpers that read and write the local database through DBHelper.db, keyed by a jjid
 * string. The readers return a single JJListBean or filtered lists of people and craft steps, and
 * return null on any exception after printing it. saveCraftStepBean takes the first JJList entry
 * of a WorkSiteResponse, stamps it with the jjid and writes it, so later reads with the same jjid
 * find those rows.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalNodeService {

    /**
     * 查询本地工艺列表（结果未使用）
     */
    public static void getAssignPerson(String jjid) {
        try {
            // Logs through CL.e on each call once the query finishes without an exception.
            DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.class).where("jjid", "=", jjid).findAll();
            CL.e("StandardBean", "删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取jj相关信息
     */
    public static WorkSiteResponse.JJListBean getJJinfo(String jjid) {
        WorkSiteResponse.JJListBean jjListBean = null;
        try {
            // Errors are swallowed, so callers must handle null.
            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.class).where("jjid", "=", jjid).findFirst();
            CL.e("jjListBean", "获取工地相关数据");
            return jjListBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取人员信息
     */
    public static List<WorkSiteResponse.JJListBean.PersonBean> getPersonList(String jjid) {
        List<WorkSiteResponse.JJListBean.PersonBean> jjListBean = null;
        try {
            // Only rows with isWorker "1" are returned. saveCraftStepBean sets isWorker to 1, so
            // every person it saves matches.
            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class).where("jjid", "=", jjid).and("isWorker", "=", "1").findAll();
            CL.e("PersonBean", "获取人员");
            return jjListBean;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 craftSteps信息
     */
    public static List<WorkSiteResponse.JJListBean.CraftStepBean> getCraftStepList(String jjid) {
        List<WorkSiteResponse.JJListBean.CraftStepBean> jjListBean = null;
        try {
            // Only steps whose userRole equals this literal are returned.
            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.class).where("jjid", "=", jjid).and("userRole", "=", "工人").findAll();
            CL.e("PersonBean", "工艺列表");
            return jjListBean;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加节点
     */
    public static void saveCraftStepBean(WorkSiteResponse nodeResponse, String jjid) {
        // Requires a non-empty JJList with non-null craftSteps and person lists. get(0) on an
        // empty list throws IndexOutOfBoundsException.
        List<WorkSiteResponse.JJListBean.CraftStepBean> stepsBeen = nodeResponse.JJList.get(0).craftSteps;
        List<WorkSiteResponse.JJListBean.PersonBean> personBeen = nodeResponse.JJList.get(0).person;

        // The jjid is stamped before saving so the where("jjid") queries above find these rows.
        for (WorkSiteResponse.JJListBean.CraftStepBean stepsBaen : stepsBeen) {
            stepsBaen.JJId = jjid;
        }
        // An empty step list skips the database call. A failed save is only printed.
        if (stepsBeen.size() > 0) {
            try {
                DBHelper.db.saveOrUpdate(stepsBeen);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        for (WorkSiteResponse.JJListBean.PersonBean personBean : personBeen) {
            personBean.isWorker = 1;
            personBean.JJId = jjid;
            try {
                // Any row with this id is removed before the current object is written. Each
                // person has its own try, so one failure does not stop the rest.
                DBHelper.db.delete(WorkSiteResponse.JJListBean.PersonBean.class, WhereBuilder.b("id", "=", personBean.id));
                DBHelper.db.saveOrUpdate(personBean);

            } catch (DbException e) {
                e.printStackTrace();
            }


        }
    }
}
