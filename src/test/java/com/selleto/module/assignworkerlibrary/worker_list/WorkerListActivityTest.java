/*
 * Covers one worksite day's worker choice, the list of worker types, and reloading the day after
 * workers are edited, all against stub replies. The replies hold a combined workerList answer
 * (roles and workers), a scheduling answer and a workerAdd answer. Every test signs in as user 14
 * and builds its activity from the jjid and Dates extras its caller passes. Type cells are read
 * through count(...), and requests are checked by counting them or by reading the newest one for a
 * path with last(...). Activities started for result are built from their captured intents, and
 * their results are handed back through the shadow.
 */
package com.selleto.module.assignworkerlibrary.worker_list;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.assignworkerlibrary.add_worker_list.AddWorkerListActivity;
import com.selleto.module.assignworkerlibrary.main.AssignWorkerActivity;
import com.selleto.module.assignworkerlibrary.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworkerlibrary.worker_type.WorkerTypeListActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A worksite day's workers by type, and the worker types a new worker is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkerListActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // Two roles, ids 3 and 4, and one worker under each: 21 under the role with id 3 and 22
        // under the role with id 4.
        reply(replies, "api/Scheduling/workerList.aspx.json", "{\"status\":1,\"msg\":\"\","
                + "\"workerRole\":[{\"roleId\":3,\"roleName\":\"水电工\"},{\"roleId\":4,\"roleName\":\"木工\"}],"
                + "\"workerList\":[{\"UserId\":21,\"UserNickName\":\"王五\",\"RoleName\":\"水电工\"},"
                + "{\"UserId\":22,\"UserNickName\":\"赵六\",\"RoleName\":\"木工\"}]}");
        reply(replies, "api/Scheduling/AddScheduling.aspx.json", "{\"status\":1,\"msg\":\"\"}");
        reply(replies, "api/Scheduling/workerAdd.aspx.json", "{\"status\":1,\"msg\":\"添加成功\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() throws Exception {
        VwlTestSupport.signIn(14);
    }

    /**
     * Reads the tv_count badge of one type cell. A hidden badge is returned as "", so a type with
     * nothing chosen compares equal to the empty string, not to "0".
     */
    private static String count(GridView types, int position) {
        TextView count = types.getAdapter().getView(position, null, types).findViewById(R.id.tv_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * Changing a day's workers, as the assignment page opens it: the assigned worker shows chosen
     * and counted under its type; a worker picked under another type joins it and both are sent.
     */
    @Test
    public void assignsChosenWorkersOfDay() throws Exception {
        // ChoosedWorkerIds "22" marks worker 22, of role 4, as already chosen before any tap.
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("Dates", "2024-05-01").putExtra("ChoosedWorkerIds", "22");
        WorkerListActivity activity = Robolectric.buildActivity(WorkerListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list_view);
        // 3 is the header row plus the two stub workers.
        await(() -> list.getAdapter().getCount() == 3);
        // tv_time shows the Dates extra in a reformatted form, not the raw extra.
        assertEquals("05月01日", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        GridView types = list.getAdapter().getView(0, null, list).findViewById(R.id.gv_types);
        // Three cells for two roles. Before any pick, cells 0 and 2 both read 1 for worker 22 and
        // cell 1 reads empty, so cell 2 belongs to role 4 and cell 0 follows every choice.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("1", count(types, 0));
        assertEquals("1", count(types, 2));

        // Tapping cell 1's radio filters the list to that type, which leaves the header plus
        // worker 21.
        types.getAdapter().getView(1, null, types).findViewById(R.id.rb_work_type).performClick();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Choosing worker 21 at position 1 makes cell 0 read 2 and cell 1 read 1; the earlier
        // choice of 22 is kept.
        list.performItemClick(row, 1, 0);
        assertEquals("2", count(types, 0));
        assertEquals("1", count(types, 1));

        // The confirm button is found by its text, not by an id.
        findText(activity.getWindow().getDecorView(), "确定").performClick();
        await(activity::isFinishing);
        String sent = last(server.requests(), "AddScheduling");
        // The chosen ids are joined with | in an order the test does not fix, so both 21|22 and
        // 22|21 are accepted.
        assertTrue(sent, (sent.contains("\"UserId\":\"21|22\"") || sent.contains("\"UserId\":\"22|21\""))
                && sent.contains("\"Jjid\":\"12\"") && sent.contains("\"Datas\":\"2024-05-01\""));
        // The result handed back to the caller uses AssignWorkerActivity.START_CODE as its code.
        assertEquals(AssignWorkerActivity.START_CODE, shadowOf(activity).getResultCode());
    }

    /**
     * Without roles from the step, the types come from the server; a name under two characters
     * is refused, a new type is added and the list asked again; a tapped type goes back.
     */
    @Test
    public void addsAndPicksWorkerType() throws Exception {
        // No roles_List is passed, so the types come from the workerList reply: two rows.
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("Dates", "2024-05-01");
        WorkerTypeListActivity activity = Robolectric.buildActivity(WorkerTypeListActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.btn_add_type).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The request count is kept so the test can show that the refused name sends nothing.
        int before = server.requests().size();
        ((EditText) add.findViewById(R.id.et_roleName)).setText("工");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(before, server.requests().size());
        ((EditText) add.findViewById(R.id.et_roleName)).setText("油漆工");
        add.findViewById(R.id.btn_submit).performClick();
        // Waits until the dialog has closed and the newest request is workerList, which shows the
        // list was asked again after the type was added.
        await(() -> !add.isShowing() && last(server.requests(), "workerList").equals(server.requests().get(server.requests().size() - 1)));
        String sent = last(server.requests(), "workerAdd");
        // The type is added through workerAdd, with types set to addrole and the typed roleName.
        assertTrue(sent, sent.contains("\"types\":\"addrole\"") && sent.contains("\"roleName\":\"油漆工\"") && sent.contains("\"UserId\":\"7\""));

        // The stub reply is unchanged, so row 1 is still the role with id 4. Tapping it returns
        // result code 100 with roleid "4" as a string and that role's name.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("roleid"));
        assertEquals("木工", shadowOf(activity).getResultIntent().getStringExtra("roleName"));
    }

    /**
     * The day's worker list leads to the workers to edit; once one was added or changed there,
     * the day's list is asked again on return.
     */
    @Test
    public void reloadsDayAfterWorkersChanged() throws Exception {
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("Dates", "2024-05-01");
        // setup leaves the day resumed; the first child of its top-right bar opens the worker edit
        // list for result.
        ActivityController<WorkerListActivity> day = Robolectric.buildActivity(WorkerListActivity.class, intent).setup();
        ((ViewGroup) day.get().findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // Pausing and stopping the day mirrors leaving it, so the later restart and resume run the
        // path taken on return.
        day.pause().stop();
        Intent next = shadowOf(day.get()).getNextStartedActivityForResult().intent;
        AddWorkerListActivity workers = Robolectric.buildActivity(AddWorkerListActivity.class, next).setup().get();
        final ListView list = workers.findViewById(R.id.lv_worker_list);
        // Two rows for the two stub workers; the id check below shows that row 1 is worker 22.
        await(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_modify_worker).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(workers).getNextStartedActivityForResult();
        assertEquals(OperateWorkerActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("22", edit.intent.getStringExtra(AddWorkerListActivity.KEY_WORKER_ID));

        int before = server.requests().size();
        // Feeds START_CODE back as the result of the edit screen; the day is then expected to
        // reload when it is shown again.
        shadowOf(workers).receiveResult(edit.intent, AddWorkerListActivity.START_CODE, null);
        day.restart().resume();
        // Exactly two more requests are awaited after the edit result and the day's restart, and
        // the newest workerList request carries the day's jjid.
        await(() -> server.requests().size() == before + 2);
        assertTrue(last(server.requests(), "workerList").contains("\"jjid\":\"12\""));
    }
}
