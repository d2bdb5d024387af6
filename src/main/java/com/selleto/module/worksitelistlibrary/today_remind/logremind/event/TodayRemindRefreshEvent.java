/*
 * Defines an event type with no fields; its one method does nothing.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.event;

/**刷新日志提醒事件
 */
public class TodayRemindRefreshEvent {
    public void TodayRemindRefreshEvent(){
    }
}
