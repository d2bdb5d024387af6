/*
 * Gson model of the after-sale detail response: status and message come from BaseResponse, and the
 * record itself sits under the JSON key AfterList.
 */
package com.selleto.module.aftersalelibrary.detail;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleDetailResponse extends BaseResponse {

    /**
     * Without this annotation Gson would look for a key named info; the record is read from
     * AfterList instead.
     */
    @SerializedName("AfterList")
    public AfterSale info;






    /**
     * These fields carry no annotations, so each JSON key must match the field name exactly, case
     * included; the presenter passes the yezhu fields to the owner sections of the view and the af
     * fields to the after-sale person sections.
     */
    public static class AfterSale {

        public int jjId;
        public String jjName;
        public String roomNumber;
        public String yezhuName;
        public String yezhuTel;
        public String address;
        public String listingsImg;
        public String yezhuSay;
        public String yezhuAddDate;
        public int yezhuPhotosFolderId;
        public int yezhuUserId;
        public String afName;
        public String afTel;
        public String afVideo;
        public String afIntro;
        public int afUserId;
        public int afPhotosFolderId;
        public float afAverageScore;
        public AssessInfoBean assessInfo;
        public List<YezhuImgBean> yezhuImg;
        public List<AfImgBean> afImg;
        public String afUserImg;


        /**
         * Gson matches these capitalised names as they stand, so the JSON keys must be capitalised
         * the same way.
         */
        public static class AssessInfoBean {

            public int AssessId;
            public String AssessCon;
            public String CreateDate;
            public List<AssessListBean> AssessList;

            public static class AssessListBean {

                public int AssessId;
                public String AssessName;
                public int Score;
            }
        }

        public static class YezhuImgBean {

            public String imgUrl;
        }

        public static class AfImgBean {

            public String imgUrl;
        }
    }
}
