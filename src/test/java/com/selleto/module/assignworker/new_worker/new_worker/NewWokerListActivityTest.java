/*
 * Drives NewWokerListActivity under Robolectric against a stub server. The server reads reply
 * files from a temporary folder shared by the whole class, holding the role list, the worker list
 * and the assignment answer. Before each test it signs in with the JIAN_LI role code and registers
 * CraftStepBaseActivity as the craft-step page. Each test then builds the activity from an intent
 * and checks what it requests and what it starts next. Requests are read back from the server by
 * path and parameter name, and started activities through the activity's shadow.
 * ToolsSupport.waitFor polls until the list fills or the activity finishes.
 */
package com.selleto.module.assignworker.new_worker.new_worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.assignworker.new_worker.NewAssignWorkerActivity;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NewWokerListActivityTest {

    /**
     * The folder lives for the whole class, so a reply file written inside one test, such as the
     * supervisor list, stays in place for the tests that run after it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String WORKERS = "/User/GetWorkerList";
    private static final String ASSIGN = "/PhotosFolder/AssignWorker";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, "/User/GetWorkerRole", "{\"status\":1,\"datas\":[{\"RoleId\":3,\"RoleName\":\"水电工\"}]}");
        // A single worker with userId 41; the list test expects this worker at adapter position 1
        // and expects this id back as userIds.
        ToolsSupport.reply(replies, WORKERS, "{\"status\":1,\"datas\":[{\"userId\":41,\"userNickName\":\"Sun\",\"RoleName\":\"水电工\",\"Score\":4.5,\"JJTotal\":2}]}");
        ToolsSupport.reply(replies, ASSIGN, "{\"status\":1}");
    }

    @Before
    public void setUp() {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // The top-bar test expects exactly this class to be started, so the page registered here
        // is what the craft-step button opens.
        VWLHelper.setCraftStepPage(CraftStepBaseActivity.class);
    }

    /** The intent the worksite list gives for a site without workers. */
    private static NewWokerListActivity open() {
        // jjid travels as the string "9", but the next screen is expected to receive it as the int
        // extra JJId 9.
        Intent intent = new Intent().putExtra("jjid", "9").putExtra("JJName", "Site A");
        return Robolectric.buildActivity(NewWokerListActivity.class, intent).setup().get();
    }

    @Test
    public void assignsAWorkerAndOpensTheSitesAssignments() throws Exception {
        final NewWokerListActivity activity = open();
        final ListView list = activity.findViewById(R.id.lv_list);
        // A count of 2 is the single stub worker plus one more entry, so the worker row is
        // position 1 rather than 0.
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // roleId 3 is the RoleId of the only role in the GetWorkerRole reply; jjid is the intent's
        // extra.
        assertEquals("3", ToolsSupport.param(server, WORKERS, "roleId"));
        assertEquals("9", ToolsSupport.param(server, WORKERS, "jjid"));

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sun", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        ((CompoundButton) row.findViewById(R.id.sb_pass)).setChecked(true);
        // Switching the row's sb_pass on marks worker 41, which is the only worker the submit can
        // send.
        activity.findViewById(R.id.submit).performClick();

        // The activity finishes only after the status 1 reply to AssignWorker, so the request and
        // the next intent are checked once it is finishing.
        ToolsSupport.waitFor(activity::isFinishing);
        assertEquals("41", ToolsSupport.param(server, ASSIGN, "userIds"));
        assertEquals("9", ToolsSupport.param(server, ASSIGN, "jjid"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewAssignWorkerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("JJId", 0));
    }

    /** Opened from the site (no "no_jiedian"), the top bar also leads to the site's craft steps. */
    @Test
    public void theTopBarLeadsToTheCraftSteps() {
        NewWokerListActivity activity = open();
        // Added after "+", in front of it.
        ViewGroup right = activity.findViewById(com.selleto.lib.common.R.id.lly_top_right);
        right.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CraftStepBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("JJId", 0));
    }

    /** Picking a supervisor for a step and switching the pick off again leaves nothing to return. */
    @Test
    public void aPickSwitchedOffIsNotReturned() throws Exception {
        ToolsSupport.reply(replies, "/User/GetSupervisorList", "{\"status\":1,\"datas\":[{\"userId\":52,\"userNickName\":\"Zhou\",\"RoleName\":\"监理\",\"Score\":4,\"JJTotal\":1}]}");
        // forAuxiliary makes the screen load GetSupervisorList, whose reply is written just above;
        // JJName is left out of this intent.
        Intent intent = new Intent().putExtra("jjid", "9").putExtra("forAuxiliary", true);
        final NewWokerListActivity activity = Robolectric.buildActivity(NewWokerListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // As in the first test, one supervisor plus one more entry gives a count of 2, and the
        // supervisor is position 1.
        ToolsSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        ((CompoundButton) list.getAdapter().getView(1, null, list).findViewById(R.id.sb_pass)).setChecked(true);
        ((CompoundButton) list.getAdapter().getView(1, null, list).findViewById(R.id.sb_pass)).setChecked(false);
        // With the pick switched back off nothing is chosen, so the submit only raises the warning
        // toast and the activity stays open.
        activity.findViewById(R.id.submit).performClick();

        assertEquals("请选择指派人员！", ToolsSupport.toast());
        assertFalse(activity.isFinishing());
    }
}
