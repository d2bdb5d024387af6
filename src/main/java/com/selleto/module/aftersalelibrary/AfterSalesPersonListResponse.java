/*
 * Gson-mapped response for the after-sales staff list; each entry carries an id, a name and a
 * check flag, which defaults to false when missing from the JSON.
 */
package com.selleto.module.aftersalelibrary;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSalesPersonListResponse extends BaseResponse {

    @SerializedName("datas")
    public List<DataBean> datas;

    public static class DataBean {
        public int Id;
        public String Name;
        public boolean isCheck;
    }
}
