/*
 * Reads and writes work-site records in the local database through the shared DBHelper.db handle,
 * and the reads filter by the jjid column. saveCraftStepBean stores the steps and persons of a
 * WorkSiteResponse under a given jjid and marks each person as a worker. getPersonList and
 * getCraftStepList later read those rows back with matching filters, and getJJinfo loads the
 * stored JJListBean for a site. The methods that return data print any exception and return null
 * instead of throwing.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalNodeService {



    public static void getAssignPerson(String jjid) {
        try {
            List<WorkSiteResponse.JJListBean.CraftStepBean> JJListBeanList;
            JJListBeanList = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.class).where("jjid", "=", jjid).findAll();

            CL.e("StandardBean","删除");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first stored JJListBean whose jjid column equals the argument. If the query
     * throws, it returns null, because the exception is only printed.
     */
    public static WorkSiteResponse.JJListBean getJJinfo(String jjid){
        WorkSiteResponse.JJListBean jjListBean = null;
        try {

            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.class)
                    .where("jjid", "=", jjid)
                    .findFirst();
            CL.e("jjListBean","获取工地相关数据");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return jjListBean;
    }

    /**
     * The isWorker filter compares against the text 1. This matches the isWorker = 1 that
     * saveCraftStepBean writes on every person it stores, so persons saved with any other flag are
     * left out.
     */
    public static List<WorkSiteResponse.JJListBean.PersonBean> getPersonList(String jjid){

        List<WorkSiteResponse.JJListBean.PersonBean> jjListBean = null;
        try {

            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class)
                    .where("jjid", "=", jjid).and("isWorker","=","1").findAll();
            CL.e("PersonBean","获取人员");
        } catch (Exception e) {
            e.printStackTrace();

        }

        return jjListBean;

    }

    /**
     * Keeps only steps whose userRole equals 工人. If the query throws, it returns null rather than
     * an empty list, so callers must check for null.
     */
    public static List<WorkSiteResponse.JJListBean.CraftStepBean> getCraftStepList(String jjid){

        List<WorkSiteResponse.JJListBean.CraftStepBean> jjListBean = null;
        try {

            jjListBean = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.class)
                    .where("jjid", "=", jjid).and("userRole","=","工人").findAll();
            CL.e("PersonBean","工艺列表");
        } catch (Exception e) {
            e.printStackTrace();

        }

        return jjListBean;
    }

    /**
     * Only JJList.get(0) is read, and outside any try block. An empty or null JJList, craftSteps
     * or person list therefore throws to the caller before anything is saved.
     */
    public static void saveCraftStepBean(WorkSiteResponse nodeResponse, String jjid){
        List<WorkSiteResponse.JJListBean.CraftStepBean> stepsBeen = nodeResponse.JJList.get(0).craftSteps;
        List<WorkSiteResponse.JJListBean.PersonBean> personBeen = nodeResponse.JJList.get(0).person;

        // Each step is tagged with jjid before saving so that the jjid filter in getCraftStepList
        // can find it.
        for (WorkSiteResponse.JJListBean.CraftStepBean stepsBaen : stepsBeen) {
            stepsBaen.JJId = jjid;
        }
        // Skips the batch saveOrUpdate call when the step list is empty.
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
            // Each person has its own try block, so a database error on one person is printed and
            // the loop goes on to the next.
            try {

                // Any stored row with this id is deleted first, then the person is saved. The row
                // ends up holding the jjid and isWorker values set just above.
                DBHelper.db.delete(WorkSiteResponse.JJListBean.PersonBean.class, WhereBuilder.b("id", "=", personBean.id));

                DBHelper.db.saveOrUpdate(personBean);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }


    }
}
