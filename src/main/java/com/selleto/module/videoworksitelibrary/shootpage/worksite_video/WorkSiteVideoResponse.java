/*
 * Holds the server reply for a step's videos: the shoot standard lines and the video list, whose
 * entries are also stored in the CraftVideo table and reused as on-screen list items.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_video;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class WorkSiteVideoResponse extends BaseResponse {

    public List<String> standardShoot;
    public List<VideoBean> videoList;

    @Table(name = "CraftVideo")
    public static class VideoBean {
        /**
         * Only the annotated fields are stored; isChecked, type and the upload fields load as
         * defaults, so cached rows have type 0 and count as remote.
         */
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "stepId")
        public int stepId;
        @Column(name = "videoUrl")
        public String videoUrl;
        @Column(name = "videoImg")
        public String videoImg;
        //视频时长
        @Column(name = "videoDuration")
        public int VideoDuration;
        //是否被选中
        public boolean isChecked;
        //是否远程：0 远程  1 本地
        public int type;
        //上传状态
        public int uploadState;
        //上传进度
        public int uploadProgressbar;

        public boolean isRemote() {
            return type == 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Beans are equal when their videoUrl strings match; the other bean's videoUrl must
            // not be null.
            if(obj instanceof VideoBean){
                VideoBean vb = (VideoBean) obj;
                return vb.videoUrl.equals(this.videoUrl);
            }else{
                return false;
            }

        }
    }
}
