/*
 * Response body for a ranking request, where Data holds one DataBean row per user with totals, two
 * rankings, two values and a probability with its own ranking, and the field names match the JSON
 * keys listed below.
 */
package com.selleto.module.worksitelistlibrary.ranking.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class RankingDataBean extends BaseCustomerResponse implements Serializable {

    /**
     * UserId : 0
     * UserNickName :
     * OutputvalueTotal : 0
     * DepositTotal : 0
     * OutputvalueRanking : 0
     * DepositRanking : 0
     * Outputvalue : 1
     * Deposit : 0
     * Total : 1
     * DepositProbabilityRanking : 1
     * DepositProbability : 100
     */

    public List<DataBean> Data;

    public class DataBean implements Serializable{
        public int UserId;
        public String UserNickName;
        public int OutputvalueTotal;
        public int DepositTotal;
        public int OutputvalueRanking;
        public int DepositRanking;
        /**
         * Outputvalue, Deposit and DepositProbability are double, while the other counters and
         * rankings are int.
         */
        public double Outputvalue;
        public double Deposit;
        public int Total;
        public int DepositProbabilityRanking;
        public double DepositProbability;
    }
}
