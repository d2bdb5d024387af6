/*
 * A log class entry for today: ids, name, IsLeave and isAllToday flags, a checked state and two
 * date strings.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

public class TodayLogClassBean {
    public int todayLogClassId;
    public int ClassId;
    public String ClassName;
    public int IsLeave;
    public boolean isCheck;
    public int isAllToday;
    public String todayLeaveStartDate;
    public String todayLeaveEndDate;
}
