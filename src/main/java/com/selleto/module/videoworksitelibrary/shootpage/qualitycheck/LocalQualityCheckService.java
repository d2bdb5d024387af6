/*
 * Stores quality-check standards and their images in DBHelper.db. Saving stamps stepId and JJId
 * onto each standard and its images, copies standardId onto each image as the link to its parent,
 * then writes the standard followed by its images. Refreshing deletes every row for the step
 * before saving again, so standards missing from the new list disappear. Reads reattach images to
 * each standard by querying on standardId and replace a null result with an empty list. Database
 * errors are printed and swallowed, and the read methods then return null or 0, so callers must
 * handle those.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.util.Log;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalQualityCheckService {

    /**
     * 保存不达标列表
     *
     * @param standardList
     * @param mStepId
     * @param JJId
     */
    public static void saveQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standardList, String mStepId, String JJId) {
        try {
            // A DbException ends the whole loop: standards handled before it stay saved, and later
            // ones are not written.
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : standardList) {

                standardBean.stepId = mStepId;
                standardBean.JJId = JJId;
                // Each standard's imgList must be non-null here, since iterating null throws
                // NullPointerException, which the DbException catch does not handle.
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
                    // Images point to their parent through standardId, the column that
                    // getQualityCheckList and getStandardBeanById query.
                    standardImgBean.standardId = standardBean.standardId;
                    standardImgBean.stepId = mStepId;
                    standardImgBean.JJId = JJId;
                }
                DBHelper.db.saveOrUpdate(standardBean);
                CL.e("StandardBean", "保存");
                //保存图片
                saveQualityCheckImgList(standardBean.imgList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新
     *
     * @param standardList
     * @param mStepId
     * @param JJId
     */
    public static void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standardList, String mStepId, String JJId) {
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean bean : standardList) {
            bean.stepId = mStepId;
        }
        // Deleting before saving means only the rows in standardList remain for this step;
        // swapping the two calls would erase the rows just saved.
        deleteQualityCheckList(mStepId);
        saveQualityCheckList(standardList, mStepId, JJId);
    }


    /**
     * 删除工序的方案
     *
     * @param mStepId
     */
    public static void deleteQualityCheckList(String mStepId) {
        try {
            // Removes the standards and then the images stamped with this stepId; if the first
            // delete throws, the second is skipped and the broad catch hides the failure.
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, WhereBuilder.b("stepId", "=", mStepId));
            DBHelper.db.delete(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class, WhereBuilder.b("stepId", "=", mStepId));
            CL.e("StandardBean", "删除");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void deleteStandardImgById(String img_id) {
        try {
            // img_id is used as the primary key value of the image table.
            DBHelper.db.deleteById(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class, img_id);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 保存不达标的图片
     *
     * @param standardImgBeen
     */
    public static void saveQualityCheckImgList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgBeen) {

        try {
            // Saves or updates the whole list in one call; a failure is printed and not reported
            // to the caller.
            DBHelper.db.saveOrUpdate(standardImgBeen);

        } catch (DbException e) {
            e.printStackTrace();

        }
    }

    /**
     * 保存单张不达标的图片
     *
     * @param standardImgBean
     */
    public static void saveQualityCheckImgBean(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean) {

        try {
            DBHelper.db.saveOrUpdate(standardImgBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取标准下的图片列表
     *
     * @param standardId
     * @return
     */
    public static List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> getQualityCheckImgList(String standardId) {

        try {
            // Returns the images whose standardId matches; the catch path returns null.
            return DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class)
                    .where("standardId", "=", standardId).findAll();
        } catch (DbException e) {
            e.printStackTrace();

        }
        return null;

    }


    /**
     * 获取得方案列表
     *
     * @param stepId
     * @return
     */
    public static List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> getQualityCheckList(String stepId) {

        try {
            // Runs one image query per standard, so the work grows with the number of standards
            // for the step.
            List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standards = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class).where("stepId", "=", stepId).findAll();
            if (standards != null) {
                Log.e("LocalQualityCheckServices", "------------standards=" + standards.size());
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : standards) {
                    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgs = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class)
                            .where("standardId", "=", standard.standardId).findAll();
                    if (standardImgs != null) {
                        Log.e("LocalQualityCheckServices", "------------standards需要上传的图片=" + standardImgs.size());
                    } else {
                        Log.e("LocalQualityCheckServices", "------------standards 没有需要上传的图片需要上传的图");

                    }
                    // Leaves imgList as an empty list rather than null, so callers can iterate it
                    // directly.
                    standard.imgList = standardImgs == null ? new ArrayList<>() : standardImgs;
                }
            } else {
                Log.e("LocalQualityCheckServices", "------------standards大小为null");
            }
            return standards;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 标准行id
     *
     * @param standardId
     */
    public static WorkSiteResponse.JJListBean.CraftStepBean.StandardBean getStandardBeanById(int standardId) {
        try {
            // findById looks the standard up by its primary key value, while its images are then
            // matched on the standard's standardId field.
            WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standards = DBHelper.db.findById(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, standardId);
            if (standards != null) {
                List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgs = DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean.class)
                        .where("standardId", "=", standards.standardId).findAll();
                standards.imgList = standardImgs == null ? new ArrayList<>() : standardImgs;
                return standards;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 更新数据库 standardBean的qualityProblemId
     *
     * @param standardId
     * @param qualityProblemId
     */
    public static void updateQualityProblemId(String standardId, String qualityProblemId) {

        KeyValue value = new KeyValue("qualityProblemId", qualityProblemId);
        try {
            // Sets only qualityProblemId, and on every standard row whose standardId matches.
            DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class, WhereBuilder.b("standardId", "=", standardId), value);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回stepId下不合格标准的数量
     *
     * @param stepId
     * @return
     */
    public static int getQualityCheckListnum(int stepId) {
        try {
            // count() returns a long that is cast to int; a failure returns 0, the same as a step
            // with no rows.
            return (int) DBHelper.db.selector(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.class).where("stepId", "=", stepId).count();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
