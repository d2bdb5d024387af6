/*
 * Maps one contact entry both to the xUtils table CustomerDetailFollowBean and to Gson JSON; being
 * Serializable lets it travel in Intents or Bundles.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomerDetailFollowBean")
public class FollowBean implements Serializable {
    @Column(name = "id", isId =true)
    public int ID ;
    @Column(name = "CustomerDetailDataBeanid")
    public int CustomerDetailDataBeanid;
    @Column(name = "job_title")
    public String job_title ;
    /**
     * Gson reads this from the JSON key userid while the table stores it as FollowBeanuserid; the
     * separate int userId maps to column userId.
     */
    @SerializedName("userid")
    @Column(name = "FollowBeanuserid")
    public String FollowBeanuserid ; 
    @Column(name = "name")
    public String name ; 
    @Column(name = "qq")
    public String qq ;
    @Column(name = "role_id")
    public String role_id ;
    @Column(name = "headimg")
    public String headimg ;
    /**
     * The field and column names differ: user_tel is stored in column tel.
     */
    @Column(name = "tel")
    public String user_tel ;
    @Column(name = "typeid")
    public int typeid ; //类型
    @Column(name = "userId")
    public int userId ;
}
