/*
 * One customer from the list reply, stored by the xUtils ORM in table ListCustomerBean and filled
 * by Gson. The follow and progress lists carry no @Column, so saving this row does not save them.
 */
package com.daltavia.app.modules.crm.customer_new.customerlistbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ListCustomerBean")
public class ListCustomerBean {
    @Column(name = "id",isId = true)
    public int ID;
    @Column(name = "userId")
    public int userId;
    /**
     * Gson reads the JSON key date into this field.
     */
    @Column(name = "ListCustomerBeanDate")
    @SerializedName("date")
    public String ListCustomerBeanDate;
    @Column(name = "stagnate")
    public String stagnate;
    @Column(name = "from")
    public String from;
    @Column(name = "count")
    public String count;
    /**
     * The JSON id lands here because ID is already taken as the local primary key.
     */
    @Column(name = "ListCustomerBeanID")
    @SerializedName("id")
    public int ListCustomerBeanID;
    @Column(name = "manyidu")
    public String manyidu;
    @Column(name = "tel")
    public String tel;
    @Column(name = "message")
    public String message;
    @Column(name = "village_name")
    public String village_name;
    @Column(name = "name")
    public String name;
    @Column(name = "ShotTotal")
    public String ShotTotal;
    public List<FollowBean> follow;
    public List<ProgressBean> progress;
}
