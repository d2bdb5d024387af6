/*
 * EventBus payload carrying the remind entries read from the local cache by the background task.
 */
package com.selleto.customer.cache;

import com.selleto.customer.mvp.TodayRemindResponse;

import java.util.List;

public class TodayRemindResponseEvent {
    public List<TodayRemindResponse.DataBean.RemindBean> list;
    public TodayRemindResponseEvent(List<TodayRemindResponse.DataBean.RemindBean> list){
        this.list=list;
    }
}
