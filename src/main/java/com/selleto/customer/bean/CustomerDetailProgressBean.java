/*
 * Holds one progress step of a customer's detail record, with contract and finished amounts and a
 * finish date, stored in the CustomerDetailProgressBean table.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 客户详情 进度数据
 */
@Table(name = "CustomerDetailProgressBean")
public class CustomerDetailProgressBean implements Serializable {

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "CustomerDetailDataBeanid")
    public int CustomerDetailDataBeanid;
    /**
     * JSON "id" goes here, while ID stays the local row key.
     */
    @SerializedName("id")
    @Column(name = "ProgressBeanID")
    public int ProgressBeanID;
    @Column(name = "progress")
    public String progress;
    /**
     * Amounts and finish are whole ints, so fractional values from the server cannot be held here.
     */
    @Column(name = "finish")
    public int finish;
    @Column(name = "contractMoney")
    public int contractMoney;
    @Column(name = "finishMoney")
    public int finishMoney;
    @Column(name = "finish_date")
    public String finish_date;
    @Column(name = "userId")
    public int userId;



}
