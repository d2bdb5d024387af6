/*
 * Drives the customer follow-up settings screens under Robolectric against a stub server that
 * answers each endpoint path with the canned body written into the replies folder. All replies are
 * written in startServer before the server starts, and setUp signs in with the company role before
 * every test. Each test builds a screen, waits with awaitRequest for the request it sends, works
 * its views and then checks the request body sent back. The folder and server are static and
 * shared by all tests, so a test that rewrites a reply puts the class-wide value back in a finally
 * block.
 */
package com.daltavia.app.modules.found.permission.customer;

import static com.daltavia.app.modules.found.permission.FoundATestSupport.await;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.awaitRequest;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickInLatestDialog;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.findText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.layOut;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.reply;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.ModifyNoteActivty;
import com.daltavia.app.modules.found.permission.customer.customer_manger.CustomerManageActivity;
import com.daltavia.app.modules.found.permission.customer.customer_node.CustomerNodeSettingActivity;
import com.daltavia.app.modules.found.permission.customer.customer_phone_notify.CustomerPhoneNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_status_notify.CustomerStatusNotifyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_strategy.CustomerStrategyActivity;
import com.daltavia.app.modules.found.permission.customer.customer_text_notify.CustomerTextNotifyActivity;
import com.selleto.customer.respone.NotifyResponse;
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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The customer follow-up settings: the settings menus, the reminder screens of a strategy and the
 * managers' right to see follow-up details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CustomerSettingsTest {

    /**
     * As a class rule the folder exists before startServer runs and lasts until every test is
     * done, so the stub replies stay readable throughout.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every test; awaitRequest searches the requests recorded here for one holding all
     * the given substrings.
     */
    private static StubServer server;
    /**
     * Kept in a field so a test can rewrite one endpoint's reply after the server is up and expect
     * the new body to be served.
     */
    private static File replies;
    /**
     * Default status-change reply: one main node whose fist_detail_id "9" and name "量房" are what
     * the status test later finds on the child screen and in the commit body.
     */
    private static final String NODES = "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"name\":\"量房\",\"nodeTotal\":2,"
            + "\"fist_name\":\"初访\",\"fist_detail_id\":\"9\",\"celue_detail_id\":\"4\",\"role_ids\":\"32\",\"role_names\":\"家装顾问\","
            + "\"day\":\"3\",\"fine\":10,\"reward\":0,\"warning_day\":1}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // One role, id 31, with remind_day 2, duration 60 and fine 5; the text and phone tests
        // press a stepper once and expect fine 6 or duration 61, with the other fields sent
        // unchanged.
        String roles = "[{\"id\":\"31\",\"name\":\"跟单员\",\"remind_day\":2,\"duration\":60,\"fine\":5}]";
        // One node holding that single role, so group 0, child 0, role 0 in firstRole is role 31.
        reply(replies, "CRM/TextRemind.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"id\":\"1\",\"name\":\"初访\",\"role\":" + roles + "}]}");
        reply(replies, "CRM/TelRemind.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"id\":\"1\",\"name\":\"初访\",\"role\":" + roles + "}]}");
        reply(replies, "CRM/StateChangeRemind.aspx", NODES);
        // One user stored as checked "true"; the manager test expects a switch tap to send "false"
        // for user 21.
        reply(replies, "CRM/Role.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[{\"user_id\":\"21\",\"user_name\":\"李四\",\"user_checked\":\"true\"}]}");
        reply(replies, "Assess/GetInsideAssessMdList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":5,\"Name\":\"一店\"}]}");
        // Started only after every reply file exists.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // Runs before each test, so every screen opens with a company-role session.
        signIn(Role.COMPANY.getCode());
    }

    @Test
    public void settingMenusPassTheStrategyOn() {
        CustomerDocumentarySettingActivity menu = Robolectric.buildActivity(CustomerDocumentarySettingActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so each click is followed at once
        // by its own check.
        menu.findViewById(R.id.customer_custome).performClick();
        assertEquals(CustomerStrategyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.customer_info_set).performClick();
        assertEquals(CustomerManageActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The strategy id "12" given here is what both buttons below must pass on in their
        // intents.
        CustomerInfoSettingActivity strategy = Robolectric.buildActivity(CustomerInfoSettingActivity.class,
                new Intent().putExtra("celueId", "12")).setup().get();
        strategy.findViewById(R.id.customer_custome).performClick();
        Intent next = shadowOf(strategy).getNextStartedActivity();
        assertEquals(CustomerNodeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("celueId"));
        strategy.findViewById(R.id.customer_msg_calphone).performClick();
        assertEquals("12", shadowOf(strategy).getNextStartedActivity().getStringExtra("celueId"));
    }

    @Test
    public void textNoticesAreSentBackWholeWithTheEdits() throws Exception {
        CustomerTextNotifyActivity screen = Robolectric.buildActivity(CustomerTextNotifyActivity.class,
                new Intent().putExtra("celueId", "12")).setup().get();
        // Waits until the screen has asked for strategy "12", so the list data is on its way
        // before firstRole reads the adapter.
        awaitRequest(server, "CRM/TextRemind.aspx", "\"method\":\"select\"", "\"celue_id\":\"12\"");
        View role = firstRole((ExpandableListView) screen.findViewById(R.id.nodeList));
        // One tap on the add button of the role's notDoit stepper raises fine from 5 to 6.
        role.findViewById(R.id.notDoit).findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        clickText(screen, "确认  ");
        // awaitRequest returns the matching request text, used below for the assertions.
        String sent = awaitRequest(server, "CRM/TextRemind.aspx", "\"method\":\"update\"");
        // The role list travels as a JSON string inside the request JSON, so its quotes show up
        // escaped; finding both id 31 and fine 6 shows the whole role was sent along with the
        // edit.
        assertTrue(sent, sent.contains("\\\"id\\\":\\\"31\\\"") && sent.contains("\\\"fine\\\":6"));
    }

    @Test
    public void phoneNoticesSendTheEditedCallDuration() throws Exception {
        CustomerPhoneNotifyActivity screen = Robolectric.buildActivity(CustomerPhoneNotifyActivity.class,
                new Intent().putExtra("celueId", "12")).setup().get();
        awaitRequest(server, "CRM/TelRemind.aspx", "\"method\":\"select\"");
        View role = firstRole((ExpandableListView) screen.findViewById(R.id.nodeList));
        // One tap on the duration stepper takes 60 to 61.
        role.findViewById(R.id.duration).findViewById(com.selleto.chezi008.cz_style_lib.R.id.ib_add).performClick();
        clickText(screen, "确认  ");
        String sent = awaitRequest(server, "CRM/TelRemind.aspx", "\"method\":\"update\"");
        // remind_day 2 is untouched by the edit, so finding it proves the unedited fields go out
        // too.
        assertTrue(sent, sent.contains("\\\"duration\\\":61") && sent.contains("\\\"remind_day\\\":2"));
    }

    @Test
    public void statusNoticesListTheMainNodesAndCommitThemAll() throws Exception {
        CustomerStatusNotifyActivity screen = Robolectric.buildActivity(CustomerStatusNotifyActivity.class,
                new Intent().putExtra("celueId", "5")).setup().get();
        awaitRequest(server, "CRM/StateChangeRemind.aspx", "\"method\":\"select\"", "\"celue_id\":\"5\"");
        RecyclerView nodes = (RecyclerView) screen.findViewById(R.id.node_content_rv);
        // NODES holds one node, so a count of 1 means the reply has been bound.
        await(() -> nodes.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no children until it is laid out; without this getChildAt(0)
        // would return null.
        layOut(nodes);
        // Opens the child editor, which receives the tapped node as a serialized DataBean.
        nodes.getChildAt(0).findViewById(R.id.item_son).performClick();
        Intent child = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyNoteActivty.class.getName(), child.getComponent().getClassName());
        // "9" is the fist_detail_id from NODES, so this shows the tapped node's own data went
        // through.
        assertEquals("9", ((NotifyResponse.DataBean) child.getSerializableExtra("DataBean")).getFist_detail_id());

        screen.findViewById(R.id.btn_commit).performClick();
        // The commit has to keep strategy "5" and carry the node, checked here by its name.
        String sent = awaitRequest(server, "CRM/StateChangeRemind.aspx", "\"method\":\"update\"", "\"celue_id\":\"5\"");
        assertTrue(sent, sent.contains("量房"));
    }

    @Test
    public void aNodeAddedToAnEmptyStrategyIsSentWithItsTitleUnderTheStrategy() throws Exception {
        // An empty Data list makes the screen show its add-node row; the user list reply supplies
        // role 32 for the dialog.
        reply(replies, "CRM/StateChangeRemind.aspx", "{\"Code\":0,\"Message\":\"\",\"Data\":[]}");
        reply(replies, "api/selleto/GetUserList.aspx", "{\"status\":1,\"roleList\":[{\"roleId\":32,\"roleName\":\"家装顾问\"}]}");
        // The finally block puts NODES back, because the reply folder is shared and JUnit fixes no
        // test order.
        try {
            CustomerStatusNotifyActivity screen = Robolectric.buildActivity(CustomerStatusNotifyActivity.class,
                    new Intent().putExtra("celueId", "6")).setup().get();
            await(() -> screen.findViewById(R.id.add_note_ll).getVisibility() == View.VISIBLE);
            clickText(screen, "+ 添加子节点");
            // The dialog's title field must be visible for a child node before it can be filled.
            EditText title = ShadowDialog.getLatestDialog().findViewById(R.id.temp);
            assertEquals(View.VISIBLE, title.getVisibility());
            title.setText("复尺");
            // The role list reaches the dialog asynchronously, so this waits until its label
            // appears before clicking.
            await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家装顾问") != null);
            clickInLatestDialog("家装顾问");
            clickInLatestDialog("确定");
            // The insert must name the strategy from the intent ("6") as celue_detail_id and the
            // picked role 32 as roleIds.
            awaitRequest(server, "CRM/CeLueDetailsNode.aspx", "\"method\":\"insert\"", "\"celue_detail_id\":\"6\"", "\"roleIds\":\"32\"");
        } finally {
            reply(replies, "CRM/StateChangeRemind.aspx", NODES);
        }
    }

    @Test
    public void aManagersRightIsSwitchedOffFromItsStoredState() throws Exception {
        CustomerManageActivity screen = Robolectric.buildActivity(CustomerManageActivity.class).setup().get();
        ListView users = (ListView) screen.findViewById(R.id.lvStandard);
        // The adapter reports two rows for the single stubbed user, and position 1 is taken as
        // that user's row.
        await(() -> users.getAdapter().getCount() == 2);
        ListAdapter adapter = users.getAdapter();
        // A row built detached against a fresh parent is still bound to the adapter's data, so its
        // switch acts on user 21.
        View row = adapter.getView(1, null, new FrameLayout(screen));
        row.findViewById(R.id.Roleswitch).performClick();
        // The stored state was "true", so one tap must send "false" for uid 21.
        awaitRequest(server, "CRM/Role.aspx", "\"method\":\"update\"", "\"uid\":\"21\"", "\"checked\":\"false\"");
    }

    /**
     * Waits for the adapter, builds the first child view of the first group without attaching it,
     * then builds the first row of that child's nested role list; the tests press that row's
     * steppers.
     */
    private static View firstRole(ExpandableListView nodes) throws Exception {
        await(() -> nodes.getExpandableListAdapter() != null);
        View child = nodes.getExpandableListAdapter().getChildView(0, 0, true, null, nodes);
        ListView roles = (ListView) child.findViewById(R.id.roleList);
        return roles.getAdapter().getView(0, null, roles);
    }
}
