/*
 * Serializable option stored in table CelueDetailBean. Unlike AttitudeBean, Total is an int.
 * selected is not a column.
 */
package com.daltavia.app.modules.crm.customer_new.customertopbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CelueDetailBean")
public class CelueDetailBean implements Serializable {
    @Column(name = "id",isId = true)
    public int id;
    @Column(name = "userId")
    public int userId;
    public boolean selected;
    /**
     * Filled from the JSON key Id, apart from the local key id.
     */
    @Column(name = "CelueDetailBeanID")
    @SerializedName("Id")
    public int CelueDetailBeanID;
    @Column(name = "Total")
    public int Total;
    @Column(name = "Title")
    public String Title;
}
