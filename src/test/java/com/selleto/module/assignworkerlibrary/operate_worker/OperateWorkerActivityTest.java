/*
 * Walks the add-worker form of OperateWorkerActivity. The worker type is picked on
 * WorkerTypeListActivity, which the form starts for result. Robolectric only records that start,
 * so the test builds the type list itself and feeds its result back through the shadow. The form
 * is then filled and submitted, and the test reads the workerAdd request from a stub server whose
 * only reply is a status 1 answer.
 */
package com.selleto.module.assignworkerlibrary.operate_worker;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.assignworkerlibrary.worker_type.WorkerTypeListActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OperateWorkerActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // This is the only reply written, because the type list here is built from the step's
        // roles and never asks the server.
        reply(replies, "api/Scheduling/workerAdd.aspx.json", "{\"status\":1,\"msg\":\"添加成功\"}");
        server = StubServer.forTests(replies);
    }

    /**
     * A new worker gets a type picked from the step's roles and is registered with it.
     */
    @Test
    public void addsWorkerOfPickedType() throws Exception {
        VwlTestSupport.signIn(35);
        ArrayList<RoleResponse.DatasBean> roles = new ArrayList<>();
        roles.add(new RoleResponse.DatasBean(35, "项目经理", true));
        // The single parcelable role handed in becomes the whole type list on the next screen.
        Intent intent = new Intent().putExtra("jjid", "12").putExtra("Dates", "2024-05-01").putParcelableArrayListExtra("roles_List", roles);
        final OperateWorkerActivity activity = Robolectric.buildActivity(OperateWorkerActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_choose_worker_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        WorkerTypeListActivity types = Robolectric.buildActivity(WorkerTypeListActivity.class, pick.intent).setup().get();
        ListView list = types.findViewById(R.id.listview);
        // One entry: the role from roles_List, not a list fetched from the server.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        // 100 is the result code the type list sets when a row is tapped; passing the same code
        // into receiveResult lets the form accept the pick.
        assertEquals(100, shadowOf(types).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, 100, shadowOf(types).getResultIntent());
        assertEquals("项目经理", ((TextView) activity.findViewById(R.id.tv_worker_type)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_tel_num)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_worker_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_worker_pwd)).setText("123456");
        activity.findViewById(R.id.submit).performClick();
        // The form finishes only after the status 1 reply to workerAdd, so the request is read
        // once it is finishing.
        await(activity::isFinishing);
        String sent = last(server.requests(), "workerAdd");
        // roleName is the name of the picked type, while userTel and UserNickName are the values
        // typed into the form.
        assertTrue(sent, sent.contains("\"roleName\":\"项目经理\"") && sent.contains("\"userTel\":\"13800000000\"") && sent.contains("\"UserNickName\":\"王五\""));
    }
}
