/*
 * Gson maps the reply for one after-sale record to this class, under "datas". The record holds the
 * ids and names of the assigned staff, the responsible party, an intro and the rectification days.
 */
package com.selleto.module.aftersalelibrary.shoot;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AfterSalesInfoResponse extends BaseResponse {

    @SerializedName("datas")
    public AfterInfoBean datas;

    public static class AfterInfoBean {

        public int AfterSalesId;
        /**
         * Price is an int here, while the list reply carries it as a String.
         */
        public int Price;
        public int AfterSalesUserId;//售后主任
        public String AfterSalesUserName;
        public int AfterSalesClerkUserId;//售后专员
        public String AfterSalesClerkUserName;
        public int GcbUserId;//工程部
        public String GcbUserName;
        public String Responsible;
        public String Intro;
        public int RectifyDay;
    }
}
