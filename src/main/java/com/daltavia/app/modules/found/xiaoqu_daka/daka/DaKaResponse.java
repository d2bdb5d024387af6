/*
 * Holds the sign-in list response as parsed into public fields. Each entry carries its poster, id,
 * text, time, address, images and a type code.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DaKaResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public AUsersBean AUsers;
        public String ForumId;
        public String ForumCon;
        public String DataTime;
        public String Address;
        /**
         * Only the first three of these images are shown in a list row.
         */
        public List<ConImgBean> ConImg;
        /**
         * The last character decides whether editing from the list uploads the location: "0" means
         * no.
         */
        public String Type;

        public static class AUsersBean {

            public String img;
            public String Name;
            public String Roel;

        }

        public static class ConImgBean {

            public String Imgs;

        }
    }
}
