/*
 * Covers screens in the found package against one stub server with three replies. The replies are
 * a remind reply with one counter keyed ToDayNewCustomer, a customer page with one customer and a
 * log page with one record. The first test taps the remind screen's only counter, then builds the
 * statistics activity from the exact intent that tap started, so the key travels from counter to
 * request. The second builds the records screen with type 0 and the person select with an empty
 * selection, and checks each load request. The third builds the records screen with type 1 and
 * checks that its first top-bar button opens the person pick for the signed-in user.
 */
package com.selleto.found;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickRow;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.activity.CustomerTodayRemindActivity;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.util.ArrayList;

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
 * com.selleto.found: the monthly statistics a today's counter opens, the follow-up records and the
 * person select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MonthlyStatisticsAndRecordsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // With Remind and TelRemind empty, the single RemindProject entry is the only counter,
        // which the first test expects as one row.
        reply(replies, "CRM/RemindNew.aspx", "{\"Code\":0,\"Data\":{\"Remind\":[],\"TelRemind\":[],"
                + "\"RemindProject\":[{\"Key\":\"ToDayNewCustomer\",\"Title\":\"今日新客户\",\"Value\":2}]}}");
        reply(replies, "CRM/Customer.aspx", "{\"Code\":0,\"Data\":{\"listCustomer\":[{\"id\":501,\"name\":\"王先生\","
                + "\"village_name\":\"阳光小区\",\"manyidu\":\"\",\"progress\":[],\"follow\":[]}]}}");
        reply(replies, "CRM/log.aspx", "{\"Code\":0,\"Data\":{\"Item\":[{\"userid\":\"7\",\"username\":\"张三\",\"type\":\"1\","
                + "\"customer_name\":\"王先生\",\"explanation\":\"已量房\",\"progress_1\":\"量房\",\"progress_2\":\"完成\"}]}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void aTodayCounterOpensItsMonthlyStatistics() throws Exception {
        CustomerTodayRemindActivity remind = Robolectric.buildActivity(CustomerTodayRemindActivity.class).setup().get();
        final RecyclerView counters = remind.findViewById(R.id.content_rv);
        // Waits for the remind screen's load to fill the counter list before tapping its one row.
        await(() -> counters.getAdapter().getItemCount() == 1);
        clickRow(counters, 0);
        Intent statistics = shadowOf(remind).getNextStartedActivity();
        assertEquals(MonthlyStatisticsActivity.class.getName(), statistics.getComponent().getClassName());

        // Reusing the recorded intent gives the statistics screen whatever extras the counter set;
        // the request below proves the key arrived as StatisticsKey.
        MonthlyStatisticsActivity screen = Robolectric.buildActivity(MonthlyStatisticsActivity.class, statistics).setup().get();
        awaitRequest(server, "/CRM/Customer.aspx", "\"StatisticsKey\":\"ToDayNewCustomer\"", "\"user_id\":\"7\"");
        final RecyclerView customers = screen.findViewById(R.id.lv_list);
        await(() -> customers.getAdapter().getItemCount() == 1);
        // The tap only has to complete without throwing; no started intent is checked.
        clickRow(customers, 0);
    }

    @Test
    public void recordsAndPersonSelectLoadTheirData() throws Exception {
        // With type 0 the screen loads the log records, starting at page 0.
        DocumentaryMainActivity main = Robolectric.buildActivity(DocumentaryMainActivity.class, new Intent().putExtra("type", 0)).setup().get();
        awaitRequest(server, "/CRM/log.aspx", "\"method\":\"select\"", "\"user_id\":\"7\"", "\"page\":\"0\"");
        final RecyclerView records = main.findViewById(R.id.lst_cus);
        // The null check covers polls made before the screen has set an adapter on the list.
        await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        clickRow(records, 0);

        // An empty selectPerson list means nothing is preselected; setup runs the lifecycle far
        // enough for the user list request to go out.
        Robolectric.buildActivity(PersonSelectActivity.class, new Intent().putExtra("DocumentaryId", "501")
                .putExtra("selectPerson", new ArrayList<Integer>())).setup();
        // No reply file is written for this path, so only the outgoing request is checked.
        awaitRequest(server, "/api/selleto/GetUserList.aspx", "\"userId\":\"7\"");
    }

    /** Opened on the monthly statistics, the screen offers the person pick of that page. */
    @Test
    public void theStatisticsPageOffersThePersonPick() {
        DocumentaryMainActivity main = Robolectric.buildActivity(DocumentaryMainActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // With type 1 the top bar carries two right buttons, and the first opens the person pick.
        assertEquals(2, main.mTopBar.getRightBtnList().size());
        main.mTopBar.getRightBtnList().get(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The pick screen receives the signed-in user's id as userid.
        assertEquals("7", pick.getStringExtra("userid"));
    }
}
