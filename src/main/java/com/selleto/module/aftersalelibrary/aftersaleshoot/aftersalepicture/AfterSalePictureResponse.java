/*
 * Response of the step photo list request. Each JJImgListBean serves both as a parsed server item
 * and as an xUtils table row; some of its fields are kept only in memory.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class AfterSalePictureResponse extends BaseResponse {

    public List<JJImgListBean> JJImgList;

    @Table(name = "JJImgListBean")
    public static class JJImgListBean {
        /**
         * PhotosId is the key and is not generated, so saveOrUpdate replaces a row that has the
         * same id.
         */
        @Column(isId = true, autoGen = false, name = "PhotosId")
        public String PhotosId = "";
        @Column(name = "ImgUrl")
        public String ImgUrl = "";
        @Column(name = "bigImg")
        public String bigImg = "";

        /**
         * Server items keep the default 0; the presenter marks folder scans with 1.
         */
        @Column(name = "type")
        public int type = 0;
        @Column(name = "stepId")
        public String stepId;
        public boolean isChecked = false;
        public String name;

        @Column(name = "JJId")
        public String JJId = "";
        @Column(name = "PictureDesc")
        public String PictureDesc = "";
        @Column(name = "MP3Url")
        public String MP3Url = "";

        public int uploadStatus;
        public int uploadProgress;

    }

}
