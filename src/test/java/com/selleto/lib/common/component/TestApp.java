/*
 * Runs the foundation's tests as BaseAPP with fixed database settings and closes what each test
 * left open. Robolectric calls afterTest once per test, which dismisses shown dialogs and then
 * calls closeScreens. closeScreens walks every remaining activity through pause, stop and destroy,
 * in the order a real app would. TestReset does the clean-up before each test, which is why
 * beforeTest and prepareTest are empty.
 */
package com.selleto.lib.common.component;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Dialog;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xutils.DbManager;

import java.lang.reflect.Method;

/**
 * The application of the foundation's tests: BaseAPP with a database per user, named as the app names it.
 * <p>
 * Robolectric keeps the app's static state from one test to the next, so after each test this
 * closes what the test left open, as leaving the app would: its dialogs and its screens (which
 * unregister and reset their statics in onDestroy). TestReset clears the rest before each test.
 */
public class TestApp extends BaseAPP implements TestLifecycleApplication {

    @Override
    protected int getDbVersion() {
        // Every test starts with no database open, so a single schema version is enough here.
        return 1;
    }

    @Override
    public String getDbName(int userId) {
        // BaseAPPTest relies on this exact form: user 42 gives "test_42.db" and user 7 gives
        // "test_7.db".
        return "test_" + userId + ".db";
    }

    @Override
    protected DbManager.DbUpgradeListener getDbUpgradeListener() {
        return null;
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Only dialogs still showing are dismissed, so one the test already closed is not
        // dismissed twice. This runs before the screens close, so no dialog outlives its activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        closeScreens();
    }

    /** Pauses, stops and destroys every activity the test left alive, as ActivityController does. */
    public static void closeScreens() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Resumed activities are paused first, so the lifecycle monitor moves them to PAUSED,
        // where the next loop finds them.
        for (Activity activity : monitor.getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
        }
        // PAUSED is in this list so that screens paused just above are also stopped. Each one then
        // reaches STOPPED, which the destroy loop covers.
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                // performStop is not public, so it is called by reflection with the same argument
                // types that ActivityController passes.
                ReflectionHelpers.callInstanceMethod(activity, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            }
        }
        // CREATED covers activities that never started, and STOPPED covers both the ones stopped
        // above and any the test had already stopped.
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STOPPED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnDestroy(activity);
                // Only an activity whose window was added has a decor view in the window manager,
                // so only then is that view removed.
                if (ReflectionHelpers.<Boolean>getField(activity, "mWindowAdded")) {
                    activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
                }
            }
        }
    }
}
