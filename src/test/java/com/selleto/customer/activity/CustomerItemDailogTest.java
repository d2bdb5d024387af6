/*
 * Checks the dialog-style screen that asks for a customer's missing fields. It is built from a
 * parsed item list, each row opens SelectActivity, and the picked results are sent as one update.
 * The customer id comes from a static on DocumentaryActivity, so the test sets it before building
 * and resets it afterwards. Picks are simulated by handing SelectActivity's result straight back
 * to the screen.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.bean.CustomerItemBean;
import com.selleto.lib.common.component.TestApp;

import java.io.File;

import org.junit.After;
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
 * The customer item dialog that DocumentaryActivity opens for missing customer fields: each row is
 * picked and the fields go back with an id where the pick has one, else with the picked text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerItemDailogTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        reply(replies, "CRM/Model.aspx", "{\"Code\":0,\"Data\":{\"HouseTypeList\":[{\"name\":\"三室\",\"id\":\"1\"}]}}");
        reply(replies, "CRM/CeLue.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"8\",\"name\":\"标准跟单\"}]}");
        reply(replies, "CRM/CustomerDetailRemind.aspx", "{\"Code\":0,\"Message\":\"\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    /** The customer's screen, whose id the test set, is closed again. */
    @After
    public void tearDown() {
        // Reset because the static outlives this test and would otherwise carry 501 into later
        // tests in the same process.
        DocumentaryActivity.documentaryId = "0";
    }

    /**
     * Builds a fresh row view from the adapter, clicks its chooser and asserts that the click
     * started SelectActivity. It then returns that started intent as an OK result, with the picked
     * text under data and any id the caller already put in the intent.
     */
    private void pick(Activity screen, ListView rows, int row, String text, Intent result) {
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.tv_choose).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result.putExtra("data", text));
    }

    @Test
    public void sendsThePickedFieldsOfTheCustomer() throws Exception {
        // Two items, keys celue and huxing, parsed the same way the server's reply would be.
        CustomerItemBean items = new Gson().fromJson("{\"Code\":0,\"Data\":[{\"key\":\"celue\",\"title\":\"跟单策略\"},"
                + "{\"key\":\"huxing\",\"title\":\"户型\"}]}", CustomerItemBean.class);
        // Set before building, since the update's customer_id must read 501.
        DocumentaryActivity.documentaryId = "501";
        CustomerItemDailog screen = Robolectric.buildActivity(CustomerItemDailog.class,
                new Intent().putExtra("customer_key", items)).setup().get();
        // The strategy list request shows the screen has done its startup loading before the rows
        // are read.
        awaitRequest(server, "/CRM/CeLue.aspx", "\"company_id\":\"3\"");
        ListView rows = screen.findViewById(R.id.content_rv);
        // Each chooser shows the item's title behind a fixed prefix, so row 1's title 户型 gives
        // 选择户型.
        assertEquals("选择户型", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_choose)).getText().toString());

        // nothing picked yet: nothing is sent
        clickText(screen, "完成");
        // With nothing picked, the screen stays open and sends nothing.
        assertTrue(!screen.isFinishing());

        // The celue pick carries data1 8, so the update sends the id 8 rather than the picked
        // text.
        pick(screen, rows, 0, "标准跟单", new Intent().putExtra("data1", "8"));
        // The huxing pick has no data1, so the picked text itself is sent for it.
        pick(screen, rows, 1, "三室", new Intent());
        clickText(screen, "完成");
        awaitRequest(server, "/CRM/CustomerDetailRemind.aspx", "\"method\":\"update\"", "\"customer_id\":\"501\"",
                "\"celue\":\"8\"", "\"huxing\":\"三室\"");
    }
}
