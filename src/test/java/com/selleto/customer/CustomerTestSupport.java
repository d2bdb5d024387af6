/*
 * Static helpers that customer tests call between screen steps; the only state left behind is what
 * signIn writes into UserHelper, WscHelper, the shared preferences and the app database. Waiting
 * is done by polling: await idles the main looper, checks the condition and sleeps, and
 * awaitRequest builds on it. The click helpers rely on findText's depth-first search of a view
 * tree. signIn must run before a screen is built, since it sets the user that the screens and the
 * database belong to.
 */
package com.selleto.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.bean.WscUser;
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
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Shared steps of the customer tests: the signed-in user with its database, reply files for the
 * server stand-in, waiting for the asynchronous replies and finding the requests sent.
 */
public class CustomerTestSupport {

    /**
     * The one id used for UserHelper, WscHelper, the last-login preference and the database.
     */
    public static final int USER_ID = 7;

    public static void signIn() {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = USER_ID;
        UserHelper.user.zUId = 3;
        UserHelper.user.userDuty = 2;
        WscHelper.setUser(new WscUser(USER_ID, "张三", "", "监理", 6));
        // The preference and the database both use USER_ID, so data written in one test is read in
        // the next under the same user.
        SPUtils.put(BaseAPP.app, UserHelper.SP_LAST_LOGIN_USER_ID, USER_ID);
        BaseAPP.app.initDbByUserId(USER_ID);
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
    }

    public static void reply(File replies, String path, String json) throws IOException {
        // The file name is the path plus ".json", so a path already ending in ".json" gives a file
        // ending ".json.json".
        File file = new File(replies, path + ".json");
        // Parent folders are created for nested paths; an existing folder is fine, and mkdirs'
        // result is not checked.
        file.getParentFile().mkdirs();
        // Files.write truncates an existing file, which lets a test replace a reply.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep make the 10 s bound; time spent idling adds to it.
        for (int i = 0; i < 500; i++) {
            // Idling before each check runs posted work, such as reply callbacks, so the condition
            // sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Callers such as awaitRequest catch this to give a fuller message.
        throw new AssertionError("timed out");
    }

    /**
     * Waits for a request to a path ending in this one that contains every given text (e.g. "\"method\":\"update\"")
     * and returns its log line.
     */
    public static String awaitRequest(final StubServer server, final String path, final String... texts) throws Exception {
        // A one-element array because the lambda may only capture effectively final locals.
        final String[] found = new String[1];
        try {
            await(() -> {
                for (String line : server.requests()) {
                    // The path field must end with the given path: "update.aspx" matches
                    // "path":"/api/x/update.aspx" but not "/api/x/update.aspx2", and Pattern.quote
                    // keeps the dot literal.
                    if (line.matches(".*\"path\":\"[^\"]*" + Pattern.quote(path) + "\".*")) {
                        boolean all = true;
                        for (String text : texts) {
                            // &= checks every text; with no texts, all stays true and any request
                            // to the path matches.
                            all &= line.contains(text);
                        }
                        if (all) {
                            // The first matching line in log order wins.
                            found[0] = line;
                            return true;
                        }
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            List<String> sent = server.requests();
            // Replaces await's bare timeout with the path, the texts and the whole log.
            throw new AssertionError(path + " " + String.join(" ", texts) + " not in " + sent);
        }
        return found[0];
    }

    /**
     * Lays the list out on 1080x4000 pixels and clicks the row at the position.
     */
    public static void clickRow(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 by 4000 pixels so later rows are
        // bound; a position outside the laid-out rows gives no holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Clicks the view showing exactly this text in the dialog shown last.
     */
    public static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole view tree of the latest dialog's window.
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
    }

    /**
     * Clicks the view showing exactly this text on the screen (e.g. a top bar button), or the
     * nearest container of it that takes clicks.
     */
    public static void clickText(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        // the listener may sit on a container of the text
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            // Climbs to the first ancestor with a listener; if none has one, the root view is
            // clicked.
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View findText(View view, String text) {
        // The whole text must match exactly; a partial text finds nothing.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so an earlier sibling's subtree is searched before a
            // later sibling, and the first match wins.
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
