/*
 * Holds a customer's detail record, with contact, estate, satisfaction and pin flag, read from
 * JSON and stored by xUtils. Its nested progress and follow-up lists are filled by Gson but have
 * no columns, so they are not stored with the row.
 */
package com.selleto.customer.bean;

import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 客户详情
 */
@Table(name = "CustomerDetailDataBean")
public class CustomerDetailDataBean implements Serializable {

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "userId")
    public int userId;
    /**
     * JSON "date" is stored under the CustomerDetailDataBeanCreatedate column.
     */
    @SerializedName("date")
    @Column(name = "CustomerDetailDataBeanCreatedate")
    public String CustomerDetailDataBeanCreatedate;
    /**
     * JSON "id" fills this field, not ID; Gson matches the field ID only to a key "ID", so the
     * local row key and the server id do not clash.
     */
    @SerializedName("id")
    @Column(name = "CustomerDetailDataBeanid")
    public int CustomerDetailDataBeanid;
    @Column(name = "count")
    public String count;
    @Column(name = "from")
    public String from;
    @Column(name = "message")
    public String message;
    @Column(name = "manyidu")
    public String manyidu;
    @Column(name = "name")
    public String name;
    @Column(name = "stagnate")
    public String stagnate;
    @Column(name = "tel")
    public String tel;
    @Column(name = "village_name")
    public String village_name;
    @Column(name = "IsTop")
    public String IsTop;
    /**
     * Each progress entry has its own CustomerDetailDataBeanid column, which can hold this
     * record's server id.
     */
    public List<CustomerDetailProgressBean> progress;

    public List<CustomerDetailFollowBean> follow;
    /**
     * Only numeric count on the record; count, manyidu, stagnate and IsTop are text.
     */
    @Column(name = "ShotTotal")
    public int ShotTotal;


}
