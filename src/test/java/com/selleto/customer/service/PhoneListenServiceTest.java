/*
 * Checks the service that watches call state after a remind call. A content provider registered
 * under the call log authority answers every query with one 45 second outgoing call, a stub server
 * accepts the call record, and the test subscribes itself to EventBus to catch the reload message.
 * The first test starts the service with customer, number and remind extras, drives the phone
 * state from off-hook to idle, then waits for an insert request with the duration and for the
 * reload event. The second test starts the service with a null intent and passes as long as that
 * call does not throw.
 */
package com.selleto.customer.service;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.activity.CustomerTodayRemindActivity;
import com.selleto.customer.bean.EventBusCarrier;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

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
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The call listener: a call made from a call remind is recorded with its call-log duration and the
 * reminder lists are told to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PhoneListenServiceTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    /** The call log: one outgoing call of 45 s. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The row is built against the caller's projection, so the query must ask for exactly
            // four columns or addRow throws, and the 45 lands in the third column, which must be
            // the one read as the duration. The selection args must hold at least one value, and
            // args[0] is echoed back as the number so it always matches.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{args[0], CallLog.Calls.OUTGOING_TYPE, 45L, System.currentTimeMillis()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds the object carried by the last EventBusCarrier posted while this test instance is
     * registered.
     */
    private Object event;

    @Subscribe
    public void onEvent(EventBusCarrier carrier) {
        event = carrier.getObject();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        reply(replies, "CRM/CelueTelRecord.aspx", "{\"Code\":0,\"Message\":\"ok\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
        // Registered before each test so the call log authority resolves to CallLogProvider in
        // that test's fresh application.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    @Test
    public void recordsTheCallAndAsksTheRemindListsToReload() throws Exception {
        // Registration comes before the call ends so the post is not missed; the finally
        // unregisters so a failure does not leave this instance subscribed.
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent().putExtra("customer_id", "502").putExtra("currentPhoneNumber", "13800000002")
                    .putExtra("remindId", "32");
            // create then startCommand runs onCreate and onStartCommand in order with the extras,
            // before any phone state change.
            Robolectric.buildService(PhoneListenService.class, intent).create().startCommand(0, 1);
            TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // Off-hook then idle makes one call that ends; the recorded duration is 45 from the
            // call log row, not the pause between the two states.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
            Thread.sleep(1200);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "13800000002");

            // The insert must carry the customer extra, the call log duration and the signed-in
            // user id.
            awaitRequest(server, "/CRM/CelueTelRecord.aspx", "\"method\":\"insert\"", "\"customer_id\":\"502\"",
                    "\"duration\":\"45\"", "\"user_id\":\"7\"");
            // The carried object must equal the remind screen's reload constant.
            await(() -> CustomerTodayRemindActivity.REFRETODAYREMINDDATA.equals(event));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Restarted by the system after its process was killed, the service gets no intent. */
    @Test
    public void aRestartWithoutAnIntentKeepsTheServiceRunning() {
        PhoneListenService service = Robolectric.buildService(PhoneListenService.class).create().get();
        // There is no assertion, so this fails only if onStartCommand throws on the null intent.
        service.onStartCommand(null, 0, 2);
    }
}
