/*
 * Robolectric tests of the permission settings screens, run against one StubServer whose reply
 * files are all written in startServer before the server starts. Before each test setUp signs in
 * as a company. Each test then builds a screen with Robolectric.buildActivity(...).setup() and
 * checks the rows it shows and the requests it sends, matched by path and text through
 * awaitRequest. Saves go through the screen's confirm text and then the latest dialog's confirm.
 * Tests that need a different reply overwrite the shared file and restore it in finally, so the
 * other tests always find the default replies.
 */
package com.daltavia.app.modules.found.permission;

import static com.daltavia.app.modules.found.permission.FoundATestSupport.await;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.awaitRequest;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickInLatestDialog;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.clickText;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.layOut;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.reply;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.signIn;
import static com.daltavia.app.modules.found.permission.FoundATestSupport.startedScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.customer_status_notify.CustomerStatusNotifyActivity;
import com.daltavia.app.modules.found.permission.delay_reason.list.DelayReasonListActivity;
import com.daltavia.app.modules.found.permission.evaluate.InternalEvaluationSettingActivity;
import com.daltavia.app.modules.found.permission.evaluate_inside.InsideEvaluationSettingActivity;
import com.daltavia.app.modules.found.permission.holiday.RoleFineHolidayActivity;
import com.google.gson.Gson;
import com.selleto.customer.respone.NotifyResponse;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.kyleduo.switchbutton.SwitchButton;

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
 * The settings screens behind the permission hub: strategies and their child nodes, evaluation
 * fines, holidays, delay reasons, inspector fines and the word, time and custom node screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PermissionScreensTest {

    /**
     * The folder is shared by the class so the server started in startServer keeps reading it for
     * every test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Each reply is keyed by its path under the server root; this one is the single strategy
        // 12.
        reply(replies, "CRM/CeLue.aspx", "{\"status\":0,\"Code\":0,\"Data\":[{\"id\":\"12\",\"name\":\"大客户\"}]}");
        // Node 41 starts with isCase 0, so an update carrying isCase "1" can only come from the
        // switch.
        reply(replies, "CRM/CeLueDetailsNode.aspx", "{\"Code\":0,\"Data\":[{\"id\":41,\"title\":\"量房照片\",\"role_ids\":\"14\","
                + "\"role_names\":\"监理\",\"isCase\":0,\"fine\":5,\"reward\":1,\"shootingday\":2,\"warning_day\":1}]}");
        reply(replies, "CRM/CelueTelSet.aspx", "{\"Code\":0,\"Data\":[]}");
        // One role, 14, judges two others; each pair has its own wp and cs values, which must be
        // sent back as they are.
        reply(replies, "newapi/pinglun/pinglunAdd.aspx", "{\"status\":1,\"msg\":\"ok\",\"datas\":[{\"roleid\":\"14\",\"rolename\":\"监理师\","
                + "\"list\":[{\"newroleid\":\"13\",\"rolename\":\"设计师\",\"wp\":10,\"cs\":5},{\"newroleid\":\"35\",\"rolename\":\"项目经理\",\"wp\":3,\"cs\":4}]}]}");
        reply(replies, "Assess/GetInsideAssessUserSet", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"UserId\":21,\"UserNickName\":\"李四\","
                + "\"Item\":[{\"RoleId\":14,\"RoleName\":\"监理\",\"JlUserId\":0,\"Fine\":20,\"Num\":2}]}]}");
        reply(replies, "Assess/GetInsideAssessMdList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":5,\"Name\":\"一店\"}]}");
        reply(replies, "Reward/GetRewardRole", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"RoleId\":14,\"RoleName\":\"监理\",\"JlUserId\":0}]}");
        // Two roles with their holidays, in the order the save must join them.
        reply(replies, "api/admin/RoleFineHolidaySel.aspx", "{\"status\":1,\"msg\":\"\",\"RoleFineHolidaySel\":[{\"roleid\":\"14\","
                + "\"name\":\"监理\",\"holiday\":\"4\"},{\"roleid\":\"35\",\"name\":\"项目经理\",\"holiday\":\"2\"}]}");
        reply(replies, "ProblemStandard/GetProblemStandard", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Id\":3,\"UserId\":7,\"TypeId\":1,"
                + "\"Intro\":\"下雨\",\"Fine\":50,\"Unit\":1}]}");
        reply(replies, "Inspector/Load", "{\"status\":1,\"msg\":\"\",\"datas\":{\"QualityPostHours\":\"24\",\"QualityForfeit\":\"30\","
                + "\"QualitySubmitHours\":\"48\",\"PatrolCount\":\"4\",\"PatrolForfeit\":\"100\"}}");
        // The server starts only after every default reply is on disk.
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        // Runs before every test; signIn sets company id 3, which requests carry as "3".
        signIn(Role.COMPANY.getCode());
    }

    @Test
    public void aStrategyOfTheListOpensItsMainNodes() throws Exception {
        DocumentaryListActivity screen = Robolectric.buildActivity(DocumentaryListActivity.class).setup().get();
        // The first load selects the strategies of company "3".
        awaitRequest(server, "CRM/CeLue.aspx", "\"method\":\"select\"", "\"company_id\":\"3\"");
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        await(() -> list.getAdapter().getCount() == 1);
        // The row's content view, not the row itself, takes the click that opens the strategy's
        // main nodes.
        list.getAdapter().getView(0, null, list).findViewById(R.id.content).performClick();
        assertEquals(CustomerStatusNotifyActivity.class.getName(), startedScreen(screen));
    }

    @Test
    public void deletingTheLastStrategyEmptiesTheList() throws Exception {
        // The same folder that startServer created, reached again through the ClassRule's root.
        File replies = new File(folder.getRoot(), "replies");
        DocumentaryListActivity screen = Robolectric.buildActivity(DocumentaryListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        await(() -> list.getAdapter().getCount() == 1);
        // Swapped before the delete so that the reload after it finds no strategies, and the count
        // drops from 1 to 0.
        reply(replies, "CRM/CeLue.aspx", "{\"status\":0,\"Code\":0,\"Data\":[]}");
        try {
            list.getAdapter().getView(0, null, list).findViewById(R.id.tvDelete).performClick();
            clickInLatestDialog("确认");
            // The delete carries the id "12" of the row that was removed.
            awaitRequest(server, "CRM/CeLue.aspx", "\"method\":\"delete\"", "\"id\":\"12\"");
            await(() -> list.getAdapter().getCount() == 0);
        } finally {
            // Restored in finally, so later tests find strategy 12 even when this test fails.
            reply(replies, "CRM/CeLue.aspx", "{\"status\":0,\"Code\":0,\"Data\":[{\"id\":\"12\",\"name\":\"大客户\"}]}");
        }
    }

    @Test
    public void aMainNodeShowsItsShootingAndCallNodesAndSavesAChange() throws Exception {
        // The node is built from JSON; its fist_detail_id "9" is sent as celue_detail_id by both
        // selects.
        NotifyResponse.DataBean node = new Gson().fromJson("{\"name\":\"量房\",\"fist_name\":\"初访\",\"fist_detail_id\":\"9\"}",
                NotifyResponse.DataBean.class);
        ModifyNoteActivty screen = Robolectric.buildActivity(ModifyNoteActivty.class, new Intent().putExtra("DataBean", node)).setup().get();
        awaitRequest(server, "CRM/CelueTelSet.aspx", "\"method\":\"select\"", "\"celue_detail_id\":\"9\"");
        awaitRequest(server, "CRM/CeLueDetailsNode.aspx", "\"method\":\"select\"", "\"celue_detail_id\":\"9\"");
        RecyclerView shots = (RecyclerView) screen.findViewById(R.id.node_content_rv);
        await(() -> shots.getAdapter().getItemCount() == 1);
        // Lays out the RecyclerView so that its first child exists for the switch lookup.
        layOut(shots);
        ((SwitchButton) shots.getChildAt(0).findViewById(R.id.sbCaseNode)).setChecked(true);
        // Turning the switch on saves at once with node 41 and isCase "1", with no confirm step.
        awaitRequest(server, "CRM/CeLueDetailsNode.aspx", "\"method\":\"update\"", "\"NodeId\":\"41\"", "\"isCase\":\"1\"");
    }

    @Test
    public void evaluationFinesAreSavedAsOnePairPerEvaluatedRole() throws Exception {
        InternalEvaluationSettingActivity screen = Robolectric.buildActivity(InternalEvaluationSettingActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        await(() -> list.getAdapter().getCount() == 2);
        clickText(screen, "确定");
        clickInLatestDialog("确定");
        // jsonlist is a JSON string inside the logged request JSON, so its quotes appear escaped
        // as \" in the log, written \\\" in Java.
        String sent = awaitRequest(server, "newapi/pinglun/pinglunAdd.aspx", "jsonlist");
        // Each evaluated role is sent as one object paired with the judging role 14: 13 with wp 10
        // and cs 5, and 35 as well.
        assertTrue(sent, sent.contains("{\\\"roleid\\\":\\\"14\\\",\\\"newroleid\\\":\\\"13\\\",\\\"wp\\\":10,\\\"cs\\\":5}")
                && sent.contains("\\\"newroleid\\\":\\\"35\\\""));
    }

    @Test
    public void theShowroomSettingsAskForRole43AndSaveTheUsersFines() throws Exception {
        // With type 1 the screen asks for the settings of RoleId "43".
        InsideEvaluationSettingActivity screen = Robolectric.buildActivity(InsideEvaluationSettingActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        awaitRequest(server, "Assess/GetInsideAssessUserSet", "\"RoleId\":\"43\"");
        ListView list = (ListView) screen.findViewById(R.id.lvList);
        await(() -> list.getAdapter().getCount() == 2);
        clickText(screen, "确定");
        clickInLatestDialog("确定");
        String sent = awaitRequest(server, "Assess/SaveInsideAssessUserSet", "strJson");
        // The user 21 and fine 20 from the reply are sent back inside strJson.
        assertTrue(sent, sent.contains("\\\"UserId\\\":21") && sent.contains("\\\"Fine\\\":20"));
    }

    @Test
    public void aRoleTappedWithoutTheRoleOptionsOpensNothing() throws Exception {
        File replies = new File(folder.getRoot(), "replies");
        // A failed role reply: status 0 with a message, which the screen shows in its failure
        // toast.
        reply(replies, "Reward/GetRewardRole", "{\"status\":0,\"msg\":\"忙\"}");
        try {
            InsideEvaluationSettingActivity screen = Robolectric.buildActivity(InsideEvaluationSettingActivity.class).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.lvList);
            await(() -> list.getAdapter().getCount() == 2);
            await(() -> "数据加载失败：忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The nested role list of row 1; tapping its first role while no role options were
            // loaded must leave the screen open.
            ListView roles = (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.lv_item_role);
            roles.getAdapter().getView(0, null, roles).findViewById(R.id.tv_role).performClick();
            assertFalse(screen.isFinishing());
        } finally {
            // Restored in finally so the showroom test still gets its role list.
            reply(replies, "Reward/GetRewardRole", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"RoleId\":14,\"RoleName\":\"监理\",\"JlUserId\":0}]}");
        }
    }

    @Test
    public void holidaysOfAllRolesGoInOneRequest() throws Exception {
        RoleFineHolidayActivity screen = Robolectric.buildActivity(RoleFineHolidayActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_permission_holiday);
        await(() -> list.getAdapter().getCount() == 2);
        clickText(screen, "确定");
        clickInLatestDialog("确定");
        // All roles go in one request, each field joined by commas in row order: roles 14,35 with
        // holidays 4,2 and their names.
        awaitRequest(server, "api/admin/RoleFineHolidaySet.aspx", "\"roleid\":\"14,35\"", "\"holiday\":\"4,2\"",
                "\"name\":\"监理,项目经理\"");
        // the stand-in has no reply for the save: the refusal is shown
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败：no reply"));
    }

    @Test
    public void delayReasonsAreUploadedWithTheirFines() throws Exception {
        DelayReasonListActivity screen = Robolectric.buildActivity(DelayReasonListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // One reason from the reply gives one row, and committing uploads it with its Intro and
        // Fine in strJson.
        await(() -> list.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.tvCommit).performClick();
        String sent = awaitRequest(server, "ProblemStandard/UpdateProblemStandardFines", "strJson");
        assertTrue(sent, sent.contains("\\\"Intro\\\":\\\"下雨\\\"") && sent.contains("\\\"Fine\\\":50"));
    }

    @Test
    public void inspectorFinesShowTheStoredValuesAndSaveEdits() throws Exception {
        InspectorFineActivity screen = Robolectric.buildActivity(InspectorFineActivity.class).setup().get();
        EditText patrols = (EditText) screen.findViewById(R.id.edit_fine1);
        // edit_fine1 shows PatrolCount "4" once the load reply is in, so the wait also marks the
        // end of loading.
        await(() -> "4".equals(patrols.getText().toString()));
        patrols.setText("6");
        clickText(screen, "确定");
        // The edited count goes out as "6", while PatrolForfeit keeps the loaded "100".
        awaitRequest(server, "Inspector/Edit", "\"PatrolCount\":\"6\"", "\"PatrolForfeit\":\"100\"");
    }

    @Test
    public void wordTimeAndCustomScreensShowTheirRows() throws Exception {
        // These counts are checked straight after setup, with no await, and this test writes no
        // reply for them.
        ListView words = (ListView) Robolectric.buildActivity(WordsActivity.class).setup().get().findViewById(R.id.lvList);
        assertEquals(1, words.getAdapter().getCount());
        ListView times = (ListView) Robolectric.buildActivity(DocumentaryTimeActivity.class).setup().get().findViewById(R.id.lvList);
        // A FrameLayout parent gives the inflated row layout params; the number field sits inside
        // av_visit_time under the style library's et_num id.
        View row = times.getAdapter().getView(0, null, new FrameLayout(times.getContext()));
        assertEquals("120", ((EditText) row.findViewById(R.id.av_visit_time).findViewById(
                com.selleto.chezi008.cz_style_lib.R.id.et_num)).getText().toString());
        ListView managers = (ListView) Robolectric.buildActivity(CustomManageViewActivity.class).setup().get().findViewById(R.id.lvList);
        assertEquals(1, managers.getAdapter().getCount());
        Robolectric.buildActivity(CustomActivity.class, new Intent().putExtra("id", "12").putExtra("title", "大客户")).setup();
        // The strategy id passed as "id" is sent as celue_id "12".
        awaitRequest(server, "crm/CeLueDetails.aspx", "\"method\":\"select\"", "\"celue_id\":\"12\"");
        RecyclerView delays = (RecyclerView) Robolectric.buildActivity(TimeDelayActivity.class).setup().get().findViewById(R.id.recycler_view);
        // The delay screen shows 10 items and needs no reply.
        assertEquals(10, delays.getAdapter().getItemCount());
    }
}
