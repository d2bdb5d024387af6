/*
 * Static helpers that store work sites in the local database through DBHelper.db and read them
 * back. Saving walks each site's nested tree of craft steps, standards, standard images and
 * people, copying the parent keys (JJId, stepId, standardId) into every child. This lets each
 * child table be queried by those columns, and the read methods rebuild the tree that way: list
 * reads attach only people, while the by-id read also attaches craft steps and their standards.
 * Further helpers delete sites, report seconds since a site's updateDate and check whether a site
 * is ended.
 */
package com.selleto.module.videoworksitelibrary.helper;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 功能描述： 拍照工地列表数据库帮助类
 */

public class WorkSiteListDBHelper {

    /**
     * 缓存所有工地列表,根据isClearAll 判断是否要清空所有数据
     */
    public static void saveWorkSiteList(List<WorkSiteResponse.JJListBean> datas, boolean isClearAll) throws DbException {
        // With isClearAll set, every cached site is wiped first, including standard images and
        // quality problems whose type is "0".
        if (isClearAll) {
            deleteAllWorkSite();
        }
        //保存工地信息
        for (WorkSiteResponse.JJListBean bean : datas) {
            // Parent keys are copied down before each child list is saved, because children are
            // stored in their own tables and found later only by these columns.
            for (WorkSiteResponse.JJListBean.CraftStepBean craftStepsBean : bean.craftSteps) {
                craftStepsBean.JJId = bean.JJId;
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardsBean : craftStepsBean.standards) {
                    standardsBean.stepId = craftStepsBean.stepId;
                    standardsBean.JJId = bean.JJId;
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgListBean : standardsBean.imgList) {
                        imgListBean.standardId = standardsBean.standardId;
                        imgListBean.stepId = craftStepsBean.stepId;
                        imgListBean.JJId = bean.JJId;
                    }
                    DBHelper.db.saveOrUpdate(standardsBean.imgList);
                }
                DBHelper.db.saveOrUpdate(craftStepsBean.standards);
                // Quality problems are saved by LocalQualityProblemService, keyed by this step and
                // site.
                LocalQualityProblemService.saveQualityProblemList(craftStepsBean.qualityProblemList, craftStepsBean.stepId, bean.JJId);
            }
            // A failed craft step save is logged for each step with its JJId and stepId, and the
            // loop then carries on to people and the next site instead of aborting.
            try {
                DBHelper.db.saveOrUpdate(bean.craftSteps);
            } catch (Exception e) {
                for (WorkSiteResponse.JJListBean.CraftStepBean craftSteps : bean.craftSteps) {
                    ALog.e(craftSteps.JJId + "..............." + craftSteps.stepId);
                }
            }

            for (WorkSiteResponse.JJListBean.PersonBean personBean : bean.person) {
                personBean.JJId = bean.JJId;
            }
            DBHelper.db.saveOrUpdate(bean.person);
        }
        //保存工地列表
        DBHelper.db.saveOrUpdate(datas);
    }


    /**
     * 读取缓存的所有工地列表
     */
    public static List<WorkSiteResponse.JJListBean> getWorkSiteList() throws DbException {
        // Sites are sorted by lastDate in descending order; an empty result is returned as null,
        // not as an empty list.
        List<WorkSiteResponse.JJListBean> jjsList = DBHelper.db.selector(WorkSiteResponse.JJListBean.class).orderBy("lastDate", true).findAll();
        if (RuleUtils.isEmptyList(jjsList)) {
            return null;
        }

        for (WorkSiteResponse.JJListBean bean : jjsList) {
            // Only people are attached here; craft steps stay unloaded.
            bean.person = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class).where("JJId", "=", bean.JJId).findAll();
        }
        return jjsList;
    }


    /**
     * 根据关键字匹配本地工地名称或人员姓名获取工地
     *
     * @return 工地列表，无结果时为null
     * @throws DbException
     */
    public static List<WorkSiteResponse.JJListBean> getWorkSiteList(String 关键字) throws DbException {
        // A site matches when its building name contains the keyword or any stored person with
        // that JJId has a name containing it. For example, "Li" matching two people on site "5"
        // adds "5" to jjidList only once.
        List<String> jjidList = new ArrayList<>();
        //优先解析人员，取JJId
        List<WorkSiteResponse.JJListBean.PersonBean> personBeanList = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class)
                .where("name", "like", "%" + 关键字 + "%")
                .findAll();
        if (personBeanList != null) {
            for (int i = 0; i < personBeanList.size(); i++) {
                if (!jjidList.contains(personBeanList.get(i).JJId)) {
                    jjidList.add(personBeanList.get(i).JJId);
                }
            }
        }

        List<WorkSiteResponse.JJListBean> jjsList = DBHelper.db.selector(WorkSiteResponse.JJListBean.class)
                .where("buildingName", "like", "%" + 关键字 + "%")
                .or("JJId", "in", jjidList)
                .orderBy("lastDate", true)
                .findAll();
        if (RuleUtils.isEmptyList(jjsList)) {
            return null;
        }

        for (WorkSiteResponse.JJListBean bean : jjsList) {
            bean.person = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class).where("JJId", "=", bean.JJId).findAll();
        }
        return jjsList;
    }

    /**
     * 读取本地工地信息
     *
     * @throws DbException
     */
    public static WorkSiteResponse.JJListBean getWorkSiteById(int jjid) throws DbException {
        WorkSiteResponse.JJListBean workSite = DBHelper.db.findById(WorkSiteResponse.JJListBean.class, jjid);
        if (workSite == null) return null;
        List<WorkSiteResponse.JJListBean.CraftStepBean> craftStepsData = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.class).where("JJId", "=", jjid).findAll();
        workSite.craftSteps = craftStepsData;
        // A site whose row exists but has no stored craft steps is still reported as null.
        if (RuleUtils.isEmptyList(craftStepsData)) return null;
        for (WorkSiteResponse.JJListBean.CraftStepBean craftStepsBean : craftStepsData) {
            // Standards are looked up by stepId alone; their image lists are not loaded.
            craftStepsBean.standards = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class).where("stepId", "=", craftStepsBean.stepId).findAll();
        }

        workSite.person = DBHelper.db.selector(WorkSiteResponse.JJListBean.PersonBean.class).where("JJId", "=", jjid).findAll();
        return workSite;
    }

    /**
     * 缓存工地信息
     */
    public static void saveWorkSite(WorkSiteResponse.JJListBean jjInfo) throws DbException {
        if (jjInfo == null) return;
        // The site row and its craft steps are removed first, because the craft steps are saved
        // below with plain inserts rather than updates.
        deleteWorkSiteById(jjInfo.JJId);
        //保存当前工地列表
        DBHelper.db.saveOrUpdate(jjInfo);

        //保存工地信息
        for (WorkSiteResponse.JJListBean.CraftStepBean craftStepsBean : jjInfo.craftSteps) {
            craftStepsBean.JJId = jjInfo.JJId;
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardsBean : craftStepsBean.standards) {
                standardsBean.stepId = craftStepsBean.stepId;
                standardsBean.JJId = jjInfo.JJId;
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgListBean : standardsBean.imgList) {
                    imgListBean.standardId = standardsBean.standardId;
                    imgListBean.stepId = craftStepsBean.stepId;
                    imgListBean.JJId = jjInfo.JJId;
                }
                DBHelper.db.saveOrUpdate(standardsBean.imgList);
            }
            DBHelper.db.saveOrUpdate(craftStepsBean.standards);
            LocalQualityProblemService.saveQualityProblemList(craftStepsBean.qualityProblemList, craftStepsBean.stepId, jjInfo.JJId);
        }
        DBHelper.db.save(jjInfo.craftSteps);

        for (WorkSiteResponse.JJListBean.PersonBean personBean : jjInfo.person) {
            personBean.JJId = jjInfo.JJId;
        }
        // People carry no key of their own, so the site's stored people are replaced.
        DBHelper.db.delete(WorkSiteResponse.JJListBean.PersonBean.class, WhereBuilder.b("JJId", "=", jjInfo.JJId));
        DBHelper.db.saveOrUpdate(jjInfo.person);

        for (WorkSiteResponse.JJListBean.CraftStepBean craftSteps : jjInfo.craftSteps) {
            craftSteps.JJId = jjInfo.JJId;
        }

    }

    /**
     * 删除工地信息
     */
    public static void deleteWorkSiteById(String jjid) {
        try {
            DBHelper.db.delete(WorkSiteResponse.JJListBean.class, WhereBuilder.b("JJId", "=", jjid));
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("JJId", "=", jjid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有工地信息
     */
    public static void deleteAllWorkSite() {
        try {
            DBHelper.db.delete(WorkSiteResponse.JJListBean.class);
            DBHelper.db.delete(WorkSiteResponse.JJListBean.PersonBean.class);
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.class);
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class);
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class, WhereBuilder.b("type", "=", "0"));
            DBHelper.db.delete(QualityProblemResponse.QualityProblem.class,WhereBuilder.b("type", "=", "0"));
            DBHelper.db.delete(QualityProblemResponse.QualityProblem.QualitiyProblemImg.class,WhereBuilder.b("type", "=", "0"));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取该工地距上次更新经过的秒数
     */
    public static long getWorksitePassedUpdateTime(int jjid) {
        long lastTime = 0;
        try {
            WorkSiteResponse.JJListBean workSite = DBHelper.db.findById(WorkSiteResponse.JJListBean.class, jjid);
            if (workSite != null) {
                if (System.currentTimeMillis() / 1000 == workSite.updateDate) {
                    lastTime = 0;
                } else {
                    lastTime = workSite.updateDate;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // 更新了几秒前
        return (System.currentTimeMillis() / 1000 - lastTime);
    }

    /**
     * 读取该工地是否已结束
     */
    public static boolean getWorksiteIsEnd(int jjid) {
        try {
            WorkSiteResponse.JJListBean workSite = DBHelper.db.findById(WorkSiteResponse.JJListBean.class, jjid);
            if (workSite != null) {
                // Only IsEnd equal to 1 counts as ended; a missing site or a database error
                // returns false.
                if (workSite.IsEnd == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }
}
