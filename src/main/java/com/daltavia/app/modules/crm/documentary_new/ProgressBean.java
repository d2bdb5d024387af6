/*
 * Holds one progress record that Gson fills from JSON and xUtils stores in the
 * CustomerDetailProgressBean table; it is Serializable, so whole instances can also go through
 * Java serialization.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomerDetailProgressBean")
public class ProgressBean implements Serializable {


    /**
     * Local key column "id"; the JSON "id" goes to ProgressBeanID instead.
     */
    @Column(isId = true, name = "id")
    public int ID;

    @Column(name = "ProgressBeanID")
    @SerializedName(value = "id")
    public int ProgressBeanID;

    @Column(name = "CustomerDetailDataBeanid")
    public int CustomerDetailDataBeanid;


    @Column(name = "contractMoney")
    public int contractMoney;

    @Column(name = "finishMoney")
    public int finishMoney;

    @Column(name = "progress")
    public String progress;

    @Column(name = "finish_date")
    public String finish_date;

    @Column(name = "finish")
    public int finish;

    @Column(name = "userId")
    public int userId;

}
