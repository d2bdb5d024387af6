package com.selleto.module.videoworksitelibrary.analytics;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Upload log of one photo, keyed by its local path.
 */
@Table(name = "PhotoAnalytics")
public class PhotoAnalytics {

    @Column(name = "localPath", isId = true)
    private String localPath;
    @Column(name = "remotePath")
    private String remotePath;
    @Column(name = "imageId")
    private String imageId;
    @Column(name = "uploadDate")
    private String uploadDate;

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}
