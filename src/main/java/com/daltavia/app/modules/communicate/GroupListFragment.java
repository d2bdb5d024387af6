/*
 * Routes actions in the inherited group list to this app's own screens. A group click opens
 * ChatActivity with the group's id, chat type and name. Today-reminder requests open
 * ECTodayRemindActivity. When the reminders are shown through showTodayRemindActivity while the
 * fragment is visible, a background thread also counts today's unfinished reminders and posts that
 * count on the default EventBus.
 */
package com.daltavia.app.modules.communicate;

import android.content.Intent;

import com.selleto.communicate.group.list.WscGroupListFragment;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.daltavia.app.modules.worksite.ECTodayRemindActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupListFragment extends WscGroupListFragment {
    @Override
    protected void onGroupClick(int Id, String name, int typeId) {
        Intent it = new Intent(getActivity(),
                ChatActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("EXTRA_JJID", Id);
        it.putExtra("EXTRA_CHAT_CLASS", typeId);
        it.putExtra("jjname", name);
        // Request code 18 here and 22 for the reminder screen let the two kinds of returned
        // results be told apart.
        startActivityForResult(it, 18);
    }

    @Override
    protected void goTodayRemindActivity() {
        super.goTodayRemindActivity();
        jumpTodayRemindActivity();
    }

    @Override
    protected void showTodayRemindActivity() {
        super.goTodayRemindActivity();
        // When the fragment is hidden, only the base call runs; no screen opens and no count is
        // posted.
        if (!isVisibleToUser) {
            return;
        }
        jumpTodayRemindActivity();
        setCommunicateNum();
    }

    private void jumpTodayRemindActivity() {
        Intent intent = new Intent(getContext(), ECTodayRemindActivity.class);
        intent.putExtra("EXTRA_JJID", 0);
        startActivityForResult(intent, 22);
    }

    /**
     * 设置沟通的红点数量
     */
    private void setCommunicateNum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TodayRemindBaseItem> lists = TodayRemindDBHelper.getTodayRemindResultBean(getContext(), DateUtils.getCurrentDate("yyyy-MM-dd"), 0);
                // Starts from the number of items for today's date and subtracts each finished
                // Remind item. For example, 5 items with 2 finished reminders post 3.
                int count = lists.size();
                for (TodayRemindBaseItem baseItem : lists) {
                    if (baseItem.Key.equals("Remind") && baseItem.isFinish == 1) {
                        count--;
                    }
                }
                // Posted from the worker thread as a plain Integer, so subscribers using
                // EventBus's default thread mode receive it off the main thread.
                EventBus.getDefault().post(count);
            }
        }).start();
    }
}
