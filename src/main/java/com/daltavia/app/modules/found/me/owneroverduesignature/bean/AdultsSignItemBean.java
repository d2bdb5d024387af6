/*
 * One customer entry in a signing-overdue list: id, overdue day count, confirm and entry times as
 * text, name and progress status.
 */
package com.daltavia.app.modules.found.me.owneroverduesignature.bean;

public class AdultsSignItemBean {
    public int     AdultsId;
    public int     SignOverdueDay;  //距离签约逾期天数
    public String  StrConfirmDate;  //最近确认时间
    public String  StrCreateDate;   //录入时间
    public String  Name;            //客户姓名
    public int     Status;          //客户进度
}
