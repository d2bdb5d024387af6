/*
 * Holds the parsed server reply for fine settings: the status fields come from BaseResponse, and
 * the datas object carries the setting values as public fields. The values are a mix of int and
 * String fields, and each is filled from the JSON key of the same name.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.fine;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class FineSettingResponse extends BaseResponse {
    /**
     * Filled from the JSON key datas. It is null if the reply has no such key.
     */
    public DatasBean datas;

    public static class DatasBean {
        public String chapin;
        public int gongdi;
        public String belowStandard;
        public String tousu;
        public int yanqi;
        public int fewGongDi;
        public int wyshouyq;
        public String fewImg;
        public String noImg;

        //未签字逾期罚款
        public int wqzyq;

        //工地逾期罚款
        public int gdyq;

        public int wysqianyq;

        public String ConfirmPhotosFolder;
        public String videoTimes;
        public String noVideo;
        public String noVideoAndImg;
        public String ProblemConfirmTime;
        public String ProblemConfirmMoney;
        /**
         * Gson reads the JSON key noUpload into this field, so the Java name can differ here.
         * Every other field must match its JSON key exactly, case included, as with
         * ConfirmPhotosFolder.
         */
        @SerializedName("noUpload")
        public String unupload;
        public String noZGImg;

        public String ReplyOwnerFine;
        public String ReplyOwnerStart;
        public String ReplyOwnerEnd;
        public String ReplyOwnerHour;
        public String UnfinishedSmallNodeFine;
        public String lctxwcz;
        //用户id
        public int userid;
        public String ShootingAudit;
        public String OtherMaterialAudit;
    }
}
