/*
 * Response model for work-site photos: a list of photo entries, each also an xUtils row of the
 * JJImgListBean table. Fields without @Column, such as the checked flag, upload progress and
 * status, and name, stay in memory for the photo management screen and are not saved.
 */
package com.selleto.lib.shootcommonlibrary.worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 工地照片接口返回model
 */
public class WorkSitePhotoResponse extends BaseResponse {
    public List<JJImgListBean> JJImgList;

    @Table(name = "JJImgListBean")
    public static class JJImgListBean {
        /**
         * 0 两图模式  1 长图模式
         */
        @Column(name = "type")
        public int type = 0;
        /**
         * 用于工地图库照片管理页面，标识该照片是否处于勾选状态 本地使用
         */
        public boolean isChecked = false;
        /**
         * 本地上传图片进度
         */
        public int uploadProgress;
        /**
         * 本地上传图片状态
         */
        public int uploadStatus;
        /**
         * 用于工地图库照片管理页面，存储上传照片的名字  本地使用
         */
        public String name;

        /**
         * 图片对应阶段id
         */
        @Column(name = "stepId")
        public String stepId;

        /**
         * 本地使用字段 返回值里并无
         */
        @Column(name = "JJId")
        public String JJId = "";

        /**
         * The primary key comes from the server (autoGen false), so saving two entries with the
         * same PhotosId targets the same row.
         */
        @Column(name = "PhotosId", isId = true, autoGen = false)
        public String PhotosId = "";

        @Column(name = "ImgUrl")
        public String ImgUrl = "";

        /**
         * 大图路径  返回值里并无
         */
        @Column(name = "bigImg")
        public String bigImg = "";

        @Column(name = "MP3Url")
        public String MP3Url = "";

        @Column(name = "PictureDesc")
        public String PictureDesc = "";
    }
}
