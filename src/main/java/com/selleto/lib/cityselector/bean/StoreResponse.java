/*
 * Has the same shape as CompanyResponse: a list read from the JSON key "commpany" into company,
 * with each StoreBean holding a user and its details.
 */
package com.selleto.lib.cityselector.bean;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreResponse extends BaseResponse {

    @SerializedName("commpany")
    public List<StoreBean> company;

    public static class StoreBean {


        /**
         * Only userId and mendianName are set here, so userNickName stays null and num stays 0.
         */
        public StoreBean(int userId, String mendianName) {
            this.userId = userId;
            this.mendianName = mendianName;
        }

        public int    userId;
        public String mendianName;
        public String userNickName;
        public int    num;
    }
}
