/*
 * Response body for a customer node setting request. Data holds the nodes, and each node keeps its
 * id, name, score and series_number as strings with read-only getters, except that series_number
 * can be set.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Nodes of one follow-up strategy with their series number and score.
 */
public class CustomerNodeSettingResponse extends BaseCustomerResponse {

    public List<DataBean> Data;

    /**
     * Natural order is by series number, highest first (the screen sorts, then reverses).
     */
    public static class DataBean implements Comparable<DataBean> {
        private String id;
        private String name;
        private String score;
        private String series_number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getSeries_number() {
            return series_number;
        }

        public void setSeries_number(String series_number) {
            this.series_number = series_number;
        }

        @Override
        public int compareTo(DataBean o) {
            // The other node's number is compared with this one's, which reverses the usual order.
            // For this = 5 and o = 3, Integer.compare(3, 5) is negative, so 5 sorts first. Both
            // numbers are parsed on every comparison, so a null or non-numeric series_number
            // throws NumberFormatException during a sort.
            return Integer.compare(Integer.parseInt(o.series_number), Integer.parseInt(series_number));
        }
    }
}
