/*
 * Customer response envelope whose Data list is reached only through its getter and setter. Each
 * entry pairs a customer with a handling user, two progress stages with their sort orders,
 * reminder, duration and timeout values, and fine amounts.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class CustomerNoOperaResponse extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public static class DataBean {
        public String id;
        public String customer_id;
        public String celue_detail_id;
        public String customer_name;
        public String customer_tel;
        public String user_id;
        public String user_name;
        public String progress_1;
        public String progress_2;
        /**
         * The first stage id is an int while the second, a few lines below, is a String, so the
         * two cannot be compared directly.
         */
        public int progressid_1;
        public String progressid_2;
        public String user_tel;
        public int sort_1;
        public int sort_2;
        public String remind_date;
        public String tel_min_duration;
        public String timeout;
        public String fine_total;
        public String fine;
        public String type;
        public String finish;
        public String explain;
        public String manyidu;
        public String rolename;
    }
}
