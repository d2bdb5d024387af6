/*
 * Response model for a quality list request. It adds to the BaseResponse fields the user, shoot
 * type, explanation text and photo folder details. It also holds a nested video description and
 * the photo standards, which reuse the work-site step standard model.
 */
package com.selleto.lib.shootcommonlibrary.worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class QualityListResponse extends BaseResponse {
    public String UserId;
    public int AboutShootType;
    public int IsRedEnvelope;
    public String Explain;
    public VideoInfoBean VideoInfo;
    public List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standard;
    public class VideoInfoBean {
        public String VideoImg;
        public String VideoUrl;
        public int VideoDuration;
        public List<String> StandardShoot;
        public long VideoShootRecordSecond;
    }

    public int AboutPhotosFolderId;
    public int AboutPhotosFolderFun;
    public String PhotosName;
    public String ParentPhotosName;
}
