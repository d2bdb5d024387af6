/*
 * Base response carrying, under datas, one object of integer fine settings with short field names,
 * plus a user id and several review-related amounts and times.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class FineSettingResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {

        public int yanqi;
        public int wysqianyq;
        public int tousu;
        public int lctxwcz;
        public int chapin;
        public int gdyq;
        public int wyshouyq;
        public int noVideoAndImg;
        public int noVideo;
        public int wqzyq;
        public int noZGImg;
        public int fewGongDi;
        public int gongdi;
        public int noImg;
        /**
         * The Gson annotation maps the payload key noUpload onto this differently named field, so
         * renaming the field does not change the key it reads.
         */
        @SerializedName("noUpload")
        public int unupload;
        public int belowStandard;
        public int videoTimes;
        public int fewImg;

        public int userid;
        public int ShootingAudit;
        public int ProblemConfirmMoney;
        public int ProblemConfirmTime;
        public int OtherMaterialAudit;
        public int ConfirmPhotosFolder;

    }
}
