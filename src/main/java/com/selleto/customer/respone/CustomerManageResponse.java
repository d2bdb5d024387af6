/*
 * Reply listing managers, each with an id, a name and a checked flag.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Managers with their "true"/"false" right to see customers' follow-up details.
 */
public class CustomerManageResponse extends BaseCustomerResponse {

    public List<DataBean> Data;

    public static class DataBean {
        private String user_id;
        private String user_name;
        /**
         * A string, not a boolean; callers must compare the text, e.g.
         * "true".equals(getUser_checked()).
         */
        private String user_checked;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_checked() {
            return user_checked;
        }
    }
}
