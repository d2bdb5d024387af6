/*
 * Response model for the monthly statistics request: Data holds one DataBean per row, with values
 * and comma-separated id lists kept as strings.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class MonthlyStatisticsBean extends BaseCustomerResponse implements Serializable {

    /**
     * Public field named in capitals, filled from the response body and passed as is to the View's
     * loadDate or loadRefreshDate.
     */
    public List<DataBean> Data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing MonthlyStatisticsBean.
     */
    public class DataBean implements Serializable{



        /**
         * dongtaiIds : 4,5
         * sidanIds : 1,2,3
         * progress : 2
         * sidan : 50
         * zhuangtaiIds : 4,5
         * dongtai : 625
         * celue : 12
         * index : 0
         * zhuangtai : 524
         */


        public String dongtaiIds;
        public String sidanIds;
        public String progress;
        public String sidan;
        public String zhuangtaiIds;
        public String dongtai;
        public String celue;
        /**
         * The only field typed as int; every other row value is a String even when it holds a
         * number.
         */
        public int index;
        public String zhuangtai;
    }
}
