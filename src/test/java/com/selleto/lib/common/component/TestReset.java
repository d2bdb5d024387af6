/*
 * Returns the shared static state to a fresh-process condition before every test. It lets earlier
 * HTTP requests finish, then discards everything queued on the main looper, so no late reply
 * reaches the new test. It then unregisters every EventBus subscriber, logs out both user helpers,
 * closes the two databases and clears singletons that hold an earlier Application or Context. The
 * order matters: the HTTP wait must come before the queue reset, and each database must be closed
 * before its field is cleared.
 */
package com.selleto.lib.common.component;

import android.os.Looper;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.db.SharedPreferencesHelp;
import com.selleto.lib.common.permission.PermissionsManager;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.um.push.EjoNotificationManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

/**
 * Before every test (a Robolectric plugin, named in META-INF/services). Robolectric keeps static
 * state from one test to the next but gives each test a new Application, so this starts each test
 * as a new process would: nothing waits on the main thread, no screen, subscriber, user or open
 * database is left, and no library or singleton holds an earlier test's Application or Context.
 */
public class TestReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Before the first test there is no main looper yet, and no state has been left behind to
        // clear.
        if (Looper.getMainLooper() == null) {
            // the run's first test: none ran before it
            return;
        }
        // replies to an earlier test's requests that came after it ended: they have no screen to
        // reach (and a toast they show would find no Application). Requests still under way post
        // theirs when they end, so they are given 2 s to end first.
        ThreadPoolExecutor http = ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "HTTP_EXECUTOR").getThreadPoolExecutor();
        // Polls while any request is running or queued, every 20 ms for at most 100 rounds, which
        // gives the 2 s limit.
        for (int i = 0; i < 100 && http.getActiveCount() + http.getQueue().size() > 0; i++) {
            LockSupport.parkNanos(20_000_000);
        }
        // Runs after the wait, so replies posted by requests that just finished are dropped along
        // with everything else.
        Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).reset();
        BaseAPP.as.clear();
        EventBus bus = EventBus.getDefault();
        // The keys are copied first because each unregister removes its entry from the same map,
        // and iterating the live key set while doing so would fail.
        for (Object subscriber : new ArrayList<>(ReflectionHelpers.<Map<Object, ?>>getField(bus, "typesBySubscriber").keySet())) {
            bus.unregister(subscriber);
        }
        UserHelper.user = null;
        UserHelper.isLogin = false;
        WscHelper.setUser(null);
        WscHelper.isLogin = false;
        // -1 for the role and 0 for the group are the values the test starts from when no one is
        // logged in.
        WscHelper.currentRole = -1;
        WscHelper.currentChatGroupId = 0;
        // Closing before clearing the field releases the earlier test's file. The next
        // initDbByUserId then opens a new one under the new Application.
        close(DBHelper.db);
        DBHelper.db = null;
        close(ReflectionHelpers.<DbManager>getStaticField(WscDbHelper.class, "db"));
        ReflectionHelpers.setStaticField(WscDbHelper.class, "db", null);
        // xUtils keeps the first Application it is given: its databases would stay in that test's folder
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
        // These singletons are rebuilt on their next use with the current test's Application.
        ReflectionHelpers.setStaticField(SharedPreferencesHelp.class, "instance", null);
        ReflectionHelpers.setStaticField(PermissionsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        EjoNotificationManager.mInstance = null;
        // a test may have put a device with a fix there
        ReflectionHelpers.setStaticField(LocationUtils.class, "locationClient", null);
        ReflectionHelpers.setStaticField(LocationUtils.class, "onGetLocationListener", null);
    }

    /**
     * A null database is skipped because no test opened one. A failure to close is rethrown
     * unchecked, so the setup fails instead of going on with a file that is still open.
     */
    private static void close(DbManager db) {
        if (db != null) {
            try {
                db.close();
            } catch (IOException e) {
                // Wrapping the IOException lets onSetupApplicationState keep a signature without
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
