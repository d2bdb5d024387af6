/*
 * Response body for the account amounts: the BaseResponse fields plus a datas object holding the
 * total, not-received and received amounts as doubles.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;

public class AmountResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Fields are public and capitalised, and the getters and setters only read and write them.
     * Sums of these doubles are floating point, so they are not exact decimals.
     */
    public static class DatasBean {

        public double TotalAmount;
        public double NotReceived;
        public double Received;

        public double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            TotalAmount = totalAmount;
        }

        public double getNotReceived() {
            return NotReceived;
        }

        public void setNotReceived(double notReceived) {
            NotReceived = notReceived;
        }

        public double getReceived() {
            return Received;
        }

        public void setReceived(double received) {
            Received = received;
        }
    }
}
