/*
 * Maps one row of the City table for xUtils, with each public field bound to the column named in
 * its annotation.
 */
package com.selleto.lib.cityselector.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "City")
public class CityBean {


    /**
     * CityID is the primary key and is taken from the data, because autoGen is false.
     */
    @Column(name = "CityID", isId = true, autoGen = false)
    public int    CityID;
    /**
     * getCityData filters cities on this column.
     */
    @Column(name = "ProvinceID")
    public int    ProvinceID;
    @Column(name = "CityName")
    public String CityName;
    @Column(name = "ZipCode")
    public String ZipCode;
    @Column(name = "CityShort")
    public String CityShort;
    @Column(name = "Latitude")
    public String Latitude;
    @Column(name = "Longitude")
    public String Longitude;
    @Column(name = "Letter")
    public String Letter;
    @Column(name = "Status")
    public int    Status;
    @Column(name = "DateCreated")
    public String DateCreated;
    @Column(name = "DateUpdated")
    public String DateUpdated;

}
