/*
 * Data and every field of each entry are public and read directly, with no accessors. Every
 * reminder field is a String, dates and fine amounts included, so callers convert them where
 * needed.
 */
package com.daltavia.app.modules.crm.today_remind;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Reply of CRM/RemindNew.aspx: the day's customer reminders, one entry each.
 */
public class TodayRemindResponse extends BaseCustomerResponse {

    public List<DataBean> Data;

    /**
     * One reminder; delay sends several of these fields back unchanged.
     */
    public static class DataBean {
        public String id;
        public String type;
        public String celue_detail_id;
        public String remind_date;
        public String delay_date;
        public String explain;
        public String finish;
        public String fine;
        public String fine_total;
        public String timeout;
        public String customer_id;
        public String customer_name;
        public String customer_tel;
        public String progress_1;
        public String progress_2;
        public String progressid_2;
    }
}
