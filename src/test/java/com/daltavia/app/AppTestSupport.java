/*
 * Helpers that the Robolectric tests call to open screens and later destroy them all, sign in a
 * fixed user, build a folder of reply files for a StubServer and wait on the main looper. open
 * records each controller in a static list that closeScreens empties, so a test class calls
 * closeScreens after each test. awaitStarted builds on await, which moves the looper clock forward
 * while it polls a condition.
 */
package com.daltavia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltavia.app.modules.login.ECLoginManager;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * Shared steps of the app's tests: a signed-in user as a login leaves it, reply files for the
 * server stand-in, and waiting for asynchronous replies.
 */
public class AppTestSupport {

    public static final int USER_ID = 1001;
    /**
     * Controllers of every screen opened since the last closeScreens, shared by all tests in the
     * JVM.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Opens a screen with the intent its caller gives it. A screen left open stays on the event bus
     * and in the chat's state for the next tests: a test that opens some calls closeScreens after.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so it is showing when it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each screen is torn down in lifecycle order; the list is cleared afterwards, so a
            // second call does nothing.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Stores the user, opens its database and signs it in to chat, as a successful login does. */
    public static UserResponse.UserInfoBean signIn() {
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        user.id = USER_ID;
        user.zUId = 1;
        user.userName = "zhanggong";
        user.trueName = "张工";
        user.userDuty = 14;
        user.IsOpenCrm = 1;
        BaseAPP.app.initDbByUserId(USER_ID);
        UserHelper.saveUser(user, true);
        UserHelper.isLogin = true;
        ECLoginManager.loginUM();
        return user;
    }

    /** A copy of the shipped replies (stubs/server/replies) in dir, for a test to add to. */
    public static File shippedReplies(File dir) throws IOException {
        Path from = new File("stubs/server/replies").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // The cast turns the stream's iterator into an Iterable, so the for-each body can
            // throw the copy's IOException, which a lambda could not.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = dir.toPath().resolve(from.relativize(file).toString());
                Files.createDirectories(to.getParent());
                // Files.copy without options fails when the target exists, so dir must not already
                // hold these files.
                Files.copy(file, to);
            }
        }
        return dir;
    }

    public static void reply(File replies, String path, String json) throws IOException {
        File file = new File(replies, path);
        file.getParentFile().mkdirs();
        // Files.write with no options creates or truncates the file, so a reply written over a
        // shipped one replaces it.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until activity has started one of cls and returns its intent (other starts are passed over). */
    public static Intent awaitStarted(Activity activity, Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        await(() -> {
            // Drains every started intent each round: others are dropped, and if several match,
            // the last one is kept.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds, each moving the looper clock 100 ms and sleeping 20 ms of real time: 50 s of
        // looper time and about 10 s of wall time before it gives up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The real sleep gives threads other than the main looper time to post their results.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
