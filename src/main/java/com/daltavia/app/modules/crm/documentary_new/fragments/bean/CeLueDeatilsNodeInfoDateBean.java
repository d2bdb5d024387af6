/*
 * Holds the Data part of a node-detail response: fine and integral values, a parent id and the
 * node's items. xUtils maps each @Column field to a column of the CeLueDeatilsNodeInfoDateBean
 * table.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CeLueDeatilsNodeInfoDateBean")
public class CeLueDeatilsNodeInfoDateBean implements Serializable {

    @Column(name = "Fine")
    public int Fine;
    @Column(name = "Integral")
    public int Integral;
    @Column(name = "fatherID")
    public int fatherID;

    @Column(isId = true, name = "id")
    public int ID;
    @Column(name = "getType")
    public int getType;
    @Column(name = "userId")
    public int userId;

    public List<CeLueDetailsNodeInfoItemBean> Item;
}
