/*
 * Serializable option with a title and a total, stored in table AttitudeBean. selected has no
 * @Column, so it lives only in memory.
 */
package com.daltavia.app.modules.crm.customer_new.customertopbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AttitudeBean")
public class AttitudeBean implements Serializable {
    @Column(name = "id",isId = true)
    public int id;
    @Column(name = "userId")
    public int userId;
    public boolean selected;
    @Column(name = "Total")
    public String Total;
    @Column(name = "Title")
    public String Title;
    /**
     * Filled from the JSON key Id, with a capital I.
     */
    @Column(name = "AttitudeBeanID")
    @SerializedName("Id")
    public int AttitudeBeanID;
}
