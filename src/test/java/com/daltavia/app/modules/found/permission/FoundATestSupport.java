/*
 * Static helpers for the permission tests. signIn puts a user into UserHelper, reply writes the
 * JSON files that StubServer answers with by path, and await runs the main looper until a
 * condition holds. awaitRequest scans the server's request log, and the click helpers find views
 * by the text they show. A test usually signs in, writes or relies on replies, builds the screen,
 * and then drives it by waiting on rows and requests and clicking texts. await is the only place
 * the main looper is advanced.
 */
package com.daltavia.app.modules.found.permission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Shared steps of the found-tab (permissions, rules and fines) tests: the signed-in user, reply
 * files, waiting for replies and requests, and clicks on texts.
 */
public class FoundATestSupport {

    /**
     * Tests expect this id as the user id in requests, written "7".
     */
    public static final int USER_ID = 7;

    /** Signs in user 7 of company 3 with the duty given (16 is a company). */
    public static void signIn(int duty) {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = USER_ID;
        // zUId 3 is the company id that requests carry, for example as company_id "3".
        UserHelper.user.zUId = 3;
        UserHelper.user.userDuty = duty;
        // The same id is also stored in SPUtils as the last signed-in user.
        SPUtils.put(BaseAPP.app, UserHelper.SP_LAST_LOGIN_USER_ID, USER_ID);
        // The image loader is set up on every sign-in, before any screen starts loading images.
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
    }

    public static void reply(File replies, String path, String json) throws IOException {
        // A path such as "CRM/CeLue.aspx" becomes the file replies/CRM/CeLue.aspx.json. mkdirs
        // creates the CRM folder, and a second call for the same path overwrites the file, which
        // is how tests swap a reply and later restore it.
        File file = new File(replies, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 20 ms sleep each, about 10 s plus the time spent idling and
        // checking.
        for (int i = 0; i < 500; i++) {
            // Idling first runs any callbacks posted to the main thread, such as delivered
            // replies, so a condition that is already true still returns after one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a request to the path whose log line holds every text, and returns the line. */
    public static String awaitRequest(StubServer server, String path, String... texts) throws Exception {
        // A one-element array because the lambda cannot assign a local variable.
        final String[] found = new String[1];
        try {
            await(() -> {
                for (String line : server.requests()) {
                    // Callers pass the path without a leading slash and the log holds it with one,
                    // so "CRM/CeLue.aspx" matches "\"path\":\"/CRM/CeLue.aspx\"". Every extra text
                    // must appear somewhere in the same line; with no texts, any request to the
                    // path matches.
                    boolean all = line.contains("\"path\":\"/" + path + "\"");
                    for (String text : texts) {
                        all &= line.contains(text);
                    }
                    if (all) {
                        // Keeps the first matching line in log order and stops the wait.
                        found[0] = line;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            List<String> sent = server.requests();
            // Replaces the bare timeout with the path, the texts and the whole log, so a failure
            // shows what was actually sent.
            throw new AssertionError(path + " " + String.join(" ", texts) + " not in " + sent);
        }
        return found[0];
    }

    /** Waits until the list shows the number of rows (headers included). */
    public static void awaitRows(ListView list, int rows) throws Exception {
        // The adapter is set only after the first load, so null counts as not ready yet.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    public static String startedScreen(Activity screen) {
        // getNextStartedActivity consumes the intent, so the next call reports the following start
        // or null.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the view showing exactly this text, or the nearest container that takes clicks. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        // Climbs from the matched text to the first ancestor with a click listener. If none has
        // one, the loop stops at the top view and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void clickText(Activity screen, String text) {
        clickText(screen.getWindow().getDecorView(), text);
    }

    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's decor view holds its buttons, so the text is searched there rather than in
        // the activity.
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Lays out the list on 1080x4000 pixels, so that its rows exist. */
    public static void layOut(View list) {
        // A RecyclerView creates its child views only during layout; fixing 1080x4000 with EXACTLY
        // leaves room for every row, so getChildAt works.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public static View findText(View view, String text) {
        // The text must match exactly. The search is depth-first and returns the first match in
        // child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
