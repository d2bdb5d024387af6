/*
 * Holds a dated group of strategy detail items, with its own Fine and Integral totals, stored as a
 * row in the CeLueDeatilsNodeInfoDateBean table.
 */
package com.selleto.customer.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 项目详情 日期 item详情 Item
 */
@Table(name = "CeLueDeatilsNodeInfoDateBean")
public class CeLueDeatilsNodeInfoDateBean implements Serializable {

    @Column(isId = true, name = "id")
    public int ID;

    @Column(name = "userId")
    public int userId;
    @Column(name = "fatherID")
    public int fatherID;
    @Column(name = "getType")
    public int getType;

    @Column(name = "Fine")
    public int Fine;
    @Column(name = "Integral")
    public int Integral;
    public List<CeLueDetailsNodeInfoItemBean> Item;
}
