/*
 * Follow-up user attached to a customer, stored by the xUtils ORM in table FollowBean and filled
 * from JSON by Gson.
 */
package com.daltavia.app.modules.crm.customer_new.customerlistbean;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "FollowBean")
public class FollowBean {
    /**
     * Local primary key of the row, separate from any server value.
     */
    @Column(name = "id",isId = true)
    public int ID;
    @Column(name = "userId")
    public int userId;
    @Column(name = "ListCustomerBeanID")
    public int ListCustomerBeanID;
    /**
     * Gson fills this from the JSON key userid, so it stays apart from the int userId column.
     */
    @Column(name = "FollowBeanUserId")
    @SerializedName("userid")
    public String FollowBeanUserId;
    @Column(name = "job_title")
    public String job_title;
    @Column(name = "headimg")
    public String headimg;
    @Column(name = "role_id")
    public String role_id;
    @Column(name = "name")
    public String name;
    @Column(name = "user_tel")
    public String user_tel;
    @Column(name = "user_qq")
    public String user_qq;

}
