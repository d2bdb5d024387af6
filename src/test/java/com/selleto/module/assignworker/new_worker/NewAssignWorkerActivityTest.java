/*
 * Tests the site assignment screens under Robolectric against a stub HTTP server. The server
 * answers from reply files that startServer writes once into a class-wide temporary folder. Each
 * test signs in, builds an activity with the site id in its intent, and polls with
 * ToolsSupport.waitFor until the asynchronous load has filled a list, then inspects rows or the
 * intent that a click records. A reply written inside a test goes into the same folder, so it
 * stays in place for the tests that run after it.
 */
package com.selleto.module.assignworker.new_worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.assignworker.main.AssignWorkerActivity;
import com.selleto.module.assignworker.main.AssignWorkerPresenter;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListDBHelper;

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
public class NewAssignWorkerActivityTest {

    /**
     * Created before startServer runs and deleted after the last test, so the replies and the
     * server share one folder for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static so a test can add or replace a reply after the server has started, as the
     * refused-work-period test does.
     */
    private static File replies;
    /**
     * Kept so the step test can read back the parameters of a request the server received.
     */
    private static StubServer server;
    /**
     * One path used both to write the node-list reply and to look up its jjid parameter, so the
     * two always name the same endpoint.
     */
    private static final String NODES = "/newapi/JianliJJLists.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // One site with one craft step whose userNickName is "Sun", the name the step test waits
        // to see in row 1.
        ToolsSupport.reply(replies, NODES, "{\"status\":1,\"JJList\":[{\"JJName\":\"Site A\",\"DesignateWorkers\":1,\"startDays\":\"3\","
                + "\"strDate\":\"2024-03-01\",\"PbDateTime\":\"2024-06-01\",\"person\":[],"
                + "\"craftSteps\":[{\"stepId\":\"55\",\"JJParticularsName\":\"水电\",\"roleId\":\"3\",\"roleName\":\"水电工\",\"userNickName\":\"Sun\",\"isUploadPic\":\"1\",\"isUploadVideo\":\"0\"}]}]}");

        // One day with a worker who uploaded a picture and a video, then one who uploaded nothing.
        ToolsSupport.reply(replies, "/api/Scheduling/SchedulingList.aspx", "{\"status\":1,\"SchedulingDate\":[{\"dates\":\"2024-03-01\",\"SchedulingList\":["
                + "{\"UserNickName\":\"Sun\",\"SchedulingInfo\":[{\"IsUploadImg\":1,\"IsUploadVideo\":1,\"StatusA\":\"0\"}]},"
                + "{\"UserNickName\":\"Li\",\"SchedulingInfo\":[{\"IsUploadImg\":0,\"IsUploadVideo\":0,\"StatusA\":\"0\"}]}]}]}");
    }

    /** The schedule of site 9, once its one day is listed. */
    private static AssignWorkerActivity openSchedule() throws Exception {
        // Signing in comes before the activity is built, so anything it reads during setup already
        // sees a signed-in user.
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // setup() takes the activity through create, start and resume; JJId 9 is passed as an int
        // extra.
        AssignWorkerActivity activity = Robolectric.buildActivity(AssignWorkerActivity.class, new Intent().putExtra("JJId", 9)).setup().get();
        final ListView days = activity.findViewById(R.id.list_view);
        // The schedule loads off the test thread, and a count of exactly 1 matches the single
        // SchedulingDate entry in the reply.
        ToolsSupport.waitFor(() -> days.getAdapter().getCount() == 1);
        return activity;
    }

    /** A schedule row reused for a worker without uploads shows neither upload icon of the worker before. */
    @Test
    public void aReusedScheduleRowShowsNoUploadsTheWorkerDidNotMake() throws Exception {
        ListView days = openSchedule().findViewById(R.id.list_view);
        // Builds the first day's row with no recycled view and takes the worker list nested inside
        // it.
        ListView workers = days.getAdapter().getView(0, null, days).findViewById(R.id.ml_scheduling_info);
        // Binds worker 0 (Sun, both uploads flagged 1) into a fresh view, then passes that view as
        // convertView for worker 1 (Li, both 0), so an icon the reuse path leaves unset would
        // still show.
        View row = workers.getAdapter().getView(1, workers.getAdapter().getView(0, null, workers), workers);
        // A null drawable shows the picture icon from the reused row was cleared.
        assertNull(((ImageView) row.findViewById(R.id.mFragmentWorkRecoderItemPic)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.mFragmentWorkRecoderItemVideo)).getDrawable());
    }

    /** A work period the server refuses to save shows the server's reason. */
    @Test
    public void aRefusedWorkPeriodShowsTheServersReason() throws Exception {
        // Written before the presenter runs, so setSchedulingTime is answered with status 0 and
        // the msg the toast must show.
        ToolsSupport.reply(replies, "/api/Scheduling/setSchedulingTime.aspx", "{\"status\":0,\"msg\":\"工期已锁定\"}");
        // The presenter is built directly on the opened schedule for site 9, and setDate sends a
        // start and an end date.
        new AssignWorkerPresenter(openSchedule(), 9).setDate("2024-03-01", "2024-03-05");
        // Passes only once the latest toast equals the reply's msg, so the failure path shows the
        // server text and not its own.
        ToolsSupport.waitFor(() -> "工期已锁定".equals(ToolsSupport.toast()));
    }

    /** The site's assigned workers per step, as the worksite list opens it for a site with workers. */
    @Test
    public void showsTheStepsWorkersAndAssignsMore() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        // The worksite list has cached the site, as it does before it opens this screen.
        WorkSiteListDBHelper.saveWorkSite(new Gson().fromJson("{\"JJId\":\"9\",\"JJName\":\"Site A\",\"craftSteps\":[{\"stepId\":\"55\",\"JJParticularsName\":\"水电\",\"standards\":[]}],\"person\":[{\"xId\":\"1\",\"id\":\"5\",\"name\":\"Li\",\"roleName\":\"监理\"}]}",
                WorkSiteResponse.JJListBean.class));
        // The site id goes in as an int extra under "JJId", while the worker list later receives
        // it as the string "jjid".
        Intent intent = new Intent().putExtra("JJId", 9).putExtra("JJName", "Site A");
        // The cached site must already be saved when setup runs.
        NewAssignWorkerActivity activity = Robolectric.buildActivity(NewAssignWorkerActivity.class, intent).setup().get();
        final ListView steps = activity.findViewById(R.id.list_view);
        // The cached step shows first, the server's then replaces it.
        ToolsSupport.waitFor(() -> steps.getAdapter().getCount() > 1
                && "Sun".equals(((TextView) steps.getAdapter().getView(1, null, steps).findViewById(R.id.tv_worker_name)).getText().toString()));
        // The node-list request carried jjid 9, so the steps shown were fetched for the opened
        // site.
        assertEquals("9", ToolsSupport.param(server, NODES, "jjid"));

        // Position 1 is the row the wait above checked for the worker name.
        View row = steps.getAdapter().getView(1, null, steps);
        assertEquals("水电", ((TextView) row.findViewById(R.id.tv_step)).getText().toString());

        // The member button assigns more workers, without the craft-step shortcut.
        ViewGroup right = activity.findViewById(com.selleto.lib.common.R.id.lly_top_right);
        // The first child of the top-right bar is the member button.
        right.getChildAt(0).performClick();
        // Robolectric does not launch the activity but records its intent, which the assertions
        // read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWokerListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("jjid"));
        // getIntExtra falls back to 0, so a missing no_jiedian extra fails this check as well as a
        // wrong value.
        assertEquals(1, next.getIntExtra("no_jiedian", 0));
    }

    /** Back from the price tab, the member button still opens the worker list. */
    @Test
    public void theMemberButtonStillOpensTheWorkersAfterThePriceTab() throws Exception {
        ToolsSupport.login(Role.JIAN_LI.getCode());
        WorkSiteListDBHelper.saveWorkSite(new Gson().fromJson("{\"JJId\":\"9\",\"JJName\":\"Site A\",\"craftSteps\":[{\"stepId\":\"55\",\"JJParticularsName\":\"水电\",\"standards\":[]}],\"person\":[{\"xId\":\"1\",\"id\":\"5\",\"name\":\"Li\",\"roleName\":\"监理\"}]}",
                WorkSiteResponse.JJListBean.class));
        Intent intent = new Intent().putExtra("JJId", 9).putExtra("JJName", "Site A");
        NewAssignWorkerActivity activity = Robolectric.buildActivity(NewAssignWorkerActivity.class, intent).setup().get();
        // Goes to the price tab and back to the internal tab, so the member button is tested after
        // a round trip across tabs.
        activity.findViewById(R.id.tv_tab_owner_evaluation).performClick();
        activity.findViewById(R.id.tv_tab_internal_evaluation).performClick();

        ViewGroup right = activity.findViewById(com.selleto.lib.common.R.id.lly_top_right);
        // Same first child of the top-right bar as in the step test, clicked after the tab
        // switches.
        right.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWokerListActivity.class.getName(), next.getComponent().getClassName());
        // jjid is still "9" after the tab switches.
        assertEquals("9", next.getStringExtra("jjid"));
    }
}
