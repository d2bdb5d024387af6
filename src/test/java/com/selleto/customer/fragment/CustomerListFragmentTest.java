/*
 * Drives the customer list fragment inside a bare host activity against a stub HTTP server, whose
 * canned replies are written once into a class-wide temporary folder. Each test signs in, attaches
 * a new fragment and waits until its list holds the two canned customers. The first test follows
 * the request path: the totals call fills the strategy adapter, the list call loads page 0,
 * picking a strategy reloads the list with that strategy's id, and tapping a row starts the
 * follow-up screen. The second test passes one row view through both customers to check that each
 * customer's own parts are reset.
 */
package com.selleto.customer.fragment;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickRow;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.activity.DocumentaryActivity;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/**
 * The customer tab (MainActivity's CustomerListFragment): customers with their strategy and
 * attitude conditions, filtering by a condition, and opening a customer's follow-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerListFragmentTest {

    /**
     * JUnit creates this folder before the class runs and deletes it afterwards, so the reply
     * files last for the whole class and no longer.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * One server is shared by every test, so requests from earlier tests can still be recorded on
     * it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Totals reply: two strategy conditions with ids 11 and 12, and one attitude condition
        // with id 21.
        reply(replies, "CRM/CustomerTotal.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"Finish\":40,"
                + "\"CelueDetail\":[{\"Id\":11,\"Title\":\"量房\",\"Total\":2},{\"Id\":12,\"Title\":\"签约\",\"Total\":1}],"
                + "\"Attitude\":[{\"Id\":21,\"Title\":\"有意向\",\"Total\":3}]}}");
        // List reply: customer 501 has one finished progress step and two followers, while 502 has
        // neither. The row-reuse test depends on that contrast.
        reply(replies, "CRM/Customer.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"listCustomer\":["
                + "{\"id\":501,\"name\":\"王先生\",\"tel\":\"13800000001\",\"village_name\":\"阳光小区\",\"manyidu\":\"\",\"IsTop\":\"1\","
                + "\"progress\":[{\"id\":1,\"progress\":\"量房\",\"finish\":1},{\"id\":2,\"progress\":\"签约\",\"finish\":0}],"
                + "\"follow\":[{\"name\":\"李四\",\"headimg\":\"\"},{\"name\":\"张三\",\"headimg\":\"\"}]},"
                + "{\"id\":502,\"name\":\"赵女士\",\"tel\":\"13800000002\",\"village_name\":\"绿城\",\"manyidu\":\"满意\",\"progress\":[],\"follow\":[]}]}}");
        // The server starts only after both replies are written, so the first request already
        // finds them.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // The totals request is expected to carry user_id 7, so the signed-in user must match it.
        CustomerTestSupport.signIn();
    }

    @Test
    public void listsCustomersWithTheirConditionsAndOpensOne() throws Exception {
        CustomerListFragment fragment = new CustomerListFragment();
        final ListView list = showList(fragment);
        awaitRequest(server, "/CRM/CustomerTotal.aspx", "\"user_id\":\"7\"");
        awaitRequest(server, "/CRM/Customer.aspx", "\"page\":\"0\"");
        // The reply has two strategies, so the strategy adapter ends up with two entries, and the
        // first one is expected to start out selected.
        await(() -> fragment.typeAdapter.getData().size() == 2);
        assertTrue(fragment.typeAdapter.getData().get(0).selected);

        // the row shows the customer and its satisfaction placeholder
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王先生", ((TextView) row.findViewById(R.id.customerName)).getText().toString());
        // Customer 501 has an empty manyidu, so the status field keeps the placeholder text.
        assertEquals("满意度", ((TextView) row.findViewById(R.id.status)).getText().toString());

        // picking the second strategy reloads the list filtered by it
        clickRow(fragment.recyclerView, 1);
        awaitRequest(server, "/CRM/Customer.aspx", "\"CelueDetailId\":\"12\"");

        // a customer row opens its follow-up
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        // Robolectric records started intents instead of launching them, so the next recorded
        // intent is the one the row tap produced.
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(DocumentaryActivity.class.getName(), started.getComponent().getClassName());
        // The numeric customer id 501 is passed on as the string extra "501".
        assertEquals("501", started.getStringExtra("documentaryId"));
    }

    /** A row scrolled from a followed customer with a finished step to one with neither shows neither. */
    @Test
    public void reusedRowShowsNoEarlierCustomersAvatarsOrStep() throws Exception {
        ListView list = showList(new CustomerListFragment());
        // The first row is customer 501, who has followers, so the followers group is visible.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.ly_group4).getVisibility());

        // The same row is passed back as convertView for customer 502, as a scrolling list would
        // reuse it.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.ly_group4).getVisibility());
        // completeStep is private to the step view, so it is read by reflection. Customer 502 has
        // no progress, so the value must fall back to 0.
        assertEquals(0, (int) ReflectionHelpers.getField(row.findViewById(R.id.sv_status), "completeStep"));
    }

    /** Shows the fragment in a host screen and waits for its two customers. */
    private static ListView showList(CustomerListFragment fragment) throws Exception {
        // setup() takes the host through create, start and resume, and commitNow attaches the
        // fragment at once, so getView() is not null on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.lv_list);
        // The count is the header count plus 2 because the reply holds two customers.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        return list;
    }
}
