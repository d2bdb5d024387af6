/*
 * Reply listing a user's attitude labels, each with its id, owner and text.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Customer attitude (satisfaction) labels; UserId 0 marks a default label that can't be deleted.
 */
public class SettingSatisfactionBean extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Id of the label, used to pick or delete it.
         */
        private int Id;
        /**
         * Owner of the label; only getters exist for the reply fields.
         */
        private int UserId;
        private String Attitude;
        /**
         * Selection flag; set on the client only.
         */
        private boolean check;

        public int getId() {
            return Id;
        }

        public int getUserId() {
            return UserId;
        }

        public String getAttitude() {
            return Attitude;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
