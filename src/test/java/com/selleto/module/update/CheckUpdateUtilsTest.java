/*
 * Robolectric tests of CheckUpdateUtils.checkForDialog for app id 3 against a StubServer. The
 * update endpoint answers either with a newer version or with status 0. A newer version comes as
 * status 1 with a download URL on the same server. Each test opens a plain activity and lets the
 * listener record the status and message. For a newer version the test presses the dialog's
 * confirm button. With install permission, DownloadService is started; when run by hand it saves
 * the apk and starts the installer. Without permission, an UpdateEvent is posted and the
 * unknown-sources settings page opens, with no download.
 */
package com.selleto.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.ejdialog.R;
import com.selleto.module.update.event.UpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class CheckUpdateUtilsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File replies;
    static StubServer server;

    Activity activity;
    /**
     * Each listener call adds one entry, so asserting the whole list also catches duplicate
     * callbacks.
     */
    final List<String> results = new ArrayList<>();
    /**
     * Filled only while this test instance is registered on the default EventBus.
     */
    final List<UpdateEvent> events = new ArrayList<>();

    final CheckUpdateTask.UpdateListener listener = new CheckUpdateTask.UpdateListener() {
        @Override
        public void onUpdateSuccess(int status, String resultMsg) {
            results.add(status + " " + resultMsg);
        }

        @Override
        public void onUpdateError() {
            results.add("error");
        }
    };

    @Subscribe
    public void onEvent(UpdateEvent event) {
        events.add(event);
    }

    @BeforeClass
    public static void server() throws Exception {
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
        // Served at the same path as the downloadUrl that setUp builds, so the download finds a
        // file.
        SmallLibsTestApp.reply(replies, "files/app-2.0.apk", "apk bytes");
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written again before each test because the status 0 test replaces this reply; the URL
        // uses server.url(), which is known only once the server has started.
        SmallLibsTestApp.reply(replies, "api/AppUpdate.aspx", "{\"status\":1,\"msg\":\"修复问题\","
                + "\"downloadUrl\":\"" + server.url() + "files/app-2.0.apk\",\"apkName\":\"app-2.0.apk\"}");
    }

    private static ShadowApplication shadowApp() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    private void checkAndConfirm() throws Exception {
        CheckUpdateUtils.getInstance().checkForDialog(activity, 3, listener);
        // The listener is called once the asynchronous reply arrives, and only then does a dialog
        // exist to confirm.
        SmallLibsTestApp.waitFor(() -> !results.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dilaog_button3).performClick();
    }

    @Test
    public void newVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Granting install permission sends the flow to DownloadService instead of the settings
        // page.
        Shadows.shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        checkAndConfirm();

        assertEquals("[1 修复问题]", results.toString());
        Intent started = shadowApp().getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // The service is built and onHandleIntent is called directly on the test thread, so the
        // download has finished before the checks below run.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        service.onHandleIntent(started);

        File apk = new File(FileConfig.getSavePath(), "app-2.0.apk");
        assertTrue(apk.isFile());
        Intent install = shadowApp().getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the saved file's own path, named by the apkName from the reply.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The app id given to checkForDialog is sent in the request as the appid field.
        assertTrue(server.requests().stream().filter(r -> r.contains("/api/AppUpdate.aspx")).reduce((a, b) -> b).get().contains("\"appid\":\"3\""));
    }

    @Test
    public void withoutInstallPermissionTheDownloadWaitsForTheUsersReturn() throws Exception {
        // Registered only around the check, so events posted by other tests are not collected.
        EventBus.getDefault().register(this);
        Shadows.shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        checkAndConfirm();
        EventBus.getDefault().unregister(this);

        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getAppId());
        assertEquals("app-2.0.apk", events.get(0).getApk_name());
        // Without permission, the user is sent to allow unknown app sources instead.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowApp().getNextStartedActivity().getAction());
        // No service was started: the download waits until the user comes back from settings.
        assertNull(shadowApp().getNextStartedService());
    }

    @Test
    public void latestVersionIsReportedWithoutADialog() throws Exception {
        // Overrides the reply from setUp for this test only.
        SmallLibsTestApp.reply(replies, "api/AppUpdate.aspx", "{\"status\":0,\"msg\":\"已经是最新版本\"}");

        CheckUpdateUtils.getInstance().checkForDialog(activity, 3, listener);
        SmallLibsTestApp.waitFor(() -> !results.isEmpty());

        assertEquals("[0 已经是最新版本]", results.toString());
        // Status 0 is reported through the listener alone, and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
