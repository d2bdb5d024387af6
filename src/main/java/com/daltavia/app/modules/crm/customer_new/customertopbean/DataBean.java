/*
 * Serializable record in table DataBeanBean. Only id, userId and Finish are columns; the Attitude
 * and CelueDetail lists are kept in memory only.
 */
package com.daltavia.app.modules.crm.customer_new.customertopbean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DataBeanBean")
public class DataBean implements Serializable {
    @Column(name = "id",isId = true)
    public int id;
    @Column(name = "userId")
    public int userId;
    @Column(name = "Finish")
    public int Finish;
    public List<AttitudeBean> Attitude;

    public List<CelueDetailBean> CelueDetail;
}
