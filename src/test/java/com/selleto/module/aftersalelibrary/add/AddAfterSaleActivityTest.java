/*
 * Tests the screen that sends a repair into a group: it opens with a group id, gets content and a
 * person, is sent, and then either finishes or stays after a refusal. The server and the fixed
 * replies are set up once, while the send reply is written inside each test before sending, so
 * each test controls the outcome. setUp logs in as an after-sales user and sets the chat user and
 * chat database for the same id 7.
 */
package com.selleto.module.aftersalelibrary.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.bean.WscUser;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AddAfterSaleActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    /**
     * Kept with its leading slash because it serves both as the reply file name and as the request
     * path to look up.
     */
    private static final String SEND = "/api/JJJian/Worker/AdultsAdd.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, "/adults/GetMessage", "{\"status\":1,\"datas\":{\"AdultsId\":99,\"Intro\":\"[报修]\"}}");
        // the screen loads its picture types at its start (unloaded, it shows an error dialog, in
        // front of the loading dialog if the answer comes late)
        ToolsSupport.reply(replies, "/api/JJJian/Worker/AdultsClass.aspx", "{\"status\":1,\"types\":[]}");
    }

    @Before
    public void setUp() throws Exception {
        ToolsSupport.login(Role.AFTER_SALE.getCode());
        // The chat user's id matches the id login gives the user.
        WscHelper.setUser(new WscUser(7, "Tester", "", "售后", Role.AFTER_SALE.getCode()));
        WscDbHelper.init(7);
    }

    /** Fills in the repair and sends it into group 3, as the person picker's "+" opens it. */
    private static AddAfterSaleActivity send() throws InterruptedException {
        // Group 3 is expected back as the request's JJId.
        Intent intent = new Intent().putExtra(AddAfterSaleActivity.EXTRA_GROUP_ID, 3);
        AddAfterSaleActivity activity = Robolectric.buildActivity(AddAfterSaleActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("Water leaks");
        // Sets the person directly, skipping the picker.
        activity.setFinePerson("21", "Li");
        // The send button ignores taps within a second of the last one.
        Thread.sleep(1100);
        // The top bar's right-hand text is the send button.
        activity.findViewById(com.selleto.lib.common.R.id.lly_right_text).performClick();
        return activity;
    }

    @Test
    public void addsARepairToTheGroup() throws Exception {
        ToolsSupport.reply(replies, SEND, "{\"status\":1,\"adultsId\":99}");
        final AddAfterSaleActivity activity = send();
        // Finishing is the sign of a successful send.
        ToolsSupport.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3", ToolsSupport.param(server, SEND, "JJId"));
        // Equals the Intro in the GetMessage reply written in startServer.
        assertEquals("[报修]", ToolsSupport.param(server, SEND, "Intro"));
        // The typed content is sent as Intro1.
        assertEquals("Water leaks", ToolsSupport.param(server, SEND, "Intro1"));
        assertEquals("4", ToolsSupport.param(server, SEND, "AdultsClassId"));
    }

    /** A refused send keeps the screen open for another try. */
    @Test
    public void aRefusedSendKeepsTheScreen() throws Exception {
        ToolsSupport.reply(replies, SEND, "{\"status\":0,\"msg\":\"refused\"}");
        final AddAfterSaleActivity activity = send();
        // Waiting for the request first makes sure the send went out before the dialog is checked.
        ToolsSupport.awaitRequest(server, SEND);
        // The loading dialog closes when the failure comes back.
        ToolsSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
