/*
 * Robolectric tests of today's reminder screen opened with from 1, against a stub server whose
 * reply holds one shooting remind, one call remind and one counter. The first test checks the
 * three rows and the badge, then dials the call row twice: without the phone permission, and again
 * after it is granted. The second test replaces the reply with one lacking the call section; it
 * reads the full reply back from its file first and restores it in a finally block.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickInLatestDialog;
import static com.selleto.customer.CustomerTestSupport.clickRow;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.service.PhoneListenService;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Today's reminders of the customer tab: shooting, call and counter rows, and a call row that
 * starts the call listener and dials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerTodayRemindActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // Three sections with one entry each; the call remind carries customer 502, remind id 32
        // and the number that is dialled later.
        reply(replies, "CRM/RemindNew.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":{"
                + "\"Remind\":[{\"Key\":\"Remind\",\"type\":\"子节点拍摄\",\"id\":\"31\",\"customer_id\":\"501\",\"customer_name\":\"王先生\","
                + "\"explain\":\"拍摄卧室\",\"finish\":\"0\",\"fine\":\"5\",\"timeout\":\"2\",\"fine_total\":\"10\",\"manyidu\":\"\"}],"
                + "\"TelRemind\":[{\"Key\":\"TelRemind\",\"id\":\"32\",\"customer_id\":\"502\",\"customer_name\":\"赵女士\","
                + "\"tel\":\"13800000002\",\"duration\":60,\"finish\":\"0\",\"intro\":\"回访\"}],"
                + "\"RemindProject\":[{\"Key\":\"AllFans\",\"Title\":\"粉丝总数\",\"Value\":4}]}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void listsTodaysRemindsAndCallsFromACallRemind() throws Exception {
        CustomerTodayRemindActivity screen = Robolectric.buildActivity(CustomerTodayRemindActivity.class,
                new Intent().putExtra("from", 1)).setup().get();
        // The screen's select request for user 7 must go out.
        awaitRequest(server, "/CRM/RemindNew.aspx", "\"method\":\"select\"", "\"user_id\":\"7\"");
        final RecyclerView list = screen.findViewById(R.id.content_rv);
        // One row for each entry across the three sections.
        await(() -> list.getAdapter().getItemCount() == 3);
        // two unfinished reminds and one counter above 0
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_communicate_num)).getText().toString());
        // the day between the previous- and next-day buttons is laid out with room for its text
        assertTrue(screen.findViewById(R.id.tv_year).getWidth() > 0);

        // without the phone permission the call asks for it and dials nothing
        clickRow(list, 1);
        // Presses the dial button in the dialog the call row opened.
        clickInLatestDialog("拨打");
        // Takes this first dial's service start off the shadow's queue unchecked, so the service
        // check further down reads only what the second dial starts.
        shadowOf(screen).getNextStartedService();
        // Drains every activity started so far, and none of them may be an ACTION_CALL.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        // The screen must have asked for CALL_PHONE instead.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));

        // With the permission granted on the application shadow, the second dial goes through.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickRow(list, 1);
        clickInLatestDialog("拨打");
        // This time the dial starts PhoneListenService with customer id 502 and remind id 32 as
        // string extras, and starts an activity with the number as a tel URI.
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(PhoneListenService.class.getName(), service.getComponent().getClassName());
        assertEquals("502", service.getStringExtra("customer_id"));
        assertEquals("32", service.getStringExtra("remindId"));
        assertEquals("tel:13800000002", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** A reply without call reminders still lists the other reminders. */
    @Test
    public void aReplyWithoutCallRemindsListsTheOthers() throws Exception {
        // The reply file is read back from the path plus .json, where CustomerTestSupport.reply
        // stored it, so the finally block can write the same content back.
        String full = new String(Files.readAllBytes(new File(replies, "CRM/RemindNew.aspx.json").toPath()), StandardCharsets.UTF_8);
        // The same reply with the TelRemind section left out.
        reply(replies, "CRM/RemindNew.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":{"
                + "\"Remind\":[{\"Key\":\"Remind\",\"type\":\"子节点拍摄\",\"id\":\"31\",\"customer_id\":\"501\",\"customer_name\":\"王先生\","
                + "\"explain\":\"拍摄卧室\",\"finish\":\"0\",\"fine\":\"5\",\"timeout\":\"2\",\"fine_total\":\"10\",\"manyidu\":\"\"}],"
                + "\"RemindProject\":[{\"Key\":\"AllFans\",\"Title\":\"粉丝总数\",\"Value\":4}]}}");
        try {
            CustomerTodayRemindActivity screen = Robolectric.buildActivity(CustomerTodayRemindActivity.class,
                    new Intent().putExtra("from", 1)).setup().get();
            awaitRequest(server, "/CRM/RemindNew.aspx", "\"method\":\"select\"");
            final RecyclerView list = screen.findViewById(R.id.content_rv);
            // Two rows remain, the shooting remind and the counter, so a missing TelRemind key
            // does not stop the others from being listed.
            await(() -> list.getAdapter().getItemCount() == 2);
        } finally {
            reply(replies, "CRM/RemindNew.aspx", full);
        }
    }
}
