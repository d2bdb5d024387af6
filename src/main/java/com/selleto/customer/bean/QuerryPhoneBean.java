/*
 * Reply listing a customer's contacts, with a code, a message and the rows.
 */
package com.selleto.customer.bean;

import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneBean;

import java.util.List;

/**
 * Contacts of a customer (API.Follow, method select); each row has the shape of a today-remind
 * phone contact.
 */
public class QuerryPhoneBean {

    /**
     * Capitalised to match the reply's keys; only getters exist.
     */
    private int Code;
    private String Message;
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
     * Empty subclass, so rows read exactly like TodayRemindPhoneBean.DatasBean.
     */
    public static class DataBean extends TodayRemindPhoneBean.DatasBean {
    }
}
