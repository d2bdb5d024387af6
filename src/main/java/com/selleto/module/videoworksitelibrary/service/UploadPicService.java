/*
 * Upload service that takes its upload controller from VWLHelper and, after each successful
 * upload, writes the result back into the analytics entry stored for that file. The entry is
 * looked up with the local file path as its id, then given the remote path, image id and current
 * time as upload date, and saved through PhotosAnalyticsHelper.
 */
package com.selleto.module.videoworksitelibrary.service;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.uploadservice.model.PhotoUploadController;
import com.selleto.lib.uploadservice.service.UploadService;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.analytics.PhotoAnalytics;
import com.selleto.module.videoworksitelibrary.analytics.PhotosAnalyticsHelper;

import org.xutils.ex.DbException;

public class UploadPicService extends UploadService {


    @Override
    public PhotoUploadController getController() {
        return VWLHelper.getmPhotoController();
    }

    @Override
    protected void onUploadSuccess(String filePath, String resultImageId, String resultImagePath) {
        PhotoAnalytics photoAnalytics = null;
        try {
            photoAnalytics = DBHelper.db.findById(PhotoAnalytics.class, filePath);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A database error is only printed and then ends here, the same as a missing entry.
        if (photoAnalytics == null) return;
        //更新上传结果和上传时间
        photoAnalytics.setRemotePath(resultImagePath);
        photoAnalytics.setImageId(resultImageId);
        photoAnalytics.setUploadDate(DateUtils.formatDateAndTime(System.currentTimeMillis()));
        PhotosAnalyticsHelper.getInstance().saveOrUpdateLog(photoAnalytics);

    }
}
