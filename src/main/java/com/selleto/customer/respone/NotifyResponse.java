/*
 * Reply holding each node of a strategy. Some fields are read-only and others have setters, so a
 * screen can edit a node and send the list back.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Nodes of a follow-up strategy with their reminder day, fine, reward and warning day. The list is
 * sent back whole as JSON on update.
 */
public class NotifyResponse extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Serializable so one node can be handed to ModifyNoteActivty as "DataBean".
     */
    public static class DataBean implements Serializable {
        /**
         * name, nodeTotal and the fist_ fields have only getters, so edits never change them.
         */
        private String name;
        private int nodeTotal;
        private String fist_name;
        private String fist_detail_id;
        /**
         * Id of this node's strategy detail, read only.
         */
        private String celue_detail_id;
        /**
         * Ids and names are separate strings with separate setters, so code that changes the
         * chosen roles must set both to keep them in step.
         */
        private String role_ids;
        private String role_names;
        /**
         * A string, unlike warning_day, which is an int; callers convert as needed.
         */
        private String day;
        /**
         * A double, so a fine may be fractional, e.g. 0.5; reward is a whole number.
         */
        private double fine;
        private int reward;
        private int warning_day;

        public String getName() {
            return name;
        }

        public int getNodeTotal() {
            return nodeTotal;
        }

        public String getFist_name() {
            return fist_name;
        }

        public String getFist_detail_id() {
            return fist_detail_id;
        }

        public String getCelue_detail_id() {
            return celue_detail_id;
        }

        public String getRole_ids() {
            return role_ids;
        }

        public void setRole_ids(String role_ids) {
            this.role_ids = role_ids;
        }

        public String getRole_names() {
            return role_names;
        }

        public void setRole_names(String role_names) {
            this.role_names = role_names;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public double getFine() {
            return fine;
        }

        public void setFine(double fine) {
            this.fine = fine;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getWarning_day() {
            return warning_day;
        }

        public void setWarning_day(int warning_day) {
            this.warning_day = warning_day;
        }
    }
}
