/*
 * Holds the reply of the daily reminder request: three reminder lists of one bean type plus a
 * block of three ranking numbers, read by TodayRemindPresenter.
 */
package com.selleto.customer.mvp;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class TodayRemindResponse extends BaseCustomerResponse implements Serializable {

    /**
     * Null when the reply carries no data; the presenter checks for this before reading any list.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Any of these four may be null; the presenter skips a null list and a null Statistical.
         */
        private StatisticalBean Statistical;
        private List<RemindBean> Remind;
        private List<RemindBean> RemindProject;
        private List<RemindBean> TelRemind;

        public StatisticalBean getStatistical() {
            return Statistical;
        }

        public void setStatistical(StatisticalBean Statistical) {
            this.Statistical = Statistical;
        }

        public List<RemindBean> getRemind() {
            return Remind;
        }

        public void setRemind(List<RemindBean> Remind) {
            this.Remind = Remind;
        }

        public List<RemindBean> getRemindProject() {
            return RemindProject;
        }

        public void setRemindProject(List<RemindBean> RemindProject) {
            this.RemindProject = RemindProject;
        }

        public List<RemindBean> getTelRemind() {
            return TelRemind;
        }

        public void setTelRemind(List<RemindBean> TelRemind) {
            this.TelRemind = TelRemind;
        }

        public static class StatisticalBean implements Serializable {

            /**
             * Passed whole to the ranking view; each field stays 0 when it is not set.
             */
            public int DepositRanking;
            public int DepositProbabilityRanking;
            public int OutputvalueRanking;
        }

        /**
         * One reminder row; the same type serves Remind, RemindProject and TelRemind, and delay
         * sends several of its fields back to the server.
         */
        public static class RemindBean implements Serializable {
            public int delay_id;
            public int duration;
            public String user_id;
            public String remind_date;
            public String user_name;
            public String delay_date;
            public String explain;
            public String finish;
            public String id;
            public String celue_detail_id;
            public String tel_min_duration;
            public String tel;
            public String customer_tel;
            public String timeout;
            public String fine_total;
            public String intro;
            public String role_name;
            public String RemindKey;
            /**
             * Read through getKey, which fills it in on first use.
             */
            private String Key;

            // Falls back to RemindKey, then to an empty string, when no key is set
            public String getKey() {
                // The fallback is written into Key, so after the first call a later change to
                // RemindKey is not seen; with Key null and RemindKey "a", the call returns "a" and
                // keeps it.
                if (Key == null || TextUtils.isEmpty(Key)) {
                    if (RemindKey != null && !TextUtils.isEmpty(RemindKey)) {
                        Key = RemindKey;
                    } else {
                        Key = "";
                    }
                }
                return Key;
            }

            public void setKey(String key) {
                Key = key;
            }

            public String customer_id;
            public String progress_1;
            public String progress_2;
            public String fine;
            public String type;
            public String Title;
            public int Value;
            public String manyidu;
            public String customer_name;
            public String progressid_1;
            public String progressid_2;
        }
    }
}
