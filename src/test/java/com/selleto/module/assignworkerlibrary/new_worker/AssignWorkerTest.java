/*
 * Tests the worker-assignment screens of this library package under Robolectric against a stub
 * server. The VwlTestSupport helpers write replies whose file name is the request path plus a
 * .json suffix, poll with await, and pick the latest logged request that contains a given word
 * with last. All replies the class needs at start are written before the server is built, and each
 * test signs in with code 35 first. The tests open the list and sliding worker screens, the
 * schedule and the price tab, switch a worker on or click a row, then check the logged request
 * text, the toast or the recorded next intent.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.assignworkerlibrary.main.AssignWorkerActivity;
import com.selleto.module.assignworkerlibrary.main.AssignWorkerPresenter;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.helper.WorkSiteListDBHelper;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AssignWorkerTest {

    /**
     * One folder for the whole class; replies written by a test stay there for the tests after it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Its request log is what the assignment tests search.
     */
    private static StubServer server;
    /**
     * Shared by the worker-list reply and the adapter test, so the bound score and total match
     * what the server sends. IsSelected 0 starts the worker switched off.
     */
    private static final String WORKERS = "{\"status\":1,\"msg\":\"\",\"datas\":[{\"userId\":21,\"userNickName\":\"王五\","
            + "\"RoleName\":\"项目经理\",\"Score\":4.5,\"JJTotal\":3,\"IsSelected\":0}]}";

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Answers every worker-list request, whatever role it names.
        reply(replies, "User/GetWorkerList.json", WORKERS);
        // Status 1 lets the submit path finish the activity.
        reply(replies, "PhotosFolder/AssignWorker.json", "{\"status\":1,\"msg\":\"\"}");
        // A site's day with a worker who uploaded both, then a worker who uploaded neither.
        reply(replies, "api/Scheduling/SchedulingList.aspx.json", "{\"status\":1,\"SchedulingDate\":[{\"dates\":\"2024-05-02\",\"SchedulingList\":["
                + "{\"UserNickName\":\"王五\",\"SchedulingInfo\":[{\"IsUploadImg\":1,\"IsUploadVideo\":1,\"StatusA\":\"1\"}]},"
                + "{\"UserNickName\":\"赵六\",\"SchedulingInfo\":[{\"IsUploadImg\":0,\"IsUploadVideo\":0,\"StatusA\":\"1\"}]}]}]}");
        // Built only after the replies above are in the folder.
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen opens for a signed-in user.
        VwlTestSupport.signIn(35);
    }

    /**
     * A step's role, handed over as the craft step list hands it, lists its workers; the one
     * switched on is assigned to the step.
     */
    @Test
    public void assignsChosenWorkerToStep() throws Exception {
        // One role, passed with true as its third argument, handed over in the intent as the craft
        // step list would.
        ArrayList<RoleResponse.DatasBean> roles = new ArrayList<>();
        roles.add(new RoleResponse.DatasBean(35, "项目经理", true));
        // Carries a step, site and role, so the list can load that role's workers straight away.
        Intent intent = new Intent().putExtra("stepid", "34").putExtra("jjid", "12").putExtra("roleid", "35")
                .putExtra("rolename", "项目经理").putExtra("JJName", "幸福小区3栋").putParcelableArrayListExtra("roles_List", roles);
        final NewWokerListActivity activity = Robolectric.buildActivity(NewWokerListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // One more entry than the headers means exactly one worker row.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // The worker request named roleId "35" as a string, taken from the roleid extra.
        assertTrue(last(server.requests(), "GetWorkerList").contains("\"roleId\":\"35\""));
        // The first worker row sits right after the headers, at index getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        ((SwitchButton) row.findViewById(R.id.sb_pass)).setChecked(true);

        // Submit sends the workers whose switch is on.
        activity.findViewById(R.id.submit).performClick();
        // Finishing follows a status 1 assign reply.
        await(activity::isFinishing);
        String sent = last(server.requests(), "AssignWorker");
        // The request text is the failure message, so a failed check prints what was sent.
        assertTrue(sent, sent.contains("\"userIds\":\"21\"") && sent.contains("\"photosFolderId\":\"34\"") && sent.contains("\"jjid\":\"12\""));
    }

    /**
     * Opened for a whole site, as the site's steps open it while no workers are designated, the
     * list loads the workers of the first role, the one shown checked.
     */
    @Test
    public void siteWithoutRoleLoadsTheFirstRolesWorkers() throws Exception {
        // Two roles with 36 first; written inside the test, so it stays for the tests run after
        // this one.
        reply(new File(folder.getRoot(), "replies"), "User/GetWorkerRole.json",
                "{\"status\":1,\"datas\":[{\"RoleId\":36,\"RoleName\":\"水电工\"},{\"RoleId\":35,\"RoleName\":\"项目经理\"}]}");
        // Only jjid is passed: no step, role or role list.
        Intent intent = new Intent().putExtra("jjid", "12");
        NewWokerListActivity activity = Robolectric.buildActivity(NewWokerListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list);
        // Waits for the worker row, which only appears after the role reply has been read.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // roleId "36" proves the first role of the reply was used, not the listed 35.
        assertTrue(last(server.requests(), "GetWorkerList").contains("\"roleId\":\"36\""));
    }

    /**
     * The worker list with sliding rows lists the first role's workers; the one switched on is
     * assigned to the step.
     */
    @Test
    public void slidingListAssignsWorkerSwitchedOn() throws Exception {
        // Overwrites the role reply, which the test above may have left with two roles, because
        // JUnit does not fix the order of tests.
        reply(new File(folder.getRoot(), "replies"), "User/GetWorkerRole.json", "{\"status\":1,\"datas\":[{\"RoleId\":35,\"RoleName\":\"项目经理\"}]}");
        // A step id is passed here, and it comes back as photosFolderId.
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("stepid", "34");
        final NewWorkerListActivity activity = Robolectric.buildActivity(NewWorkerListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The child count must reach 1 too, because the switch is reached through getChildAt(0).
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        ((SwitchButton) list.getChildAt(0).findViewById(R.id.sb_pass)).setChecked(true);

        // Confirm on this screen is tv_confirm, not submit.
        activity.findViewById(R.id.tv_confirm).performClick();
        // Finishing again marks a handled assign reply.
        await(activity::isFinishing);
        String sent = last(server.requests(), "AssignWorker");
        // Only the worker and the step are checked in this request.
        assertTrue(sent, sent.contains("\"userIds\":\"21\"") && sent.contains("\"photosFolderId\":\"34\""));
    }

    /**
     * The sliding worker rows show a worker's score and site count as text.
     */
    @Test
    public void slidingRowShowsScoreAndTotal() throws Exception {
        // Built with no intent, only to supply a context and a parent for the adapter.
        NewWorkerListActivity activity = Robolectric.buildActivity(NewWorkerListActivity.class).setup().get();
        // Parses the same WORKERS text the server returns, giving one worker.
        NewWokerListResponse workers = new Gson().fromJson(WORKERS, NewWokerListResponse.class);
        // Fed the parsed list directly, so no request is involved.
        NormalRecyclerViewAdapter adapter = new NormalRecyclerViewAdapter(activity, workers.datas);
        RecyclerView parent = activity.findViewById(R.id.recycler_view);
        // View type 0 with the activity's recycler view as the parent.
        NormalRecyclerViewAdapter.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // The double 4.5 is shown as "4.5" and the int JJTotal 3 as "3".
        assertEquals("4.5", holder.tv_score.getText().toString());
        assertEquals("3", holder.tv_total.getText().toString());
    }

    /** The schedule of site 12, once its one day is listed. */
    private static AssignWorkerActivity schedule() throws Exception {
        // Relies on the @Before sign-in; JJId 12 goes in as an int.
        AssignWorkerActivity activity = Robolectric.buildActivity(AssignWorkerActivity.class, new Intent().putExtra("JJId", 12)).setup().get();
        final ListView days = activity.findViewById(R.id.list_view);
        // The reply has one SchedulingDate, so a count of 1 means it has loaded.
        await(() -> days.getAdapter().getCount() == 1);
        return activity;
    }

    /**
     * A worker row reused for the worker who uploaded nothing drops the upload icons of the one
     * before.
     */
    @Test
    public void reusedWorkerRowDropsTheEarlierWorkersUploadIcons() throws Exception {
        ListView days = schedule().findViewById(R.id.list_view);
        ListView workers = days.getAdapter().getView(0, null, days).findViewById(R.id.ml_scheduling_info);
        // Worker 0 is the one with both upload flags at 1.
        View uploaded = workers.getAdapter().getView(0, null, workers);
        // Passing the bound row as convertView makes worker 1, with both flags at 0, reuse it.
        View row = workers.getAdapter().getView(1, uploaded, workers);
        // Null drawables show the reused row dropped both icons.
        assertNull(((ImageView) row.findViewById(R.id.mFragmentWorkRecoderItemPic)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.mFragmentWorkRecoderItemVideo)).getDrawable());
    }

    /** Dates the server refuses to save show the server's message. */
    @Test
    public void refusedDatesShowTheServersMessage() throws Exception {
        // Status 0 with a msg makes the date save fail.
        reply(new File(folder.getRoot(), "replies"), "api/Scheduling/setSchedulingTime.aspx.json", "{\"status\":0,\"msg\":\"开工日期已过\"}");
        // setDate sends a start and an end date for site 12.
        new AssignWorkerPresenter(schedule(), 12).setDate("2024-05-02", "2024-05-09");
        // Passes once the latest toast is the reply's msg.
        await(() -> "开工日期已过".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The price tab of a worksite's assignment lists the prices; a price opens its details.
     */
    @Test
    public void priceTabOpensPriceDetails() throws Exception {
        // the worksite list has cached the site before it opens this screen
        WorkSiteListDBHelper.saveWorkSite(new Gson().fromJson("{\"JJId\":\"12\",\"JJName\":\"幸福小区3栋\",\"craftSteps\":[{\"stepId\":\"34\",\"JJParticularsName\":\"水电工艺\",\"standards\":[]}],\"person\":[{\"xId\":\"1\",\"id\":\"5\",\"name\":\"李四\",\"roleName\":\"监理\"}]}",
                WorkSiteResponse.JJListBean.class));
        // Site 12 as an int extra, with the name the cached entry also carries.
        Intent intent = new Intent().putExtra("JJId", 12).putExtra("JJName", "幸福小区3栋");
        NewAssignWorkerActivity activity = Robolectric.buildActivity(NewAssignWorkerActivity.class, intent).setup().get();
        // This tab is the price tab, as the title check below shows.
        activity.findViewById(R.id.tv_tab_owner_evaluation).performClick();
        // mTopBar is read directly and holds the title the tab sets.
        assertEquals("工价结算", activity.mTopBar.getText());
        // The list is found inside priceFragment's own view, not through the activity.
        ListView prices = activity.priceFragment.getView().findViewById(R.id.list_view);
        // Three price rows are expected.
        assertEquals(3, prices.getAdapter().getCount());
        // The click goes to ll_bg inside row 0, the view that takes the click.
        prices.getAdapter().getView(0, null, prices).findViewById(R.id.ll_bg).performClick();
        // The recorded intent shows which screen the price opens.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceInfoActivity.class.getName(), next.getComponent().getClassName());
        // Builds the details screen from that intent to check its right-side text is visible.
        PriceInfoActivity info = Robolectric.buildActivity(PriceInfoActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(com.selleto.lib.common.R.id.lly_right_text).getVisibility());
    }
}
