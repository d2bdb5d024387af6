/*
 * Drives the not-called and not-operated customer screens under Robolectric against a stub server
 * that reads its replies from files written once per class into a temporary folder, so every test
 * shares the same server and the same canned bodies. Each test builds a screen from the same
 * statistics intent and waits for the one-row reply to reach the RecyclerView. It then acts on a
 * row, the pull-to-refresh layout or the event bus, and checks the intent, request or row count
 * that follows. Tests that swap in an unreadable body put the good one back in a finally block,
 * since later tests read the same files.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.activity.phone.CustomerDidNotCall;
import com.selleto.customer.bean.EventBusCarrier;
import com.selleto.customer.service.PhoneListenService;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Customers not called and not operated in the past days (opened from the monthly statistics with
 * a key and a date range).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomersNotCalledTest {

    /**
     * Created once for the whole class and deleted after it, so the replies folder outlives single
     * tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;
    /**
     * Kept as a field so tests can write new bodies into the folder the running server reads from.
     */
    private static File replies;
    /**
     * The one-row body for the call record paths, kept so tests that break those replies can
     * restore them.
     */
    private static String calls;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        calls = "{\"Code\":0,\"Data\":[{\"id\":\"32\",\"customer_id\":\"502\",\"customer_name\":\"赵女士\",\"tel\":\"13800000002\","
                + "\"duration\":60,\"finish\":\"0\",\"user_name\":\"李四\",\"role_name\":\"设计师\",\"intro\":\"回访\"}]}";
        String reminds = "{\"Code\":0,\"Data\":[{\"id\":\"33\",\"customer_id\":\"501\",\"customer_name\":\"王先生\",\"type\":\"子节点拍摄\","
                + "\"finish\":\"0\",\"progress_2\":\"量房\",\"user_name\":\"李四\",\"rolename\":\"设计师\",\"fine\":\"5\"}]}";
        // these two addresses start with "/CRM", after the server's "/"
        for (String path : new String[]{"CelueTelRecord.aspx", "CRM/CelueTelRecord.aspx"}) {
            reply(replies, path, calls);
        }
        for (String path : new String[]{"RemindDetails.aspx", "CRM/RemindDetails.aspx"}) {
            reply(replies, path, reminds);
        }
        // Started only after every reply file exists, so the first request of any test already
        // finds its body.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // Runs before each test, so every screen opens with a signed-in user.
        CustomerTestSupport.signIn();
    }

    private static Intent range() {
        // The statistics key and a one-month range, which both screens read from their intent; the
        // first load's request must echo them back, as the first test checks.
        return new Intent().putExtra("StatisticsKey", "NoTel").putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31");
    }

    @Test
    public void notCalledCustomersAreCalledAfterConfirming() throws Exception {
        CustomerDidNotCall screen = Robolectric.buildActivity(CustomerDidNotCall.class, range()).setup().get();
        // Confirms the first load is a select for the first page, sent as code 0, with the key and
        // start date taken from the intent.
        awaitRequest(server, "CelueTelRecord.aspx", "\"method\":\"select\"", "\"StatisticsKey\":\"NoTel\"",
                "\"startdate\":\"2024-03-01\"", "\"code\":\"0\"");
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        // The reply holds one record, so a single row means the load finished and was bound.
        await(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        // Confirming the call dialog is the step that must start the phone listening service.
        clickInLatestDialog("拨打");
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(PhoneListenService.class.getName(), service.getComponent().getClassName());
        // The service gets the row's customer_id, 502 in the reply, not the record id 32.
        assertEquals("502", service.getStringExtra("customer_id"));
    }

    @Test
    public void confirmingACallWithoutThePhonePermissionAsksForItInsteadOfCalling() throws Exception {
        CustomerDidNotCall screen = Robolectric.buildActivity(CustomerDidNotCall.class, range()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        await(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        clickInLatestDialog("拨打");
        // Drains every activity the screen started; none may be a direct call while the permission
        // is missing.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        // Instead of calling, the screen must have asked for CALL_PHONE.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void aRefreshAfterAFurtherPageReloadsFromTheFirstPage() throws Exception {
        CustomerDidNotCall screen = Robolectric.buildActivity(CustomerDidNotCall.class, range()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The stub answers every page with the same one-row body, so a further page appends one
        // row and the count goes from 1 to 2.
        loadMore(screen);
        await(() -> list.getAdapter().getItemCount() == 2);

        EventBusCarrier carrier = new EventBusCarrier();
        carrier.setObject(CustomerDidNotCall.REFRETODAYREMINDDATA);
        // Posting this carrier makes the screen refresh; a count back at 1 shows the list was
        // replaced from the first page, where appending would have given 3.
        EventBus.getDefault().post(carrier);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void notOperatedCustomersOfferShootingOrTheirFollowUp() throws Exception {
        // The not-operated screen reads the same intent but loads its rows from the reminder path.
        CustomerNoOperaNoDelay screen = Robolectric.buildActivity(CustomerNoOperaNoDelay.class, range()).setup().get();
        awaitRequest(server, "RemindDetails.aspx", "\"method\":\"select\"", "\"StatisticsKey\":\"NoTel\"");
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        await(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the row's menu must be the follow-up details entry, so a change in menu order
        // fails here rather than opening the wrong screen.
        assertEquals("查看跟单详情", menu.getAdapter().getItem(1).toString());
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentaryActivity.class.getName(), started.getComponent().getClassName());
        // The follow-up screen gets the row's customer_id, 501, under documentaryId.
        assertEquals("501", started.getStringExtra("documentaryId"));
    }

    @Test
    public void aFailedRefreshEndsItsIndicator() throws Exception {
        CustomerDidNotCall screen = Robolectric.buildActivity(CustomerDidNotCall.class, range()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Left idle after the first load; the failed refresh below must return it to that state.
        final PullToRefreshLayout refresh = screen.findViewById(R.id.prl_NoOperaNoDelay);
        // an empty body is a reply that cannot be read
        for (String path : new String[]{"CelueTelRecord.aspx", "CRM/CelueTelRecord.aspx"}) {
            reply(replies, path, "");
        }
        try {
            refresh.autoRefresh();
            // Passes only once the layout has left REFRESHING, so a failure path that never ends
            // the indicator keeps this waiting.
            await(() -> refresh.getState() != PullToRefreshLayout.REFRESHING);
        } finally {
            // Runs even if the wait fails, so later tests in the class still load their row.
            for (String path : new String[]{"CelueTelRecord.aspx", "CRM/CelueTelRecord.aspx"}) {
                reply(replies, path, calls);
            }
        }
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainByTheNextOne() throws Exception {
        CustomerDidNotCall screen = Robolectric.buildActivity(CustomerDidNotCall.class, range()).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recv_NoOperaNoDelay);
        await(() -> list.getAdapter().getItemCount() == 1);
        for (String path : new String[]{"CelueTelRecord.aspx", "CRM/CelueTelRecord.aspx"}) {
            reply(replies, path, "");
        }
        try {
            loadMore(screen);
            // An unreadable page shows the PARSE_ERROR toast, which marks the failed load as
            // handled.
            await(() -> "PARSE_ERROR".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            for (String path : new String[]{"CelueTelRecord.aspx", "CRM/CelueTelRecord.aspx"}) {
                reply(replies, path, calls);
            }
        }

        // With the good body back, the next load more must succeed and add the second row.
        loadMore(screen);
        await(() -> list.getAdapter().getItemCount() == 2);
        List<String> sent = server.requests();
        // The first load asked for code 0 and the failed load more for code 1; the retry must ask
        // for code 1 again, so a failure does not move the page counter on to 2.
        assertTrue(sent.get(sent.size() - 1).contains("\"code\":\"1\""));
    }

    /** Asks the screen's list for its next page, as pulling up at its end does. */
    private static void loadMore(CustomerDidNotCall screen) throws Exception {
        // Reads the layout's private listener by reflection and calls onLoadMore directly,
        // skipping the drag gesture; renaming that field breaks every test that loads more.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        PullToRefreshLayout refresh = screen.findViewById(R.id.prl_NoOperaNoDelay);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onLoadMore(refresh);
    }
}
