/*
 * Tests NewWorkerListActivity against a stub server that startServer loads once with replies for
 * the role list, the worker list and the assign call. The test opens the list for a step, switches
 * on the one worker, confirms, and checks the assign request's parameters once the activity is
 * finishing.
 */
package com.selleto.module.assignworker.new_worker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.assignworkerlibrary.R;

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
public class NewWorkerListActivityTest {

    /**
     * Holds the reply files for the whole class and is deleted after it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept to read back the parameters of the assign request.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // A single role with RoleId 35, so whichever role the activity picks, it asks for that
        // role's workers.
        ToolsSupport.reply(replies, "User/GetWorkerRole", "{\"status\":1,\"datas\":[{\"RoleId\":35,\"RoleName\":\"项目经理\"}]}");
        // One worker with userId 21, which makes the list length 1 and becomes the userIds value
        // sent on confirm.
        ToolsSupport.reply(replies, "User/GetWorkerList", "{\"status\":1,\"msg\":\"\",\"datas\":[{\"userId\":21,\"userNickName\":\"王五\","
                + "\"RoleName\":\"项目经理\",\"Score\":4.5,\"JJTotal\":3}]}");
        // Status 1 lets the confirm path treat the assignment as saved and finish.
        ToolsSupport.reply(replies, "PhotosFolder/AssignWorker", "{\"status\":1,\"msg\":\"\"}");
    }

    /** The first role's workers are listed; the one switched on is assigned to the step. */
    @Test
    public void listsWorkersAndAssignsTheOneSwitchedOn() throws Exception {
        // Signs in with code 35, the same number as the only role in the reply.
        ToolsSupport.login(35);
        // Both ids are string extras; stepid "34" is expected back as photosFolderId.
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("stepid", "34");
        final NewWorkerListActivity activity = Robolectric.buildActivity(NewWorkerListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Also waits for the child count, because the row's switch is reached through
        // getChildAt(0) and only exists once the row is laid out.
        ToolsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        ((SwitchButton) list.getChildAt(0).findViewById(R.id.sb_pass)).setChecked(true);

        // Confirm sends the workers whose switch is on.
        activity.findViewById(R.id.tv_confirm).performClick();
        // Finishing is the sign the assign reply was handled.
        ToolsSupport.waitFor(activity::isFinishing);
        // "21" comes from the worker's userId and is sent as the userIds text.
        assertEquals("21", ToolsSupport.param(server, "/PhotosFolder/AssignWorker", "userIds"));
        assertEquals("34", ToolsSupport.param(server, "/PhotosFolder/AssignWorker", "photosFolderId"));
    }
}
