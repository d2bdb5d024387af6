/*
 * Reply of the fan fission summary, with the reward money and fan, order and user counts in one
 * row.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Fan fission summary: reward money, today's and total fans, signed orders and users.
 */
public class FansFissionDataBean extends BaseResponse {

    /**
     * The reply's row list; callers read the figures from one row of it.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * The only fractional figure; all the counts are ints.
         */
        private double Money;
        private int Jinrifans;
        private int Zongfans;
        private int Qiandanshu;
        private int UserTotal;

        public double getMoney() {
            return Money;
        }

        public int getJinrifans() {
            return Jinrifans;
        }

        public int getZongfans() {
            return Zongfans;
        }

        public int getQiandanshu() {
            return Qiandanshu;
        }

        public int getUserTotal() {
            return UserTotal;
        }
    }
}
