/*
 * Drives BaseLoginActivity through a test subclass, Screen, that records each view callback as a
 * string, so one login can be checked as an ordered list of calls. Two reply folders each hold an
 * api/JLlogin.aspx.json answer, one accepting the user and one refusing, and each test starts a
 * stub server over the folder it needs. The accepted login is checked from the request sent and
 * from what UserHelper and DBHelper keep afterwards. The account and password in that request are
 * expected as CryptoTools.encode of the typed values.
 */
package com.selleto.module.authentic.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.module.authentic.R;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.utils.CryptoTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginPresenterTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File accepted;
    private static File refused;

    @BeforeClass
    public static void startServer() throws Exception {
        // User id 1001 is what the last login id, the database name and the saved user are later
        // checked against.
        accepted = reply("accepted", "{\"status\":1,\"msg\":\"\",\"userInfo\":{\"id\":1001,\"trueName\":\"张工\"}}");
        refused = reply("refused", "{\"status\":0,\"msg\":\"密码错误\"}");
        StubServer.forTests(accepted);
    }

    /**
     * Creates a named folder with an api subfolder and writes the login reply in UTF-8, so the
     * message text keeps its characters; the folder is returned for StubServer.forTests.
     */
    private static File reply(String name, String json) throws Exception {
        File replies = folder.newFolder(name);
        new File(replies, "api").mkdirs();
        Files.write(new File(replies, "api/JLlogin.aspx.json").toPath(), json.getBytes("UTF-8"));
        return replies;
    }

    public static class Screen extends BaseLoginActivity {
        /**
         * Calls build up for the life of one screen, so a second login on the same screen appends
         * to the entries of the first.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int getAppLogo() {
            return 0;
        }

        @Override
        public String getUmToken() {
            return "token";
        }

        @Override
        public void showLoadingDialog() {
            calls.add("loading");
        }

        @Override
        public void hindLoadingDialog() {
            calls.add("finish");
        }

        @Override
        public void loginSuccess() {
            calls.add("success");
        }

        @Override
        public void loginError(String errorMsg) {
            calls.add("error " + errorMsg);
        }

        @Override
        public void start2BindWXActivity(String unicode, String nickName, String avatar) {
        }

        /**
         * Fills both fields, taps login, then polls for at most 500 rounds of 20 ms, about 10
         * seconds, while loading was reported and finish was not. Each round idles the main looper
         * so posted callbacks run. If loading was never reported, as with an empty field, the loop
         * does not run and the calls come back unchanged.
         */
        List<String> login(String account, String pwd) throws InterruptedException {
            ((EditText) findViewById(R.id.et_account)).setText(account);
            ((EditText) findViewById(R.id.et_pwd)).setText(pwd);
            findViewById(R.id.tv_login).performClick();
            for (int i = 0; i < 500 && calls.contains("loading") && !calls.contains("finish"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return calls;
        }
    }

    @Test
    public void emptyFieldsSendNoRequest() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Both attempts share one screen, so the second "[]" also shows that the first attempt
        // left nothing behind.
        assertEquals("[]", screen.login("zhang", "").toString());
        assertEquals("[]", screen.login("", "123456").toString());
    }

    @Test
    public void loginSendsTheSecretAccountAndOpensTheUsersDatabase() throws Exception {
        StubServer server = StubServer.forTests(accepted);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // Success is reported before the loading dialog is hidden, between the two dialog calls.
        assertEquals("[loading, success, finish]", screen.login("zhang", "123456").toString());

        CryptoTools crypto = new CryptoTools();
        // Picks the first request to the login path among everything the server recorded.
        String request = server.requests().stream().filter(r -> r.contains("\"path\":\"/api/JLlogin.aspx\"")).findFirst().get();
        assertTrue(request, request.contains("\"path\":\"/api/JLlogin.aspx\""));
        assertTrue(request, request.contains("\"username\":\"" + crypto.encode("zhang") + "\""));
        assertTrue(request, request.contains("\"Password\":\"" + crypto.encode("123456") + "\""));
        // The device token is the value returned by getUmToken.
        assertTrue(request, request.contains("\"DevicetokensAndroid\":\"token\""));
        assertEquals(1001, UserHelper.getLastLoginUserId());
        assertTrue(UserHelper.isAutoLogin());
        // The database name carries the user id 1001 from the reply.
        assertEquals("test_1001.db", DBHelper.db.getDaoConfig().getDbName());
        UserResponse.UserInfoBean saved = DBHelper.db.findById(UserResponse.UserInfoBean.class, 1001);
        assertEquals("张工", saved.trueName);
        // The stored account reads back through getUserNameWithoutCrypto as the plain account that
        // was typed.
        assertEquals("zhang", saved.getUserNameWithoutCrypto());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        StubServer.forTests(refused);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // A status 0 reply turns its msg into the error callback, which still comes between
        // loading and finish.
        assertEquals("[loading, error 密码错误, finish]", screen.login("zhang", "bad").toString());
    }
}
