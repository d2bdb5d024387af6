/*
 * Progress step of a customer, saved as an xUtils row in table ProgressBean and filled by Gson.
 */
package com.daltavia.app.modules.crm.customer_new.customerlistbean;

import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ProgressBean")
public class ProgressBean {
    @Column(name = "id",isId = true)
    public int ID;
    @Column(name = "userId")
    public int userId;
    @Column(name = "ListCustomerBeanID")
    public int ListCustomerBeanID;
    /**
     * Holds the JSON id; ID is a separate local key column.
     */
    @Column(name = "ProgressBeanId")
    @SerializedName("id")
    public int ProgressBeanId;
    @Column(name = "finish")
    public int finish;
    @Column(name = "finish_date")
    public String finish_date;
    @Column(name = "progress")
    public String progress;

}
