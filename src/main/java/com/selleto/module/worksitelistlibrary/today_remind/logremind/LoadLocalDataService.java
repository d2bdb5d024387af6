/*
 * Loads today-remind items from the local database off the main thread and broadcasts them. The
 * context, date string and id passed to the constructor are handed to TodayRemindDBHelper in
 * doInBackground. onPostExecute then posts the returned list in a TodayRemindEvent on the default
 * EventBus.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.content.Context;
import android.os.AsyncTask;

import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoadLocalDataService extends AsyncTask<Void, Void, List<TodayRemindBaseItem>> {
    private Context context;
    private String dateTime;
    private int jjId;
    public LoadLocalDataService(Context context, String dateTime, int jjId){
        this.context=context;
        this.dateTime=dateTime;
        this.jjId=jjId;
    }
    @Override
    protected List<TodayRemindBaseItem> doInBackground(Void... params) {

       List<TodayRemindBaseItem> list=TodayRemindDBHelper.getTodayRemindResultBean(context,dateTime,jjId);
       return list;
    }

    @Override
    protected void onPostExecute(List<TodayRemindBaseItem> list){
        super.onPostExecute(list);
        // A cancelled task posts no event, so subscribers never see results from it.
        if(!isCancelled()){
            EventBus.getDefault().post(new TodayRemindEvent(list));
        }
    }
}
