/*
 * Record mapped by xUtils to the CustomerDetailFollowBean table and filled from JSON by Gson. JSON
 * keys follow field names unless annotated, while column names can differ from them.
 */
package com.selleto.module.addworksite.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomerDetailFollowBean")
public class CustomerDetailFollowBean implements Serializable {

    @Column(name = "id", isId = true)
    public int ID;

    @Column(name = "typeid")
    public int typeid;

    @Column(name = "name")
    public String name;

    @Column(name = "role_id")
    public String role_id;

    @Column(name = "job_title")
    public String job_title;


    @Column(name = "headimg")
    public String headimg;

    @Column(name = "needShooting")
    public int needShooting;
    /**
     * Stored in column tel, but Gson reads the JSON key user_tel, since no SerializedName is
     * given.
     */
    @Column(name = "tel")
    public String user_tel;
    @Column(name = "qq")
    public String qq;

    /**
     * The JSON key userid lands here, separate from the int userId column below.
     */
    @SerializedName("userid")
    @Column(name = "FollowBeanuserid")
    public String FollowBeanuserid;


    @Column(name = "userId")
    public int userId;


    @Column(name = "CustomerDetailDataBeanid")
    public int CustomerDetailDataBeanid;

}
