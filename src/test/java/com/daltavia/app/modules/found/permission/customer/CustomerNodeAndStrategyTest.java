/*
 * Tests the customer follow-up strategy list and the node editor of one strategy, with Robolectric
 * and a stub server that replays canned replies. The strategy list is loaded from CeLue and its
 * items open the strategy settings with their id. The node editor loads the nodes of one strategy
 * from CeLueDetails, refuses a sixth node and saves the node ids in list order. Both tests share
 * one server, and each runs after signing in as the company duty.
 */
package com.daltavia.app.modules.found.permission.customer;

import static com.daltavia.app.modules.found.permission.FoundATestSupport.await;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.awaitRequest;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickInLatestDialog;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.reply;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.customer_node.CustomerNodeSettingActivity;
import com.daltavia.app.modules.found.permission.customer.customer_strategy.CustomerStrategyActivity;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Follow-up strategies of the company and the nodes of one strategy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerNodeAndStrategyTest {

    /**
     * The folder holds the reply files and lives for the whole class, together with the server.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Two strategies with ids 11 and 12, so position 1 in the list belongs to id "12".
        reply(replies, "CRM/CeLue.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"id\":\"11\",\"name\":\"普通客户\"},"
                + "{\"id\":\"12\",\"name\":\"大客户\"}]}");
        // Builds five nodes whose ids fall as their series numbers rise: i = 1..5 gives ids 10 - i
        // = 9, 8, 7, 6, 5. A saved order that follows the ids instead of the list would differ.
        StringBuilder nodes = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // The first element gets no leading comma, so the joined array stays valid JSON.
            nodes.append(i == 1 ? "" : ",").append("{\"id\":\"").append(10 - i).append("\",\"name\":\"节点").append(i)
                    .append("\",\"score\":\"5\",\"series_number\":\"").append(i).append("\"}");
        }
        reply(replies, "CRM/CeLueDetails.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[" + nodes + "]}");
        // Created only after both reply files are written.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // Every test needs the company duty, and the strategy query is expected to carry company
        // id "3" from this sign-in.
        signIn(Role.COMPANY.getCode());
    }

    @Test
    public void aStrategyOpensItsSettingsWithItsId() throws Exception {
        CustomerStrategyActivity screen = Robolectric.buildActivity(CustomerStrategyActivity.class).setup().get();
        // The list is filled from a select request made when the screen is created. The test first
        // waits for that request and checks its filter fields.
        awaitRequest(server, "CRM/CeLue.aspx", "\"method\":\"select\"", "\"company_id\":\"3\"");
        ListView list = (ListView) screen.findViewById(R.id.lv_list);
        // Polls until both stub strategies are in the adapter, because the reply arrives
        // asynchronously.
        await(() -> list.getAdapter().getCount() == 2);
        // Position 1 picks the second strategy, so the started intent must carry "12".
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("celueId"));
    }

    @Test
    public void nodesAreSavedInTheirListOrderAndCappedAtFive() throws Exception {
        // The node editor reads the strategy id from the "celueId" extra, and that id is sent back
        // with the update.
        CustomerNodeSettingActivity screen = Robolectric.buildActivity(CustomerNodeSettingActivity.class,
                new Intent().putExtra("celueId", "12")).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits for all five nodes from the reply before trying to add one.
        await(() -> list.getAdapter().getItemCount() == 5);
        // With five nodes already present, add must be refused with the cap toast, and no sixth
        // row is made.
        screen.findViewById(R.id.add).performClick();
        assertEquals("不能超过5个节点，请您重新规划！", ShadowToast.getTextOfLatestToast());

        // The label is matched with its two trailing spaces, so it must equal the button text
        // exactly.
        clickText(screen, "保存  ");
        clickInLatestDialog("确定");
        // The ids come out as 9,8,7,6,5, the order of the reply list, which is not sorted by id.
        awaitRequest(server, "CRM/CeLueDetails.aspx", "\"method\":\"update\"", "\"celue_id\":\"12\"", "\"ids\":\"9,8,7,6,5\"");
    }
}
