/*
 * Signs a fixed user in to both the chat module and the app so that chat tests start from empty
 * databases. It also writes reply files at exact paths and runs the main looper until a condition
 * holds or about 10 seconds pass.
 */
package com.selleto.communicate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selleto.communicate.bean.WscUser;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Shared steps of the chat tests: the signed-in chat user with its database, reply files for the
 * server stand-in, and waiting for the asynchronous replies.
 */
public class ChatTestSupport {

    /**
     * One id for the chat user, the app user and both databases.
     */
    public static final int USER_ID = 7;

    /**
     * Signs the chat user in with an empty database (xUtils keeps databases open between tests).
     */
    public static void signIn() throws Exception {
        WscHelper.setUser(new WscUser(USER_ID, "张三", "", "监理", 6));
        // Group 0 resets the static current chat group that an earlier test may have set.
        WscHelper.currentChatGroupId = 0;
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = USER_ID;
        // init opens this user's chat database so that getDb returns it, and dropDb then clears
        // what earlier tests wrote.
        WscDbHelper.init(USER_ID);
        WscDbHelper.getDb().dropDb();
        // the user's app database, opened at login
        BaseAPP.app.initDbByUserId(USER_ID);
        DBHelper.db.dropDb();
        // as the app does at its start
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
    }

    public static void reply(File replies, String path, String json) throws IOException {
        // No extension is added here, so path is used as the file name exactly as given.
        File file = new File(replies, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep make the 10 s limit, not counting the time spent running
        // the looper.
        for (int i = 0; i < 500; i++) {
            // The looper is run before each check, so even a condition that already holds costs
            // one looper run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only after 500 failed checks.
        throw new AssertionError("timed out");
    }
}
