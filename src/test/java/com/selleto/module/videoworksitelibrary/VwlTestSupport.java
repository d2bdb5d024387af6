/*
 * Static helpers that keep no state of their own but change global app state. signIn replaces
 * UserHelper.user and empties the database of USER_ID, so a test calls it in its setup before
 * opening any screen. reply writes the files the server answers from. last and findText search
 * logged requests and view trees. await drives the main looper while replies arrive from
 * background threads.
 */
package com.selleto.module.videoworksitelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the worksite shooting tests: the signed-in user with an empty database, reply
 * files for the server stand-in, and waiting for the asynchronous replies.
 */
public class VwlTestSupport {

    /**
     * Both the user and its database are created under this id.
     */
    public static final int USER_ID = 7;

    /**
     * Signs a staff user of the given duty in, with an empty database (xUtils keeps it open).
     */
    public static void signIn(int userDuty) throws Exception {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = USER_ID;
        UserHelper.user.trueName = "张三";
        UserHelper.user.userDuty = userDuty;
        // initDbByUserId comes first so that dropDb empties this user's database and not one
        // opened earlier.
        BaseAPP.app.initDbByUserId(USER_ID);
        DBHelper.db.dropDb();
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
    }

    public static void reply(File replies, String path, String json) throws IOException {
        File file = new File(replies, path);
        // path may contain folders, such as newapi/, which are created before writing.
        file.getParentFile().mkdirs();
        // Overwrites any earlier reply at the same path, which lets a test change an answer
        // midway.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The last request to a path, as the server stand-in logged it.
     */
    public static String last(List<String> requests, String path) {
        String found = null;
        for (String request : requests) {
            // Keeps overwriting, so the last matching request wins.
            if (request.contains(path)) found = request;
        }
        // String.valueOf turns no match into the text null rather than a null reference, so
        // callers can safely call contains on the result.
        return String.valueOf(found);
    }

    /**
     * The first view under view that shows the text (buttons of dialogs, popups and top bars).
     */
    public static View findText(View view, String text) {
        // contentEquals compares against the CharSequence directly, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep give the 10 s limit; the looper is idled before each check
        // so posted results are delivered.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
