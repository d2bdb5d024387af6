/*
 * Response listing companies, each with a user id, store name, nickname and a count.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CCompanyResponse extends BaseResponse {

    /**
     * Gson fills this field from the JSON key "commpany".
     */
    @SerializedName("commpany")
    public List<CompanyBean> company;

    public static class CompanyBean {
        public int userId;
        public String mendianName;
        public String userNickName;
        public int num;

        /**
         * Sets only the id and the store name, so userNickName stays null and num stays zero.
         */
        public CompanyBean(int userId, String storeName) {
            this.userId = userId;
            this.mendianName = storeName;
        }
    }


}
