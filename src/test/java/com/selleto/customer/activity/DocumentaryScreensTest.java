/*
 * Drives the documentary screens under Robolectric against a stub server that answers from canned
 * reply files. The class rule's temporary folder holds those files, and they are written once for
 * the whole class. Each test signs in first and builds an activity. It then waits until the server
 * has seen the request the screen should send, and checks either what the reply put on screen or
 * the intent the screen started. Each started intent is fed into the next screen, chaining the
 * screens the way the app would.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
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

import stubs.server.StubServer;

/**
 * The documentary (follow-up strategy) list with its settings, a listing's customers, and the
 * material acceptance of a customer's shots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocumentaryScreensTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // The strategy id "8" in this reply is the value the settings screen and the text-notify
        // intent are later expected to carry.
        reply(replies, "CRM/CeLue.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"8\",\"name\":\"标准跟单\"}]}");
        reply(replies, "CRM/ListingsCustomer.aspx", "{\"Code\":0,\"Data\":[{\"listings_name\":\"阳光小区\",\"house_type\":\"三室\","
                + "\"style\":\"现代\",\"node_name\":\"量房\"}]}");
        // Fine 20 and Integral 3 are the two numbers the material acceptance summary must show.
        // The empty ImgList and Video arrays mean no shots need loading.
        reply(replies, "CRM/CeLueDetailsNodeInfo.aspx", "{\"Code\":0,\"Data\":{\"Fine\":20,\"Integral\":3,"
                + "\"Item\":[{\"Id\":61,\"Title\":\"量房\",\"ImgList\":[],\"Video\":[]}]}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // The ids the screens send without being handed them, such as company_id "3", can only
        // come from this sign-in, so it has to run before each screen is built.
        CustomerTestSupport.signIn();
    }

    @Test
    public void strategyListLeadsToItsNoticeSettings() throws Exception {
        DocumentaryListActivity list = Robolectric.buildActivity(DocumentaryListActivity.class).setup().get();
        // This blocks until a request to the path arrives whose body contains every listed
        // fragment. The order of the fragments in the body does not matter.
        awaitRequest(server, "/CRM/CeLue.aspx", "\"method\":\"select\"", "\"company_id\":\"3\"");
        final ListView strategies = list.findViewById(R.id.lvList);
        // The adapter fills only after the reply arrives, so the test polls before clicking the
        // one strategy.
        await(() -> strategies.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so the click does not depend on the
        // ListView having been laid out.
        strategies.performItemClick(strategies.getAdapter().getView(0, null, strategies), 0, 0);
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals("8", settings.getStringExtra("id"));

        // The started intent is reused as is, so the "id" extra checked above is what the settings
        // screen receives.
        DocumentarySetingActivity screen = Robolectric.buildActivity(DocumentarySetingActivity.class, settings).setup().get();
        screen.findViewById(R.id.role_chat).performClick();
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerTextNotifyActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("8", text.getStringExtra("celueId"));
    }

    @Test
    public void listingCustomersAreListed() throws Exception {
        DocumentaryDeatilActivity screen = Robolectric.buildActivity(DocumentaryDeatilActivity.class,
                new Intent().putExtra("LISTINGS_ID_KEY", "12")).setup().get();
        awaitRequest(server, "/CRM/ListingsCustomer.aspx", "\"listings_id\":\"12\"", "\"page\":\"0\"");
        final ListView rows = screen.findViewById(R.id.listview);
        // The adapter may not be set until the reply arrives, so it is null-checked before its
        // count is read.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // the only row is also the last, with its divider shown under it; its columns keep their room
        await(() -> rows.getChildCount() == 1);
        assertTrue(rows.getChildAt(0).findViewById(R.id.GoodTypeName).getWidth() > 0);
    }

    @Test
    public void materialAcceptanceShowsTheShotsOfTheCustomer() throws Exception {
        DocumentaryMaterialAcceptanceActivity screen = Robolectric.buildActivity(DocumentaryMaterialAcceptanceActivity.class,
                new Intent().putExtra("ID", 501)).setup().get();
        // The screen asks for the node info twice, with typeId 0 and typeId 1, and both requests
        // must go out.
        awaitRequest(server, "/CRM/CeLueDetailsNodeInfo.aspx", "\"customer_id\":\"501\"", "\"typeId\":\"0\"");
        awaitRequest(server, "/CRM/CeLueDetailsNodeInfo.aspx", "\"customer_id\":\"501\"", "\"typeId\":\"1\"");
        final TextView summary = screen.findViewById(R.id.myshot_tv);
        // 20 and 3 from the canned reply must appear in exactly this wording, currency unit and
        // full-width punctuation included.
        await(() -> "罚款：20元，积分：3".equals(summary.getText().toString()));
    }
}
