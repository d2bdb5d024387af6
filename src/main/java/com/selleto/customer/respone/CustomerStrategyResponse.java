/*
 * Reply listing strategies as id and name pairs.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Follow-up strategies of the company.
 */
public class CustomerStrategyResponse extends BaseCustomerResponse {

    public List<DataBean> Data;

    public static class DataBean {
        /**
         * The id of the chosen strategy keys the later settings requests.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
