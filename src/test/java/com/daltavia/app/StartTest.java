/*
 * Drives the app from its real start: the manifest's Application, then the launcher found through
 * the package manager, with a class-wide StubServer on the shipped replies. launch builds the
 * launcher and idles the main looper 5 s. loginToMain continues through the consent dialog and the
 * login screen, and it returns the main screen's intent, which tests open with AppTestSupport.open
 * so that the @After hook destroys it.
 */
package com.daltavia.app;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.app.modules.launch.WelcomeActivity;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.main.MainActivity;
import com.daltavia.app.modules.worksite.ECTodayRemindActivity;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/**
 * The app as Android starts it: its Application (the manifest's APP), then the launcher activity,
 * with the server stand-in answering from stubs/server/replies. Run with
 * -Drobolectric.graphicsMode=NATIVE, start() draws the screen as it looks (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Kept so the login test can check the requests the app sent.
        server = StubServer.forTests(new File("stubs/server/replies"));
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /**
     * The README's start: runs the app and, drawn natively, saves the screen it shows to
     * target/start.png.
     */
    @Test
    public void start() throws Exception {
        // The Application that Robolectric created from the manifest is the app's APP.
        assertTrue(BaseAPP.app instanceof APP);
        // Starting the Application has queued the upload service as its first started service.
        assertEquals(UploadPicService.class.getName(), shadowOf(BaseAPP.app).getNextStartedService().getComponent().getClassName());
        Activity launcher = launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Reads the graphics mode in force for this run; only native mode draws real pixels, so
        // the picture is saved only then.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            save(launcher, consent, new File("target/start.png"));
        }
    }

    /** A first run: privacy consent, log in with phone and password, the main screen. */
    @Test
    public void launcherThroughLoginToMain() throws Exception {
        Intent toMain = loginToMain();
        // Agreeing to the consent stored firstRun as false; the default true would show if it had
        // never been written.
        assertFalse((boolean) SPUtils.get(BaseAPP.app, "firstRun", true));
        assertTrue(server.requests().toString().contains("/api/JLlogin.aspx"));
        // The user stored from the login reply has id 1001, the same as AppTestSupport.USER_ID.
        assertEquals(1001, UserHelper.getUser().id);

        MainActivity main = AppTestSupport.open(MainActivity.class, toMain);
        // the tab's own count (the worksite tab has a view of the same id)
        TextView unread = ((View) main.findViewById(R.id.tv_tab_main_communicate).getParent()).findViewById(R.id.tv_communicate_num);
        await(() -> unread.getVisibility() == View.VISIBLE);
        // The count of 2 comes from the shipped replies that the server answers with.
        assertEquals("2", unread.getText().toString());
    }

    /** The main screen opens today's reminders by itself; they refresh their list from the reply. */
    @Test
    public void mainOpensTodayReminders() throws Exception {
        MainActivity main = AppTestSupport.open(MainActivity.class, loginToMain());
        // The main screen starts the reminders itself; the test waits for that intent and opens it
        // as a tracked screen.
        Activity remind = AppTestSupport.open(ECTodayRemindActivity.class, awaitStarted(main, ECTodayRemindActivity.class));
        // the shipped day is empty: the refreshed list hides the count
        View count = remind.findViewById(R.id.tv_communicate_num);
        await(() -> count.getVisibility() == View.GONE);
    }

    /** Declining the consent closes the app and asks again on the next start. */
    @Test
    public void decliningConsentCloses() throws Exception {
        Activity launcher = launch();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(launcher.isFinishing());
        // firstRun was never written, so reading it with default true gives true and the next
        // start asks again.
        assertTrue((boolean) SPUtils.get(BaseAPP.app, "firstRun", true));
    }

    /** A later start with a stored login logs in again and opens the main screen. */
    @Test
    public void storedLoginOpensMain() throws Exception {
        AppTestSupport.signIn();
        // The password and upload path are set on the stored user before the launcher reads it.
        UserHelper.getUser().pwd = "pwd";
        UserHelper.getUser().imgupUrl = "api/JJImgAdds.aspx";
        UserHelper.setAutoLogin(true);
        // With firstRun false, the consent dialog is not shown on this start.
        SPUtils.put(BaseAPP.app, "firstRun", false);
        Activity launcher = launch();
        awaitStarted(launcher, MainActivity.class);
        // the start opened the stored user's own database
        assertEquals("salesman_1001.db", DBHelper.db.getDaoConfig().getDbName());
    }

    /** A first run: privacy consent, log in with phone and password; returns the intent to the main screen. */
    private static Intent loginToMain() throws Exception {
        Activity launcher = launch();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_agree).performClick();
        Intent toLogin = awaitStarted(launcher, ECLoginActivity.class);
        // Built directly rather than through open, so closeScreens never destroys this login
        // screen.
        ECLoginActivity login = Robolectric.buildActivity(ECLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Returns once the login reply has come back and the main screen's intent has been
        // started.
        return awaitStarted(login, MainActivity.class);
    }

    /** The launcher of the manifest, started as the home screen starts it, after its splash time. */
    private static Activity launch() throws Exception {
        Intent intent = BaseAPP.app.getPackageManager().getLaunchIntentForPackage(BaseAPP.app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // The class is taken from the launch intent, so a different launcher in the manifest fails
        // the assertion above first.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Advances the looper clock 5 s, so delayed work of the splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    /** Draws the activity's window and the dialog on top of it, centred, into a PNG. */
    private static void save(Activity activity, AlertDialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        View front = dialog.getWindow().getDecorView();
        // The bitmap is the size of the window; the dialog's own window is drawn inside it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Translucent black over the screen dims it, as behind a dialog.
        canvas.drawARGB(0x66, 0, 0, 0);
        // Moves the origin by half the size difference to centre the dialog: a 1080-wide screen
        // and a 900-wide dialog give 90.
        canvas.translate((screen.getWidth() - front.getWidth()) / 2f, (screen.getHeight() - front.getHeight()) / 2f);
        front.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
