/*
 * Form values gathered by setPersonBean and sent as request parameters; hidden choices are stored
 * as empty strings.
 */
package com.selleto.module.addworksite.add_person;

public class PersonBean {
    public String account;
    public String pwd;
    public String tel;
    public String name;
    public String qq;

    public String storeId;

    public String headManId;
    public String selectType;
    public String sex;

    public String gcb;
    public String zuzhang;
    public String weChat;
}
