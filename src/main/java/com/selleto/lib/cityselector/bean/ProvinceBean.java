/*
 * Maps one row of the Province table for xUtils; ProvinceID is the key, taken from the data and
 * not generated.
 */
package com.selleto.lib.cityselector.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Province")
public class ProvinceBean {
    @Column(name = "ProvinceID", isId = true, autoGen = false)
    public int ProvinceID;
    @Column(name = "ProvinceName")
    public String ProvinceName;
    @Column(name = "Status")
    public int Status;
    @Column(name = "DateCreated")
    public String DateCreated;
    @Column(name = "DateUpdated")
    public String DateUpdated;

}
