/*
 * Reply holding phone reminder settings, grouped by node. Each role holds a remind day, a call
 * duration and a fine, and all three have setters so the screen can edit them in place.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Phone-call reminder settings of a strategy: one group per node, each with its roles. The screen
 * edits the values in place and sends the whole list back as JSON, ids included.
 */
public class CustomerPhoneNotifyResponse extends BaseCustomerResponse {

    public List<DataBean> Data;

    public static class DataBean {
        /**
         * No getter; kept so the id goes back unchanged when the list is sent.
         */
        private String id;
        private String name;
        private List<RoleBean> role;

        public String getName() {
            return name;
        }

        public List<RoleBean> getRole() {
            return role;
        }

        public static class RoleBean {
            /**
             * Also has no getter; it is kept only so it is sent back.
             */
            private String id;
            private String name;
            /**
             * Only remind_day, duration and fine have setters; names and ids stay as received.
             */
            private int remind_day;
        /**
         * Call duration the role must meet; unlike the text settings, only phone roles have it.
         */
        private int duration;
            private int fine;

            public String getName() {
                return name;
            }

            public int getRemind_day() {
                return remind_day;
            }

            public void setRemind_day(int remind_day) {
                this.remind_day = remind_day;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getFine() {
                return fine;
            }

            public void setFine(int fine) {
                this.fine = fine;
            }
        }
    }
}
