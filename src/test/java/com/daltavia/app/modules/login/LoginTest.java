/*
 * Checks two login paths of the app. A third-party login whose account is not yet bound goes
 * through the bind screen and reaches the main screen. Logging out clears automatic login and the
 * signed-in state. The stub server is given its reply files once for the class, so both endpoints
 * the bind path uses answer the same way in every test.
 */
package com.daltavia.app.modules.login;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.awaitStarted;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.daltavia.app.modules.main.MainActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.LoginPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Login answers status -2, which is what sends the presenter to the bind screen. The bind
        // endpoint answers status 1 with a user.
        File replies = folder.newFolder();
        reply(replies, "api/JLlogin.aspx.json", "{\"status\":-2,\"msg\":\"未绑定\"}");
        reply(replies, "api/ApiLogin/WeiBind.aspx.json", "{\"status\":1,\"msg\":\"\",\"userInfo\":{\"id\":1001,\"zUId\":1,\"trueName\":\"张工\"}}");
        server = StubServer.forTests(replies);
    }

    /** A WeChat account with no login yet is bound to one on the bind screen, which logs in. */
    @Test
    public void weChatBindLogsIn() throws Exception {
        // setup() takes the login screen through its lifecycle, so it can start other activities
        // and receive results.
        ECLoginActivity login = Robolectric.buildActivity(ECLoginActivity.class).setup().get();
        // what the login screen does once WeChat has authorised the user
        new LoginPresenter(login).WXLogin(login, "wx-union-1", "微信用户", "");
        // awaitStarted waits until the login screen has started the bind screen and returns that
        // intent.
        Intent toBind = awaitStarted(login, ECWXBindActivity.class);

        ECWXBindActivity bind = Robolectric.buildActivity(ECWXBindActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("123456");
        bind.findViewById(R.id.btn_submit).performClick();
        // A successful bind finishes the screen with RESULT_OK. The union id passed to WXLogin
        // must be in the request under WeiBind.
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(server.requests().toString().contains("\"WeiBind\":\"wx-union-1\""));

        // receiveResult hands the bind screen's result back to the login screen, which then starts
        // MainActivity and finishes itself.
        shadowOf(login).receiveResult(toBind, Activity.RESULT_OK, null);
        awaitStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    /** Logging out ends the automatic login of the next start. */
    @Test
    public void logout() {
        AppTestSupport.signIn();
        // Automatic login is switched on first, so the assertions show that logout is what clears
        // it.
        UserHelper.setAutoLogin(true);
        final List<String> told = new ArrayList<>();
        // The callbacks only record what they are told.
        ECLoginManager.logout(new ECLoginManager.OnLogoutListener() {
            @Override
            public void onSuccess() {
                told.add("success");
            }

            @Override
            public void onFailed(String errorInfo) {
                told.add(errorInfo);
            }
        });
        // "[success]" shows that onSuccess ran exactly once and that it ran before logout
        // returned.
        assertEquals("[success]", told.toString());
        assertFalse(UserHelper.isAutoLogin());
        assertFalse(UserHelper.isLogin);
    }
}
