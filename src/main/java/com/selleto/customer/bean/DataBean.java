/*
 * Groups a finish count with the lists of strategy detail and attitude entries, stored by xUtils
 * in a table named DataBeanBean.
 */
package com.selleto.customer.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name is DataBeanBean, not the class name, so raw queries must use that name.
 */
@Table(name = "DataBeanBean")
public class DataBean implements Serializable {

    @Column(isId = true, name = "id")
    public int id;
    @Column(name = "userId")
    public int userId;
    @Column(name = "Finish")
    public int Finish;
    public List<CelueDetailBean> CelueDetail;
    public List<AttitudeBean> Attitude;
}
