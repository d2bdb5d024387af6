/*
 * A log class entry for tomorrow, shaped like TodayLogClassBean but with a tomorrow id,
 * isAllTomorrow and tomorrow date strings.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

public class TomorrowLogClassBean {
    public int tomorrowLogClassId;
    public int ClassId;
    public String ClassName;
    public int IsLeave;
    public boolean isCheck;
    public int isAllTomorrow;
    public String tomorrowLeaveStartDate;
    public String tomorrowLeaveEndDate;
}
