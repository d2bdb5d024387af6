/*
 * Response type whose Data is a list of DataBean rows, each holding an int index plus string
 * fields. Most of those fields are paired with a matching "Ids" string.
 */
package com.selleto.found.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class MonthlyStatisticsBean extends BaseCustomerResponse implements Serializable {
    public List<DataBean> Data;

    public class DataBean implements Serializable {
        public int index;
        public String sidan;
        public String sidanIds;
        public String zhuangtai;
        public String zhuangtaiIds;
        public String dongtai;
        public String dongtaiIds;
        public String celue;
        public String progress;
    }
}
