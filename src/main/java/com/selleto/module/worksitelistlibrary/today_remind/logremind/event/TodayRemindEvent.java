/*
 * Wraps a list of TodayRemindBaseItem entries; the constructor stores the given reference, as is,
 * in the public list field.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.event;

import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;

import java.util.List;

/**日志信息列表
 */
public class TodayRemindEvent {
    public TodayRemindEvent(List<TodayRemindBaseItem> list) {
        this.list = list;
    }

    public List<TodayRemindBaseItem> list;
}
