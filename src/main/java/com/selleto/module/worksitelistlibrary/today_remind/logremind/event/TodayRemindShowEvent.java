/*
 * Defines an event type with no fields and a single method that does nothing.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.event;

/**展开提醒列表事件
 */
public class TodayRemindShowEvent {
    public void TodayRemindShowEvent(){
    }
}
