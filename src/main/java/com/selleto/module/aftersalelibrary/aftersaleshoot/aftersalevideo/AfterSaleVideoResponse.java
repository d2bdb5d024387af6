/*
 * Holds the server reply for the video list: a list of videos and a list of strings, on top of the
 * status and message fields of BaseResponse. VideoBean is both an xUtils table row and the item
 * the presenter shows; type tells remote items from local ones, and videoUrl decides equality.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class AfterSaleVideoResponse extends BaseResponse {

    public List<VideoBean> videoList;
    public List<String> standardShoot;

    @Table(name = "AfterSaleVideo")
    static class VideoBean {
        @Column(name = "stepId")
        public int stepId;
        @Column(isId = true, name = "id")
        public int id;
        @Column(name = "videoUrl")
        public String videoUrl;
        @Column(name = "videoImg")
        public String videoImg;

        /**
         * 0 代表远程数据
         * 1 代表本地数据
         */
        public int type;
        /**
         * Selection state for the list screen. It has no Column annotation, so it is not a table
         * column.
         */
        public boolean isChecked;

        public boolean isRemote() {
            return type == 0;
        }

        /**
         * Two beans are equal when their videoUrl strings match, whatever their id, type or
         * selection.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof AfterSaleVideoResponse.VideoBean) {
                AfterSaleVideoResponse.VideoBean videoBean = (VideoBean) obj;
                if (videoBean.videoUrl.equals(this.videoUrl)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
