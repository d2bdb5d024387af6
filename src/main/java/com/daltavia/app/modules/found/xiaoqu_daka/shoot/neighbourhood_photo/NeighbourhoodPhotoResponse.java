/*
 * Maps the server's photo-diary reply, which holds the diary's time, address, ids and its image
 * list. `NeighbourhoodPhotoPresenter` reuses the image item class for local files and keeps the
 * check and upload state on it.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class NeighbourhoodPhotoResponse extends BaseResponse {

    public JsonForumsBean JsonForums;

    public static class JsonForumsBean {

        public String DataTime;
        public String Address;
        public String ForumId;
        public String ForumCon;
        public String ListingName;
        public List<ConImgBean> ConImg;

        /**
         * The presenter fills `name`, `isChecked` and the upload fields itself for local files.
         */
        public static class ConImgBean {
            /**
             * type : {1本地图片，0网络图片}
             */

            public int type = 0;
            public String bigImg;
            public String imgUrl;
            public String PhotosId;
            /**
             * Server items start unchecked, while the presenter sets local items to checked.
             */
            public boolean isChecked = false;
            public String name;
            /**
             * Defaults to empty, so the preview's `PhotoBean` gets no null voice URL or
             * description when they are absent.
             */
            public String MP3Url = "";
            public String PictureDesc = "";
            //上传进度
            public int uploadProgress;
            //上传状态
            public int uploadStatus;
        }
    }
}
