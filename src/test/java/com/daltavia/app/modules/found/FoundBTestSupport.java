/*
 * Shared helpers for the found-tab tests. signIn installs a user in UserHelper and prepares its
 * database and image loader. reply writes a JSON file at a path derived from an address, and
 * request and param read back what the StubServer recorded for that address. Screens opened
 * through open are tracked so closeScreens, run after each test, can tear them all down. click and
 * await drive Robolectric's main looper by hand, so work posted to the main thread runs only
 * inside them.
 */
package com.daltavia.app.modules.found;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * Shared steps of the found tab's tests (tools of the me tab): a signed-in user, reply files for
 * the server stand-in named by the address the code asks, the requests it had, and waits.
 */
public class FoundBTestSupport {
    /**
     * Tests compare request parameters against "7", the string form of this id.
     */
    public static final int USER_ID = 7;
    /**
     * Static, so it lists every screen opened since the last closeScreens; if closeScreens is
     * skipped, activities from earlier tests stay alive.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** A user of company 3 with the given duty, as a login leaves it. */
    public static UserResponse.UserInfoBean signIn(int duty) {
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        user.id = USER_ID;
        user.zUId = 3;
        user.userDuty = duty;
        user.userName = "zhangsan";
        user.trueName = "张三";
        user.roleName = "监理";
        // UserHelper.user is global. Each call installs a new object, so a userDuty a test raised
        // mid-way does not carry over to the next signIn.
        UserHelper.user = user;
        // Opens the database for this user id on the running app instance.
        BaseAPP.app.initDbByUserId(USER_ID);
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
        // ToastUtil keeps one toast for the whole run; a toast of an earlier test's app is not seen
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        return user;
    }

    /** Writes the stand-in's reply for the address url (query ignored; "'" stands for '"'). */
    public static void reply(File replies, String url, String json) throws Exception {
        String path = URI.create(url.split("\\?")[0].replace(" ", "%20")).getPath();
        // A path ending in "/" would name the directory itself, so such a path gets index.json
        // inside it.
        File file = new File(replies, path.endsWith("/") ? path + "index.json" : path + ".json");
        // Creates any missing parent directories. The boolean that mkdirs returns is not checked.
        file.getParentFile().mkdirs();
        // Swapping the quotes lets tests write JSON without escaping. Every apostrophe in the text
        // becomes a double quote, including any inside values.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the stand-in had for the address url, or null. */
    public static JsonObject request(StubServer server, String url) throws Exception {
        // Uses the same path derivation as reply, so one url string names both the reply file and
        // the recorded request.
        String path = URI.create(url.split("\\?")[0].replace(" ", "%20")).getPath();
        JsonObject last = null;
        // Each recorded request is one JSON line with a "path" field. Scanning all of them and
        // keeping the last match returns the newest of repeated calls.
        for (String line : server.requests()) {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            if (request.get("path").getAsString().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** A parameter of a request, from its query or its form. */
    public static String param(JsonObject request, String name) {
        // A name in the query wins over the same name in the form. If neither holds it, the result
        // is null.
        JsonObject query = request.getAsJsonObject("query");
        if (query.has(name)) {
            return query.get(name).getAsString();
        }
        JsonObject form = request.getAsJsonObject("form");
        return form.has(name) ? form.get(name).getAsString() : null;
    }

    /** Waits for the stand-in to have a request for url. */
    public static JsonObject awaitRequest(final StubServer server, final String url) throws Exception {
        // Polls until a match exists, then looks again. The second lookup can only return that
        // request or a newer one.
        await(() -> request(server, url) != null);
        return request(server, url);
    }

    /** Opens a screen with the intent its caller gives; closeScreens ends the ones opened. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through creation to resumed and visible before the test touches
        // its views.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each screen is taken down in lifecycle order: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        // Emptied so the next test starts with no tracked screens.
        opened.clear();
    }

    /** The view under root that shows text, or null. */
    public static View withText(View root, String text) {
        // Depth-first search that checks root before its children and returns the first exact,
        // whole-text match in child order.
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

    /** Clicks view as a tap does: ButterKnife's listeners take one click per main-looper turn. */
    public static void click(View view) {
        // Idling first runs pending posts, so a listener that ignores repeat clicks within one
        // turn is ready again. Idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, or null. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // read only once, and a later call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Each round advances looper time by 20 ms and then sleeps 20 ms of real time, which gives
        // work on other threads a chance to finish. After 500 rounds, about 10 s of sleeping, the
        // wait gives up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails the calling test rather than returning.
        throw new AssertionError("timed out");
    }
}
