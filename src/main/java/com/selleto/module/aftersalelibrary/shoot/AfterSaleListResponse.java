/*
 * Gson maps the after-sale list reply to this class: the "datas" key becomes a list of entries.
 * Each entry carries a project, its owner's contact details, the after-sale contact, the price,
 * the photo folder and a timeline of steps.
 */
package com.selleto.module.aftersalelibrary.shoot;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleListResponse extends BaseResponse {

    @SerializedName("datas")
    public List<AfterListBean> datas;

    public static class AfterListBean {

        public int JJId;
        public String JJName;
        public String ListingsImg;
        public int UserId;
        public String UserNickName;
        public String UserTel;
        public int AfterSalesId;
        public String AfterSalesName;
        public String AfterSalesTel;
        public String Price;
        public int PhotosFolderId;

        public int AfterSalesUserId;//售后直接接单人
        public int Status;//0未知 1待获取 2已获取
        /**
         * Each step is a plain name and date pair, kept as the server sends them.
         */
        public List<Step> Step;

        public static class Step {

            public String name;
            public String date;
        }
    }
}
