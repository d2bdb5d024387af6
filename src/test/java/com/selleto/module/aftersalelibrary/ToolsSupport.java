/*
 * Test helpers shared by the after-sale tests. login sets the static user and that user's
 * database; reply writes the JSON files the stub server answers from; request and param search the
 * server's log, each line a JSON object with path, query and form. waitFor polls a condition while
 * draining the main looper, so callbacks posted by background network work run before assertions.
 */
package com.selleto.module.aftersalelibrary;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * Helpers for the worksite tools' tests: a logged-in user, server replies, requests and waits.
 */
public class ToolsSupport {

    /** Logs in user 7 of company 3 with the given duty, with the user's database and images set up as at login. */
    public static void login(int duty) {
        // The static user is replaced by a fresh bean on every call, so no field carries over from
        // an earlier test.
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = 7;
        UserHelper.user.zUId = 3;
        UserHelper.user.userDuty = duty;
        UserHelper.user.trueName = "Tester";
        // The database is opened for id 7, the same id set on the user above.
        BaseAPP.app.initDbByUserId(7);
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getAbsolutePath());
    }

    /** Writes the server stand-in's reply for path (e.g. "AfterSales/GetAfterSalesPage"). */
    public static void reply(File replies, String path, String json) throws Exception {
        // A leading slash in path still lands inside replies, since File(File, String) resolves an
        // absolute child against the parent.
        File file = new File(replies, path + ".json");
        // Creates folders for nested paths such as "AfterSales/".
        file.getParentFile().mkdirs();
        // Overwrites any earlier reply for the path, so the latest call wins.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the server stand-in had for path (e.g. "/fine/GetJJFineInfo"), or null. */
    public static JsonObject request(StubServer server, String path) throws Exception {
        JsonObject last = null;
        List<String> log = server.requests();
        // The whole log is scanned and the last match kept, so the newest request for the path
        // wins; with no match the result is null.
        for (String line : log) {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            if (request.get("path").getAsString().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** A field of the last request for path, from its query or its form. */
    public static String param(StubServer server, String path, String name) throws Exception {
        JsonObject request = request(server, path);
        if (request == null) {
            return null;
        }
        // Query is checked before form, so a name present in both yields the query value.
        for (String part : new String[]{"query", "form"}) {
            JsonObject values = request.getAsJsonObject(part);
            if (values.has(name)) {
                return values.get(name).getAsString();
            }
        }
        return null;
    }

    /** Waits (10 s at most) for the stand-in to have a request for path, running the main looper. */
    public static JsonObject awaitRequest(final StubServer server, final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return request(server, path) != null;
            }
        });
        return request(server, path);
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // Checked before idling, so the test fails only once the condition is still false past
            // the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to deliver responses between idles.
            Thread.sleep(20);
        }
        // A final idle runs anything posted as the condition turned true before the caller
        // asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast. */
    public static String toast() {
        // Idling first lets a toast posted to the main looper be shown before its text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
