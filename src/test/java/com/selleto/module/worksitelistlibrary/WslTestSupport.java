/*
 * Holds the helpers the worksite list tests share: signIn resets the static user and database,
 * reply writes the JSON file the StubServer serves for a path, request and param read back the
 * JSON request log, withText searches a view tree, and await drives the main looper while polling
 * a condition. Tests call signIn first, since the screens under test send USER_ID with their
 * requests.
 */
package com.selleto.module.worksitelistlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the worksite list tests: a signed-in user with an empty database, reply files
 * for the server stand-in, the requests it had, and waiting for replies.
 */
public class WslTestSupport {
    /**
     * Sent back as UserId by the screens under test; MyWorksiteFragmentTest compares against it.
     */
    public static final int USER_ID = 7;

    public static void signIn() throws Exception {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = USER_ID;
        UserHelper.user.trueName = "张三";
        UserHelper.user.roleName = "16";
        // The user's database has to be opened before dropDb is called on DBHelper.db.
        BaseAPP.app.initDbByUserId(USER_ID);
        DBHelper.db.dropDb();
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
    }

    /** Writes the reply the server stand-in gives for path (e.g. "Remind/GetTodayRemind"). */
    public static void reply(File replies, String path, String json) throws Exception {
        // Worked case: path "Budget/CreateBudget" gives replies/Budget/CreateBudget.json, and
        // mkdirs creates the Budget folder when it is missing.
        File file = new File(replies, path + ".json");
        file.getParentFile().mkdirs();
        // Every single quote becomes a double quote, so tests may write JSON with single quotes,
        // but a reply can never contain a literal apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the stand-in had for path (e.g. "/Remind/GetTodayRemind"), or null. */
    public static JsonObject request(List<String> log, String path) {
        JsonObject last = null;
        // Scans the whole log and keeps overwriting, so the last match wins; each line must be a
        // JSON object with a string path, matched exactly, leading slash included.
        for (String line : log) {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            if (request.get("path").getAsString().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** A parameter the stand-in had with the request, from its query or its form. */
    public static String param(JsonObject request, String name) {
        JsonObject query = request.getAsJsonObject("query");
        // The query wins when both hold the name; if neither holds it, the form lookup throws a
        // NullPointerException.
        return query.has(name) ? query.get(name).getAsString() : request.getAsJsonObject("form").get(name).getAsString();
    }

    /** The view under root that shows text, or null. */
    public static View withText(View root, String text) {
        // Depth first, checking a view before its children, so the first match in layout order is
        // returned; the text must match exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Worked case: 500 rounds each advance the looper 20 ms of simulated time and sleep 20 ms
        // of real time, giving background threads time to answer while the looper covers at most
        // 10 s.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
