/*
 * Application class for the small libraries' Robolectric tests, built on TestApp with a fixed
 * database version and a database name per user, plus static helpers that write reply files and
 * run the main looper until a condition holds.
 */
package com.selleto;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.image.ImageLoaderTools;

import org.robolectric.Shadows;
import org.xutils.DbManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The BaseAPP the small libraries' tests run in (sets BaseAPP.app and starts xUtils), with the
 * tests' helpers for replies and for waiting on the main looper.
 */
public class SmallLibsTestApp extends TestApp {
    @Override
    protected void onAppStart() {
        // super runs first, so the base start-up is done before the image loader is set up.
        super.onAppStart();
        // as the app does at its start
        ImageLoaderTools.initImageLoader(this, getCacheDir().getAbsolutePath());
    }

    @Override
    protected int getDbVersion() {
        // Fixed at 1 for every test database, and no upgrade listener is supplied.
        return 1;
    }

    @Override
    public String getDbName(int userId) {
        // One file per user; for example, user 7 gets test7.db.
        return "test" + userId + ".db";
    }

    @Override
    protected DbManager.DbUpgradeListener getDbUpgradeListener() {
        return null;
    }

    /** Writes the server stand-in's reply for path into the replies folder. */
    public static void reply(File replies, String path, String json) throws Exception {
        // ".json" is appended, so a path of a/b is written to a/b.json under replies.
        File file = new File(replies, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until done holds (work on other threads posts back to it), 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any looper run, so a condition that already holds
        // returns at once.
        while (!done.call()) {
            // Fails with "timed out" once 10000 ms have passed since the call.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The pause lets other threads post their results to the looper before the next run.
            Thread.sleep(20);
        }
    }
}
