/*
 * Stores a step's server photo records in the shared xUtils database. Saving stamps each bean with
 * its step and JJ ids before upserting. Reading returns all rows for a step, and deleting removes
 * only the step's type 0 rows. Database errors are printed and swallowed, so callers never see
 * them.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import com.selleto.lib.common.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalAfterSalePictureService {
    public static void saveAfterSalePicture(List<AfterSalePictureResponse.JJImgListBean> beans, String stepId, String JJId) {
        try {
            // Stamping before the upsert lets getAfterSalePicture find these rows by stepId and
            // lets the delete below match them.
            for (AfterSalePictureResponse.JJImgListBean bean:beans){
                bean.JJId = JJId;
                bean.stepId = stepId;
            }
            // Rows whose PhotosId already exists are updated instead of duplicated.
            DBHelper.db.saveOrUpdate(beans);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<AfterSalePictureResponse.JJImgListBean> getAfterSalePicture(String stepId){
        try {
            // findAll can yield null when nothing matches. Both that case and an exception produce
            // an empty list, so callers can append to it.
            List<AfterSalePictureResponse.JJImgListBean> beans = DBHelper.db.selector(AfterSalePictureResponse.JJImgListBean.class).where("stepId","=",stepId).findAll();
            if (beans == null)
                return new ArrayList<>();
            return beans;                                                   //find all
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
    public static void deleteAfterSalePicture(String stepId){                 //delete the step's online pics
        try {
            // Rows of any other type for the step are kept.
            DBHelper.db.delete(AfterSalePictureResponse.JJImgListBean.class, WhereBuilder.b(
                    "stepId","=",stepId).and("type","=",0));                        //wherebuilder
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
