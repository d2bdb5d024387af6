/*
 * Robolectric tests of a customer strategy's notice screens and of the customer management screen,
 * each run against a stub server whose canned replies hold one node, one role or one manager. Each
 * test signs in, opens a screen, with strategy id 8 or 9 where the screen takes one, and waits for
 * its select request and the loaded rows. It then changes one value and waits for the update or
 * insert request carrying the expected fields. awaitRequest does all the waiting on requests; the
 * test that needs other replies swaps the files and writes the originals back in a finally block.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickInLatestDialog;
import static com.selleto.customer.CustomerTestSupport.clickRow;
import static com.selleto.customer.CustomerTestSupport.clickText;
import static com.selleto.customer.CustomerTestSupport.findText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A strategy's status, phone and text notices and the customer management rights: each is loaded,
 * edited in place and sent back whole, with the ids that tell the server which row changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerNoticeSettingsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * One status node carrying the two ids the update must send back, fist_detail_id 31 and
     * celue_detail_id 41, and a day of 3.
     */
    private static final String NODES = "{\"Code\":0,\"Data\":[{\"name\":\"量房\",\"nodeTotal\":2,\"fist_name\":\"签约\","
            + "\"fist_detail_id\":\"31\",\"celue_detail_id\":\"41\",\"role_ids\":\"5\",\"role_names\":\"设计师\",\"day\":\"3\","
            + "\"fine\":10,\"reward\":5,\"warning_day\":1}]}";
    private static StubServer server;
    private static File replies;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        reply(replies, "CRM/StateChangeRemind.aspx", NODES);
        reply(replies, "CRM/TelRemind.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"1\",\"name\":\"量房\","
                + "\"role\":[{\"id\":\"2\",\"name\":\"设计师\",\"remind_day\":1,\"duration\":60,\"fine\":5}]}]}");
        reply(replies, "CRM/TextRemind.aspx", "{\"Code\":0,\"Data\":[{\"id\":\"1\",\"name\":\"量房\","
                + "\"role\":[{\"id\":\"3\",\"name\":\"监理\",\"remind_day\":2,\"fine\":8}]}]}");
        reply(replies, "CRM/Role.aspx", "{\"Code\":0,\"Data\":[{\"user_id\":\"21\",\"user_name\":\"经理甲\",\"user_checked\":\"true\"}]}");
        reply(replies, "Assess/GetInsideAssessMdList", "{\"status\":1,\"datas\":[{\"Id\":3,\"Name\":\"一店\"}]}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    /**
     * Clicks the plus button of a stepper view from the style library; in the status test one
     * click takes the day from 3 to 4.
     */
    private static void add(View amountView) {
        amountView.findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
    }

    @Test
    public void statusNoticeSendsTheEditedNodeWithItsIds() throws Exception {
        CustomerStatusNotifyActivity screen = Robolectric.buildActivity(CustomerStatusNotifyActivity.class,
                new Intent().putExtra("celueId", "8")).setup().get();
        // The screen's first request selects the nodes of strategy 8.
        awaitRequest(server, "/CRM/StateChangeRemind.aspx", "\"method\":\"select\"", "\"celue_id\":\"8\"");
        final RecyclerView nodes = screen.findViewById(R.id.node_content_rv);
        await(() -> nodes.getAdapter().getItemCount() == 1);
        clickRow(nodes, 0);
        // The timeNotify stepper of row 0 goes from the node's day 3 to 4.
        add(nodes.getChildAt(0).findViewById(R.id.timeNotify));
        screen.findViewById(R.id.btn_commit).performClick();
        // The edited node travels as a string inside the request, hence the escaped quotes; it
        // must hold day 4 and both node ids, 41 and 31.
        awaitRequest(server, "/CRM/StateChangeRemind.aspx", "\"method\":\"update\"", "\"celue_id\":\"8\"",
                "\\\"day\\\":\\\"4\\\"", "\\\"celue_detail_id\\\":\\\"41\\\"", "\\\"fist_detail_id\\\":\\\"31\\\"");
    }

    @Test
    public void aNodeAddedToAnEmptyStrategyIsSentWithItsTitleUnderTheStrategy() throws Exception {
        // An empty node list makes the screen show its add-node area, and the role list reply
        // supplies the role the dialog offers.
        reply(replies, "CRM/StateChangeRemind.aspx", "{\"Code\":0,\"Data\":[]}");
        reply(replies, "api/selleto/GetUserList.aspx", "{\"status\":1,\"roleList\":[{\"roleId\":5,\"roleName\":\"设计师\"}]}");
        try {
            CustomerStatusNotifyActivity screen = Robolectric.buildActivity(CustomerStatusNotifyActivity.class,
                    new Intent().putExtra("celueId", "9")).setup().get();
            // The add-node area becomes visible once the empty list has loaded.
            await(() -> screen.findViewById(R.id.add_note_ll).getVisibility() == View.VISIBLE);
            clickText(screen, "+ 添加子节点");
            EditText title = ShadowDialog.getLatestDialog().findViewById(R.id.temp);
            // The dialog's title field is shown when a node is added.
            assertEquals(View.VISIBLE, title.getVisibility());
            title.setText("复尺");
            // The roles arrive asynchronously, so the dialog is searched until the role's text
            // appears.
            await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设计师") != null);
            clickInLatestDialog("设计师");
            clickInLatestDialog("确定");
            // The insert goes to a separate path and carries strategy 9 as celue_detail_id and the
            // picked role's id 5.
            awaitRequest(server, "/CRM/CeLueDetailsNode.aspx", "\"method\":\"insert\"", "\"celue_detail_id\":\"9\"", "\"roleIds\":\"5\"");
        } finally {
            // Writes the one-node reply back for the other tests.
            reply(replies, "CRM/StateChangeRemind.aspx", NODES);
        }
    }

    @Test
    public void phoneAndTextNoticesSendTheirRolesBack() throws Exception {
        CustomerPhoneNotifyActivity phone = Robolectric.buildActivity(CustomerPhoneNotifyActivity.class,
                new Intent().putExtra("celueId", "8")).setup().get();
        awaitRequest(server, "/CRM/TelRemind.aspx", "\"method\":\"select\"");
        final ExpandableListView phoneNodes = phone.findViewById(R.id.nodeList);
        await(() -> phoneNodes.getExpandableListAdapter() != null);
        // Asks the adapter for the first child view of the first node, with a null convertView.
        phoneNodes.getExpandableListAdapter().getChildView(0, 0, true, null, phoneNodes);
        // The button text is matched with its two trailing spaces, exactly as written.
        clickText(phone, "确认  ");
        // The phone role goes back with its loaded duration 60 and id 2, again as escaped JSON
        // inside a field.
        awaitRequest(server, "/CRM/TelRemind.aspx", "\"method\":\"update\"", "\\\"duration\\\":60", "\\\"id\\\":\\\"2\\\"");

        CustomerTextNotifyActivity text = Robolectric.buildActivity(CustomerTextNotifyActivity.class,
                new Intent().putExtra("celueId", "8")).setup().get();
        awaitRequest(server, "/CRM/TextRemind.aspx", "\"method\":\"select\"");
        final ExpandableListView textNodes = text.findViewById(R.id.nodeList);
        await(() -> textNodes.getExpandableListAdapter() != null);
        clickText(text, "确认  ");
        // The text role goes back with its loaded remind_day 2 and id 3.
        awaitRequest(server, "/CRM/TextRemind.aspx", "\"method\":\"update\"", "\\\"remind_day\\\":2", "\\\"id\\\":\\\"3\\\"");
    }

    @Test
    public void managementSwitchTurnsTheRightOff() throws Exception {
        CustomerManageActivity screen = Robolectric.buildActivity(CustomerManageActivity.class).setup().get();
        // Opening the screen sends both the role select and the store list query for user 7.
        awaitRequest(server, "/CRM/Role.aspx", "\"method\":\"select\"", "\"user_id\":\"7\"");
        awaitRequest(server, "/Assess/GetInsideAssessMdList", "\"userid\":\"7\"");
        final ListView managers = screen.findViewById(R.id.lvStandard);
        // Waits for exactly one manager row after the list's header views.
        await(() -> managers.getAdapter().getCount() == managers.getHeaderViewsCount() + 1);
        // The first position after the headers is manager 21, whose right comes in checked.
        View row = managers.getAdapter().getView(managers.getHeaderViewsCount(), null, managers);
        row.findViewById(R.id.Roleswitch).performClick();
        // Clicking the switch sends checked false for uid 21.
        awaitRequest(server, "/CRM/Role.aspx", "\"method\":\"update\"", "\"uid\":\"21\"", "\"checked\":\"false\"");
    }
}
