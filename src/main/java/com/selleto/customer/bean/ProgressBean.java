/*
 * Row type for the xUtils table ProgressBean that Gson also fills, with ID as primary key and a
 * ListCustomerBeanID column named as in ListCustomerBean.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description: 进度数据
 */
@Table(name = "ProgressBean")
public class ProgressBean {

    @Column(name = "id", isId = true)
    public int ID;

    /**
     * The JSON key id lands here, not in ID.
     */
    @Column(name = "ProgressBeanId")
    @SerializedName("id")
    public int ProgressBeanId;

    @Column(name = "userId")
    public int userId;

    @Column(name = "progress")
    public String progress;

    @Column(name = "finish")
    public int finish;

    @Column(name = "finish_date")
    public String finish_date;

    @Column(name = "ListCustomerBeanID")
    public int ListCustomerBeanID;

}
