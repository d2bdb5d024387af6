/*
 * Server reply for the work-site video list: shooting standards as strings, plus video entries of
 * the same VideoBean type that the presenter also builds for local clips.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_video;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorkSiteVideoResponse extends BaseResponse{


    public List<String> standardShoot;

    public List<VideoBean> videoList;


    static class VideoBean {

        public boolean isChecked;
        //0 表示网络视频，1表示本地视频
        public int type;
        public String videoImg;
        public String videoUrl;

        public boolean isRemote(){
            return type == 0;
        }

        @Override
        public boolean equals(Object o) {
            if(o instanceof VideoBean){
                VideoBean v = (VideoBean)o;
                // Two beans are equal when their videoUrl strings match, whatever their type or
                // check state.
                return v.videoUrl.equals(this.videoUrl);
            }
            return false;
        }
    }
}
