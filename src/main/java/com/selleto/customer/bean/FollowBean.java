/*
 * Row type for the xUtils table FollowBean: ID is the primary key, and its ListCustomerBeanID
 * column has the same name as the one in ListCustomerBean; all fields are public and read
 * directly.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description: 跟进数据
 */
@Table(name = "FollowBean")
public class FollowBean {

    @Column(name = "id", isId = true)
    public int ID;

    @Column(name = "ListCustomerBeanID")
    public int ListCustomerBeanID;

    @Column(name = "userId")
    public int userId;

    @Column(name = "role_id")
    public String role_id;

    @Column(name = "job_title")
    public String job_title;

    @Column(name = "name")
    public String name;

    @Column(name = "user_tel")
    public String user_tel;

    @Column(name = "user_qq")
    public String user_qq;

    @Column(name = "headimg")
    public String headimg;

    /**
     * Gson fills this from the JSON key userid; it is a string, separate from the int userId
     * column.
     */
    @Column(name = "FollowBeanUserId")
    @SerializedName("userid")
    public String FollowBeanUserId;
}
