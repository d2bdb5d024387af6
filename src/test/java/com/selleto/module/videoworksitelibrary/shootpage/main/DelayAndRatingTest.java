/*
 * Runs the delay record list, the delay dialog, the step remind dialog and the rating dialog under
 * Robolectric, against a StubServer that answers from reply files written into a temporary folder
 * before any test runs. Each test signs in, builds its screen from an Intent or a Gson-parsed
 * bean, and clicks its views. It then checks the server's request log, taking the last request
 * that matches an endpoint name. Tests that expect no call compare the log size before and after a
 * click, so they rely on no other request arriving in between. All tests share one server and its
 * log.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.AssignWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

/**
 * The delay records of a step and the delay and rating dialogs of the step remind list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DelayAndRatingTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every test, so its log grows across tests; checks use the last matching request or
     * a count taken just before the action.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Reply paths follow endpoint paths: the delay list answers with two records, and the
        // rating endpoint, which the delay dialog also calls, answers with a bare success.
        File replies = folder.newFolder("replies");
        reply(replies, "DurationException/GetExtensionRecordingList.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":[{\"Intro\":\"因下雨延期2天\"},{\"Intro\":\"材料未到延期1天\"}]}");
        reply(replies, "User/UpdateWorkerRating.json", "{\"status\":1,\"msg\":\"\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every screen below is built with a signed-in user.
        VwlTestSupport.signIn(14);
    }

    @Test
    public void listsDelayRecordsOfStep() throws Exception {
        // setup() takes the activity through create, start and resume, so its load has started
        // before the list is looked up; the folder id goes in as a String extra.
        DelayJiluActivity activity = Robolectric.buildActivity(DelayJiluActivity.class,
                new Intent().putExtra("photosFolderId", "34")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_member);
        // The list fills later, so the test goes on only when an adapter exists and holds exactly
        // the two records of the reply.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Renders row 0 with no recycled view and reads its title, which shows that the first
        // record of the reply stays first.
        assertEquals("因下雨延期2天", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(last(server.requests(), "GetExtensionRecordingList").contains("\"photosFolderId\":\"34\""));
    }

    /**
     * Assigning a role later needs a reason; the date and the role go to the server under the
     * assignment reminder's key.
     */
    @Test
    public void delaysAssignmentOfRoleWithReason() throws Exception {
        // Gson fills the bean from the server's own field names, so RoleId 35 becomes the role id
        // that the dialog later sends.
        AssignWorkerListBean role = new Gson().fromJson("{\"RoleId\":35,\"RoleName\":\"项目经理\"}", AssignWorkerListBean.class);
        // photosFolderId is an int extra here, yet it reaches the request quoted as "34"; with
        // type 2 the dialog shows the role name and sends the assignment reminder key, as checked
        // below.
        Intent intent = new Intent().putExtra("type", 2).putExtra("photosFolderId", 34).putExtra("assignWorkerListBean", role);
        DelayDialogActivity activity = Robolectric.buildActivity(DelayDialogActivity.class, intent).setup().get();
        assertEquals("项目经理", ((TextView) activity.findViewById(R.id.tvDelayDetail)).getText().toString());

        // An equal log size after the click proves that the commit with no reason sent nothing.
        int sent = server.requests().size();
        activity.findViewById(R.id.btnCommit).performClick();
        // With the reason empty, the commit neither closes the dialog nor reaches the server.
        assertFalse(activity.isFinishing());
        assertEquals(sent, server.requests().size());

        ((EditText) activity.findViewById(R.id.etReason)).setText("工人未到场");
        activity.findViewById(R.id.btnCommit).performClick();
        // The request is read only after the activity starts finishing, by which point the update
        // has been logged.
        await(activity::isFinishing);
        String delay = last(server.requests(), "UpdateWorkerRating");
        // The whole request is the failure message, so a failed check shows what was sent; every
        // field travels as a quoted string, the numeric role id 35 included.
        assertTrue(delay, delay.contains("\"key\":\"AssignWorkerremind\"") && delay.contains("\"aboutRoleId\":\"35\"") && delay.contains("\"reason\":\"工人未到场\"") && delay.contains("\"photosFolderId\":\"34\""));
    }

    /**
     * Next steps that come without remind info still open the step remind list, without a
     * countdown.
     */
    @Test
    public void showsStepRemindWithoutRemindInfo() throws Exception {
        // A plain Activity is enough to host the helper's dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The parsed response holds one next step with a far-future shot date and no remind info.
        StepRemindResponseNew steps = new Gson().fromJson("{\"status\":1,\"msg\":\"\",\"datas\":{\"NextPhotosFolderList\":["
                + "{\"PhotosFolderId\":35,\"PhotosName\":\"水电验收\",\"TypeName\":\"拍照\",\"ShotDate\":\"2099-12-31\"}]}}", StepRemindResponseNew.class);
        StepRemindDialogHelperNew helper = new StepRemindDialogHelperNew(activity, steps);
        helper.show();
        // The dialog's views live in its own window, so they are read through that window's decor
        // view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.lvRemind)).getAdapter().getCount());
        // With no remind info the countdown area is gone, not shown empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.notify).getVisibility());
    }

    /**
     * A grade is required; the chosen grade and opinion are sent and handed back.
     */
    @Test
    public void ratesWorker() throws Exception {
        RatingWorkerListBean worker = new RatingWorkerListBean();
        worker.setUserId(21);
        worker.setUserNickName("王五");
        worker.setRoleName("水电工");
        // jjid goes in as a String extra and comes back quoted in the request.
        Intent intent = new Intent().putExtra("bean", worker).putExtra("jjid", "12");
        final RatingDialogActivity activity = Robolectric.buildActivity(RatingDialogActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("做工细致");
        // An opinion is typed but no grade is chosen, so an equal log size after the commit shows
        // that the grade is required.
        int sent = server.requests().size();
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(sent, server.requests().size());

        // Choosing rb_2 sets grade 2, which is sent as "2" and stored in the returned bean.
        activity.findViewById(R.id.rb_2).performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        // The request and the result Intent are read only after the result code becomes RESULT_OK.
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        String rating = last(server.requests(), "UpdateWorkerRating");
        assertTrue(rating, rating.contains("\"targetUserId\":\"21\"") && rating.contains("\"grade\":\"2\"") && rating.contains("\"jjid\":\"12\""));
        // The same bean comes back under "bean", now carrying grade 2.
        RatingWorkerListBean rated = shadowOf(activity).getResultIntent().getParcelableExtra("bean");
        assertEquals(2, rated.getGrade());
    }
}
