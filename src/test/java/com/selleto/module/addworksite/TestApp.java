/*
 * Sets up the application class that this module's Robolectric tests run under, plus static
 * helpers shared by every test class. At start the image loader is initialised, and each user gets
 * a database file named after their id. The helpers set the logged-in user, write canned replies
 * that the StubServer serves, read its request log, and run the main looper so that async
 * callbacks and toasts land. Tests call login and reply before building the activity that makes
 * the request, then use waitFor and request to check what was sent.
 */
package com.selleto.module.addworksite;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The BaseAPP this part's tests run in, with a logged-in user and helpers for replies and waits.
 */
public class TestApp extends com.selleto.lib.common.component.TestApp {
    @Override
    protected void onAppStart() {
        super.onAppStart();
        // As the app's APP does.
        ImageLoaderTools.initImageLoader(this, getCacheDir().getAbsolutePath());
    }

    @Override
    protected int getDbVersion() {
        return 1;
    }

    @Override
    public String getDbName(int userId) {
        // For user 7 the file is "addworksite7.db".
        return "addworksite" + userId + ".db";
    }

    @Override
    protected DbManager.DbUpgradeListener getDbUpgradeListener() {
        return null;
    }

    /** Logs in user 7 of company 3 with the given duty. */
    public static void login(int duty) {
        // UserHelper.user is static and outlives a test, so each call replaces the whole bean
        // rather than patching fields left by an earlier test.
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = 7;
        UserHelper.user.zUId = 3;
        UserHelper.user.userDuty = duty;
    }

    /** Writes the server stand-in's reply for path into the replies folder. */
    public static void reply(File replies, String path, String json) throws Exception {
        // The path has no leading slash, so "api/ComClerk/SjsAdd.aspx" becomes
        // replies/api/ComClerk/SjsAdd.aspx.json. Files.write overwrites, so a later reply for the
        // same path replaces the earlier one for every test that follows.
        File file = new File(replies, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the server stand-in had for path (e.g. "/api/ComClerk/JJAdd.aspx"), or null. */
    public static JsonObject request(List<String> log, String path) {
        // The whole log is scanned and the variable overwritten on each match, so the last request
        // for the path wins. Every log line must parse as a JSON object with a "path" member, or
        // this throws.
        JsonObject last = null;
        for (String line : log) {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            if (request.get("path").getAsString().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** The text of the latest toast, once the main looper has shown what was posted to it. */
    public static String toast() {
        // Idling first runs tasks posted from network callbacks, so a toast shown asynchronously
        // is visible. With no toast ever shown the result is null.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before any idling, so one that already holds returns at once.
        // Otherwise each pass runs the main looper and sleeps 20 ms to let background work move
        // on, failing once 10000 ms of wall time have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
