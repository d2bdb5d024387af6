/*
 * Holds the steps the crm tests share. signIn puts a fixed user into the static UserHelper and
 * opens that user's database, so it must run before any screen is built. reply writes one JSON
 * file per server path for StubServer to read. await polls a condition while moving the main
 * looper's clock forward. awaitRequest builds on await and scans the server's request log for a
 * line that carries the path and every given text.
 */
package com.daltavia.app.modules.crm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * Shared steps of the crm tests: the signed-in user with its database, reply files for the server
 * stand-in, and waiting for asynchronous replies and requests.
 */
public class CrmTestSupport {

    /**
     * Tests match request logs against this id, as "user_id":"1001" or "UserId":"1001".
     */
    public static final int USER_ID = 1001;

    public static UserResponse.UserInfoBean signIn() {
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        user.id = USER_ID;
        user.zUId = 1;
        user.userName = "zhanggong";
        user.pwd = "pw";
        user.userDuty = 33;
        UserHelper.user = user;
        // Opens the database for user 1001, the one the tests later read through DBHelper.db.
        BaseAPP.app.initDbByUserId(USER_ID);
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
        return user;
    }

    /** Writes the reply file for a server path such as "CRM/Chat.aspx". */
    public static void reply(File replies, String path, String json) throws IOException {
        // A path such as "CRM/Chat.aspx" becomes the file "CRM/Chat.aspx.json" under replies;
        // mkdirs creates the "CRM" folder first, because without it the write fails.
        File file = new File(replies, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Runs 500 steps of 100 ms, which moves the looper clock forward by 50 s and sleeps 10 s
        // of real time in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // idleFor moves only the simulated clock, so this real sleep gives the server's and
            // other threads' work time to finish before the next check.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a request to the path whose log line holds every text, and returns that line. */
    public static String awaitRequest(StubServer server, String path, String... texts) throws Exception {
        // The lambda cannot assign a local variable, so the matching line is passed out through
        // this one-slot array.
        String[] found = new String[1];
        await(() -> {
            for (String line : server.requests()) {
                // The path must match whole, with its leading slash, so "CRM/Chat.aspx" does not
                // match a longer path that merely contains it.
                boolean all = line.contains("\"path\":\"/" + path + "\"");
                for (String text : texts) {
                    // One missing text leaves all false. With no texts given, the path alone is
                    // enough.
                    all &= line.contains(text);
                }
                if (all) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        // This is the first line in log order that matches, which may be an earlier request than
        // the one just made.
        return found[0];
    }
}
