/*
 * Base response whose datas list holds one entry per user, with fine, role, name, total and image.
 * Each entry carries a Details list of items with ids, photo folder, creation date and image and
 * video flags. ZenreLiaPresenter pages through this list.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class NewZenreLiaResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public String Fine;
        public String UserId;
        public int RoleId;
        public String RoleName;
        public String UserNickName;
        public int Total;
        public String Intro;
        public String UserImg;
        public List<DetailsBean> Details;

        public static class DetailsBean {

            public String JJId;
            public String JJName;
            public String PhotosName;
            public String ClassId;
            public String PositionId;

            public String PhotosFolderId;

            public String StrCreateDate;
            /**
             * The image and video flags arrive as strings, not booleans.
             */
            public String IsImg;
            public String IsVideo;
            public String Intro;



        }
    }
}
