/*
 * Lazily created singleton that writes PhotoAnalytics records to the shared xUtils database. It
 * can save or update one record or a list, and delete a record using its local path as the id.
 * Database errors are printed and swallowed, so callers get no signal that a write failed.
 */
package com.selleto.module.videoworksitelibrary.analytics;

import com.selleto.lib.common.db.DBHelper;

import java.util.List;

import org.xutils.ex.DbException;

public class PhotosAnalyticsHelper {

    private static PhotosAnalyticsHelper instance;

    public static PhotosAnalyticsHelper getInstance() {
        if (null == instance) {
            instance = new PhotosAnalyticsHelper();
        }
        return instance;
    }

    public void saveOrUpdateLog(PhotoAnalytics photoAnalytics) {
        try {
            DBHelper.db.saveOrUpdate(photoAnalytics);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateLog(List<PhotoAnalytics> photoAnalytics) {
        try {
            DBHelper.db.saveOrUpdate(photoAnalytics);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local path is used here as the record's primary key value.
     */
    public void delete(String localPath) {
        try {
            DBHelper.db.deleteById(PhotoAnalytics.class, localPath);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void uploadLogsToServer() {

    }
}
