/*
 * Row type for the xUtils table ListCustomerBean that Gson also fills: ID is the local primary
 * key, while the JSON keys id and date land in ListCustomerBeanID and ListCustomerBeanDate through
 * @SerializedName.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Description: 客户列表数据对象
 */
@Table(name = "ListCustomerBean")
public class ListCustomerBean {

    @Column(name = "id", isId = true)
    public int ID;

    @Column(name = "userId")
    public int userId;

    @Column(name = "ListCustomerBeanID")
    @SerializedName("id")
    public int ListCustomerBeanID;//客户ID

    @Column(name = "count")
    public String count;

    @Column(name = "ListCustomerBeanDate")
    @SerializedName("date")
    public String ListCustomerBeanDate;

    @Column(name = "from")
    public String from;

    @Column(name = "IsTop")
    public String IsTop;

    @Column(name = "ShotTotal")
    public String ShotTotal;

    @Column(name = "manyidu")
    public String manyidu;

    @Column(name = "name")
    public String name;

    @Column(name = "tel")
    public String tel;

    @Column(name = "message")
    public String message;

    @Column(name = "stagnate")
    public String stagnate;

    @Column(name = "village_name")
    public String village_name;

    public List<ProgressBean> progress;

    public List<FollowBean> follow;

}
