/*
 * A response body whose list is read from the JSON key "commpany" into company through Gson's
 * SerializedName.
 */
package com.selleto.lib.cityselector.bean;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyResponse extends BaseResponse {

    @SerializedName("commpany")
    public List<CompanyBean> company;

    public static class CompanyBean {


        /**
         * Only userId and mendianName are set here, so userNickName stays null and num stays 0.
         */
        public CompanyBean(int userId, String mendianName) {
            this.userId = userId;
            this.mendianName = mendianName;
        }

        public int    userId;
        public String mendianName;
        public String userNickName;
        public int    num;
    }
}
