/*
 * Persists worksite photo records in the local database through DBHelper.db: saving stamps each
 * record with its step and JJId, reading selects by stepId, deleting removes rows by stepId and
 * type. Every method catches DbException and only prints it, so callers never see a database
 * failure.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalWorksitePhotoService {

    public static void saveWorksitePic(List<WorkSitePhotoResponse.JJImgListBean> jjImgListBeen,String stepId,String jjId) {
        try {
            for (WorkSitePhotoResponse.JJImgListBean worksiteItem :
                    jjImgListBeen){
                // Mutates the caller's beans before saving, so getWorkSitePic(stepId) later finds
                // them by the same stepId.
                worksiteItem.JJId=jjId;
                worksiteItem.stepId=stepId;
            }
            DBHelper.db.saveOrUpdate(jjImgListBeen);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<WorkSitePhotoResponse.JJImgListBean> getWorkSitePic(String stepId) {
        List<WorkSitePhotoResponse.JJImgListBean> imgListBeen;
        try {
            imgListBeen = DBHelper.db.selector(WorkSitePhotoResponse.JJImgListBean.class).where("stepId", "=", stepId).findAll();
            // A null result is replaced with an empty list, so callers never receive null.
            if (imgListBeen == null) {
                imgListBeen = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            // On a database error the method also returns an empty list.
            imgListBeen = new ArrayList<>();
        }
        return imgListBeen;
    }
    public static void deleteWorksitePic(String stepId){
        try {
            // Rows are removed only when stepId equals the argument and type is 0; other types for
            // the same step remain.
            DBHelper.db.delete(WorkSiteResponse.JJListBean.class, WhereBuilder.b("stepId", "=", stepId).and("type","=",0));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
