/*
 * Application base class that keeps a static handle to itself and a static list of live
 * activities, forces the resource font scale back to 1.0, and lets subclasses open a per-user
 * database. onCreate stores the instance in app and then runs onAppStart, which sets up the MVP
 * framework and xUtils; subclasses that override onAppStart must call super. The database methods
 * pass a subclass-supplied name, version and upgrade listener to DBHelper. Activities register
 * through addActivity and removeActivity, and exit finishes whatever is still registered.
 */
package com.selleto.lib.common.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.multidex.MultiDexApplication;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.mvp.frame.Mvp;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public abstract class BaseAPP extends MultiDexApplication {

    /**
     * Registry of activities shared by the whole process; BaseActivity adds itself in onCreate and
     * removes itself in onDestroy, so the list holds activities that were created but not yet
     * destroyed.
     */
    public static List<Activity> as = new ArrayList<>();
    public static int userId;
    public String TAG = getClass().getName();
    public static BaseAPP app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before onAppStart, because onAppStart passes this static field to
        // xUtils.
        app = this;
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
        onAppStart();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //fontScale系统字体大小
        if (newConfig.fontScale != 1) {//非默认值
            // The returned value is ignored; the call is made for the side effect of the
            // getResources override below, which writes fontScale back to 1.0.
            getResources();
        }
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Rewrites only when scaling is active, e.g. a system font scale of 1.3 is replaced by 1.0
        // in the Configuration so sp-sized text keeps its default size.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();//以1.0的比例缩放
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @CallSuper
    protected void onAppStart() {
        Mvp.getInstance().init(this);
        x.Ext.init(app);
    }

    protected abstract int getDbVersion();

    public abstract String getDbName(int userId);

    protected abstract DbManager.DbUpgradeListener getDbUpgradeListener();

    public void initDbByUserId(int userId) {
        // Ids of zero or below are treated as no user: the error is logged and DBHelper is not
        // initialised.
        if (userId <= 0) {
            ALog.e("user=" + userId + "，用户数据库未初始");
            return;
        }
        DBHelper.init(getDbName(userId), getDbVersion(), getDbUpgradeListener());
    }

    public void initDbByDbName(String dbName) {
        // An empty name shows a toast instead of opening a database.
        if (StringUtils.isEmpty(dbName)) {
            ToastUtil.showMessage(this, "数据库初始化失败");
            return;
        }
        DBHelper.init(dbName, getDbVersion(), getDbUpgradeListener());
    }

    public void restartApplication() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is required because the launch starts from the application context rather than
        // an activity; CLEAR_TOP drops activities above an existing instance of the launch
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public static void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity appears at most once.
        if (!as.contains(activity))
            as.add(activity);
    }

    public static void removeActivity(Activity activity) {
        if (as.contains(activity))
            as.remove(activity);
    }

    public static boolean isHasActivity(Activity activity) {
        if (as != null)
            return as.contains(activity);
        return false;
    }

    public static boolean isHasActivity(Class<?> activity) {
        // Matches on exact class equality, so an instance of a subclass of the given class does
        // not count.
        for (int i = 0; i < as.size(); i++) {
            Activity item = as.get(i);
            if (item.getClass().equals(activity)) {
                return true;
            }
        }
        return false;
    }

    public static void exit() {
        if (as == null)
            return;
        // Entries are not removed here; each BaseActivity leaves the list through removeActivity
        // in its own onDestroy.
        for (Activity activity : as) {
            if (activity == null)
                continue;
            if (activity.isFinishing() == false) {
                activity.finish();
            }
        }

    }

}
