/*
 * Response model for fine queries, nested three levels deep: per-person summaries, then their fine
 * entries, then each entry's itemized records. The classes are Serializable so DatasBean and
 * FinesBean can travel as intent extras. The inner classes are not static, so serializing one also
 * writes its enclosing FineResultBean.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class FineResultBean extends BaseCustomerResponse implements Serializable {


    /**
     * Per-person summaries. The presenter reads the result code and message alongside this list.
     */
    public List<DatasBean> Data;

    public class DatasBean implements Serializable {
        public String user_id;
        public String user_name;
        public String fine_amount;
        public String role;
        /**
         * Read by the list screen as its adapter data.
         */
        public List<FinesBean> fine;
    }

    public class FinesBean implements Serializable {
        public String id;
        public String name;
        public String num;
        public String fine_amount;
        /**
         * Read by the detail screen as its row data.
         */
        public List<FineDetailsBean> fine_detail;
    }

    public class FineDetailsBean implements Serializable {
        public String customer_id;
        public String customer_name;
        public String houses_name;
        public String progress_1;
        public String progress_2;
        public String date;
        public String fine_amount;
        /**
         * Written by the detail adapter during binding to record whether the row shows its date
         * header.
         */
        public boolean showTimer;
    }
}
