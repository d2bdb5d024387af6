/*
 * Read-only holder for one page: customer is the list of rows, and statistics and finish hold the
 * summary figures, all with getters and no setters. Each row keeps figures such as count and
 * progress as strings, and its pictures as a list of one-field Headimg objects.
 */
package com.daltavia.app.modules.crm.customer_list;

import java.util.List;

/**
 * One page of the customer list, with the counts and the month's progress shown above it.
 */
public class CustomerResponse {
    private List<Customer> customer;
    private Statistics statistics;
    private Finish finish;

    public List<Customer> getCustomer() {
        return customer;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public Finish getFinish() {
        return finish;
    }

    public static class Customer {
        /**
         * Each entry wraps a single headimg string, read as getHeadimg().get(i).getHeadimg().
         */
        private List<Headimg> headimg;
        private String tel;
        private String count;
        private String data;
        private String progress;

        public List<Headimg> getHeadimg() {
            return headimg;
        }

        public String getTel() {
            return tel;
        }

        public String getCount() {
            return count;
        }

        public String getData() {
            return data;
        }

        public String getProgress() {
            return progress;
        }

        public static class Headimg {
            private String headimg;

            public String getHeadimg() {
                return headimg;
            }
        }
    }

    public static class Statistics {
        private String quanbu;

        public String getQuanbu() {
            return quanbu;
        }
    }

    public static class Finish {
        /**
         * e.g. "40%"
         */
        private String percentage;

        /**
         * The percent sign is part of the string, so it has to be stripped before the value is
         * parsed as a number.
         */
        public String getPercentage() {
            return percentage;
        }
    }
}
