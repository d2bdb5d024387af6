package com.daltavia.app.modules.crm.documentary_new.bean;

/**
 * @title 重点标记的json解析类
 */
public class DMABean {

    /**
     * Gson maps Code and Message by name, so keep their exact casing.
     */
    public int Code;
    public String Message;

    /**
     * Code : 10
     * Message : 客户状态更新成功
     */


    public DMABean() {
    }
}
