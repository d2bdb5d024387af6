/*
 * Reply listing the customers of one listing, with house type, style and node name per row.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Customers of one listing (housing estate) with their house type, style and current node.
 */
public class ListingscustomerBean extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * All fields are strings with getters only; rows are read-only.
         */
        private String listings_name;
        private String house_type;
        private String style;
        private String node_name;

        public String getListings_name() {
            return listings_name;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getStyle() {
            return style;
        }

        public String getNode_name() {
            return node_name;
        }
    }
}
