/*
 * Holds one attitude entry, read from JSON by Gson and stored by xUtils in the AttitudeBean table;
 * the local row key id is kept apart from the server's Id.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="AttitudeBean")
public class AttitudeBean implements Serializable {

    @Column(isId = true,name = "id")
    public int id;
    public boolean selected;
    @Column(name = "userId")
    public int userId;
    @SerializedName("Id")
    @Column(name = "AttitudeBeanID")
    public int AttitudeBeanID;
    @Column(name = "Title")
    public String Title;
    @Column(name = "Total")
    public String Total;
}
