/*
 * Defines an event type with no fields; its one method does nothing.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.event;

/**工地列表中提醒信息展开事件
 */
public class CustomerListTodayRemindShowEvent {
    public void CustomerListTodayRemindShowEvent(){
    }
}
