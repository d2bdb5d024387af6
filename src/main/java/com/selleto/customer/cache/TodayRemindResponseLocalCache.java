/*
 * Reads the cached remind list for one date off the main thread and delivers it by posting a
 * TodayRemindResponseEvent on the default EventBus.
 */
package com.selleto.customer.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.selleto.customer.mvp.TodayRemindResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TodayRemindResponseLocalCache extends AsyncTask<Void, Void, List<TodayRemindResponse.DataBean.RemindBean>> {
    private Context context;
    private String dateTime;
    public TodayRemindResponseLocalCache(Context context,String dateTime){
        this.context=context;
        this.dateTime=dateTime;
    }
    @Override
    protected List<TodayRemindResponse.DataBean.RemindBean> doInBackground(Void... params) {
        List<TodayRemindResponse.DataBean.RemindBean> list= TodayRemindResponseDBHelper.getTodayRemindResultBean(context,dateTime);
        return list;
    }

    @Override
    protected void onPostExecute(List<TodayRemindResponse.DataBean.RemindBean> list) {
        super.onPostExecute(list);
        // Runs on the main thread; a cancelled task posts nothing, so subscribers only hear of
        // completed reads. The list is never null because the helper always returns a list.
        if(!isCancelled()){
            EventBus.getDefault().post(new TodayRemindResponseEvent(list));
        }
    }
}
