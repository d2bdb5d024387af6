/*
 * Holds one strategy detail entry with a title and an integer total, read from JSON by Gson and
 * stored by xUtils in the CelueDetailBean table.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="CelueDetailBean")
public class CelueDetailBean implements Serializable {

    @Column(isId = true,name = "id")
    public int id;
    public boolean selected;
    @Column(name = "userId")
    public int userId;
    @SerializedName("Id")
    @Column(name = "CelueDetailBeanID")
    public int CelueDetailBeanID;
    @Column(name = "Title")
    public String Title;
    @Column(name = "Total")
    public int Total;

}
