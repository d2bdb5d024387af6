/*
 * One log entry stored in the xUtils table LogListBean; of its fields only _id, usedId, editTime,
 * Id and Intro are columns, so class data, photo count, leave dates, TypeId and ImgList are not
 * stored by the database.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LogListBean")
public class LogListBean implements Serializable {
    /**
     * Id : 138
     * ClassId : 1
     * ClassName : 远景图
     * Intro : 本地照片1：0未添加 1已添加
     * PhotoNum : 31
     * ImgList : []
     * EndDateLeave : 2016-12-31T00:00:00
     * StartDateLeave : 0000-01-01T00:00:00
     * TypeId : 1
     */
    @Column(name = "_id", isId = true, autoGen = true)
    public int _id;
    @Column(name = "usedId")
    public int usedId;
    /**
     * The Java field editTime maps to the column named EditTime.
     */
    @Column(name = "EditTime")
    public String editTime;


    @Column(name = "Id")
    public int Id;
    public int ClassId;
    public String ClassName;
    @Column(name = "Intro")
    public String Intro;
    public int PhotoNum;
    public List<ImgListBean> ImgList;
    public String EndDateLeave;
    public String StartDateLeave;
    public int TypeId;
}
