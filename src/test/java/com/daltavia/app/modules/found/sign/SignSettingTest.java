/*
 * Tests the signing overdue-days setting against a stub server. The screen reads the stored day
 * count on open, shows it in an amount widget, and saves each change with the user id. The read
 * and save replies are written before the screen opens, and screens are closed after each test.
 */
package com.daltavia.app.modules.found.sign;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.API;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SignSettingTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    /**
     * Shared by the test to read the requests the screen sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Closes the screens opened by the test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theOverdueDaysAreReadAndEachChangeIsSaved() throws Exception {
        signIn(16);
        reply(replies, API.GETOVERDUESET, "{'status':1,'msg':'','datas':{'OverdueDay':5}}");
        reply(replies, API.SETOVERDUEDAY, "{'status':1,'msg':''}");
        SignSettingActivity activity = FoundBTestSupport.open(SignSettingActivity.class, new Intent());
        assertEquals("签字状态显示设置", activity.mTopBar.getText());
        // The read request carries the signed-in user id "7".
        assertEquals("7", param(awaitRequest(server, API.GETOVERDUESET), "userId"));
        AmountViewMin days = activity.findViewById(R.id.amountView);
        // Polls because the stored 5 reaches the widget only after the reply is handled.
        await(() -> days.getNum() == 5);
        // One add click takes the widget from 5 to 6, and the change triggers a save.
        click(days.findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add));
        // The save is asynchronous, so the test polls until a save request exists and carries 6.
        // Reading the parameter before the request exists would fail.
        await(() -> request(server, API.SETOVERDUEDAY) != null && "6".equals(param(request(server, API.SETOVERDUEDAY), "overdueDay")));
        assertEquals("7", param(request(server, API.SETOVERDUEDAY), "userId"));
    }
}
