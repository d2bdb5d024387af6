/*
 * Row of the xUtils table ReasonBean holding a day count, date strings, detail text, and user and
 * folder ids.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ReasonBean")
public class ReasonBean {
    /**
     * autoGen is false, so the caller must set _id before saving a row.
     */
    @Column(name = "_id", isId = true, autoGen = false)
    public int _id;

    @Column(name = "dateTime")
    public String dateTime;

    @Column(name = "yanqiday")
    public int yanqiday;

    @Column(name = "userId")
    public int userId;
    @Column(name = "yanqidate")
    public String yanqidate;
    @Column(name = "yanqidetail")
    public String yanqidetail;
    @Column(name = "photosFolderId")
    public int photosFolderId;


    public ReasonBean() {
    }

    /**
     * Sets the given day count plus fixed date and detail text; every other field stays 0 or null.
     */
    public ReasonBean(int yanqiday) {
        this.yanqiday = yanqiday;
        this.yanqidate = "2017/5/6 0:00:00";
        this.yanqidetail = "reason detail";
    }
}
