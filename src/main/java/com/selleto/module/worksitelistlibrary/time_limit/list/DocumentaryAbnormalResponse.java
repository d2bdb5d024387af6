/*
 * Maps one page of overdue documentary steps: a code and message, then Data as a list with one
 * entry per step. Each entry gives the customer, the celue_detail step by id and name, and the
 * user with role and image. It also gives the fine with its explanation and id, the delay id and
 * days, and four times as server text. Everything here is read-only.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import java.util.List;

/**
 * Page of abnormal (overdue) documentary steps: {"Code","Message","Data":[...]}, Code 0 is success.
 */
public class DocumentaryAbnormalResponse {
    private int Code;
    private String Message;
    /**
     * Null unless the response carries Data, so check it before looping.
     */
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Field names match the response's keys as written, underscores and capitals included, since
     * nothing here renames them. The dates stay as text; nothing here parses them.
     */
    public static class DataBean {
        private int customer_id;
        private String name;
        private int celue_detail_id;
        private String celue_detail_name;
        private String username;
        private String rolename;
        private String userimg;
        private int fine;
        private String fine_explain;
        private int fineid;
        private int delay_id;
        private int delay_day;
        private String AddTime;
        private String StrRemindDate;
        private String StrCreateDate;
        private String StrEndDate;

        public int getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public int getCelue_detail_id() {
            return celue_detail_id;
        }

        public String getCelue_detail_name() {
            return celue_detail_name;
        }

        public String getUsername() {
            return username;
        }

        public String getRolename() {
            return rolename;
        }

        public String getUserimg() {
            return userimg;
        }

        public int getFine() {
            return fine;
        }

        public String getFine_explain() {
            return fine_explain;
        }

        public int getFineid() {
            return fineid;
        }

        public int getDelay_id() {
            return delay_id;
        }

        public int getDelay_day() {
            return delay_day;
        }

        public String getAddTime() {
            return AddTime;
        }

        public String getStrRemindDate() {
            return StrRemindDate;
        }

        public String getStrCreateDate() {
            return StrCreateDate;
        }

        public String getStrEndDate() {
            return StrEndDate;
        }
    }
}
