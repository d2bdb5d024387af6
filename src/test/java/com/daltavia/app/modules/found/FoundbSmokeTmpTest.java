package com.daltavia.app.modules.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FoundbSmokeTmpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.forTests(folder.newFolder("replies"));
    }

    @Test
    public void openAll() throws Exception {
        UserHelper.user = new UserResponse.UserInfoBean();
        UserHelper.user.id = 7;
        UserHelper.user.zUId = 3;
        UserHelper.user.userDuty = 16;
        UserHelper.user.trueName = "张三";
        UserHelper.user.userName = "zs";
        BaseAPP.app.initDbByUserId(7);
        ImageLoaderTools.initImageLoader(BaseAPP.app, BaseAPP.app.getCacheDir().getPath());
        StringBuilder report = new StringBuilder();
        for (String name : Files.readAllLines(new File("/tmp/foundb/acts.txt").toPath())) {
            try {
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                Robolectric.buildActivity(cls, new Intent()).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                report.append("OK   ").append(name).append('\n');
            } catch (Throwable t) {
                report.append("FAIL ").append(name).append(' ').append(t).append('\n');
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                report.append("     cause ").append(c).append('\n');
                for (StackTraceElement e : Arrays.copyOf(c.getStackTrace(), Math.min(6, c.getStackTrace().length))) {
                    report.append("       at ").append(e).append('\n');
                }
            }
        }
        for (String name : new String[]{"com.daltavia.app.modules.found.me.MeFragment", "com.daltavia.app.modules.found.contacts.ContactsFragment",
                "com.daltavia.app.modules.found.worker.OrderFragment", "com.daltavia.app.modules.found.worker.AcceptTaskFragment"}) {
            try {
                FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                Fragment f = (Fragment) Class.forName(name).newInstance();
                a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                report.append("OK   ").append(name).append('\n');
            } catch (Throwable t) {
                report.append("FAIL ").append(name).append(' ').append(t).append('\n');
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                for (StackTraceElement e : Arrays.copyOf(c.getStackTrace(), Math.min(6, c.getStackTrace().length))) {
                    report.append("       at ").append(e).append('\n');
                }
            }
        }
        Files.write(new File("/tmp/foundb/smoke.txt").toPath(), report.toString().getBytes("UTF-8"));
    }
}
