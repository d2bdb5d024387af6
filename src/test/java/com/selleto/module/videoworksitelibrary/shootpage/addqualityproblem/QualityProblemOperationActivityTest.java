/*
 * Robolectric tests of adding, viewing and listing quality problems for a step of a worksite, all
 * against one stub server whose replies are written once for the class. A static helper builds the
 * screen's bundle with a fixed step and worksite, varying only the operation and problem id. The
 * add test walks the screen through camera and fine-person results delivered with receiveResult,
 * then checks the uploaded request. Other tests cover the fine-role dialog, refusal without a
 * before photo, the worksite problem list and a problem of another user opened read-only. Server
 * requests accumulate across tests, so checks use the newest matching request or compare request
 * counts.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.worksite_problem.WorksiteQualityProblemActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

/**
 * Runs on the Robolectric runner with TestApp as the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QualityProblemOperationActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every test, so its request record is never reset between them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // checkItems lists role 14, the same number each test passes to signIn, which the add test
        // relies on for the fine section to appear.
        reply(replies, "api/admin/GetZLYSFineRole.aspx.json",
                "{\"status\":1,\"msg\":\"\",\"datas\":{\"items\":[],\"checkItems\":[{\"roleid\":14,\"roleName\":\"监理\"}]}}");
        // Submitting a new problem succeeds and returns problem 900 for step 34.
        reply(replies, "newapi/JJJian/StandardProblemAdds.aspx.json", "{\"status\":1,\"msg\":\"提交成功\",\"qualityProblemList\":["
                + "{\"qualityProblemId\":\"900\",\"stepId\":\"34\",\"JJId\":\"12\",\"problemStandard\":\"插座松动\"}]}");
        // One problem, 901, created by a user other than the signed-in one, with openType "2" and
        // its status text; the read-only test loads it.
        reply(replies, "newapi/JJProblemList.aspx.json", "{\"status\":1,\"msg\":\"\",\"qualityProblemList\":["
                + "{\"qualityProblemId\":\"901\",\"stepId\":\"34\",\"JJId\":\"12\",\"JJid\":12,\"qUserId\":99,\"qUserNickName\":\"李四\","
                + "\"problemStandard\":\"墙面空鼓\",\"resolveStatus\":\"待审核\",\"openType\":\"2\"}]}");
        // A prompt reply whose data is null, so that request also completes with a success status.
        reply(replies, "Problem/GetProblemPrompt.json", "{\"status\":1,\"msg\":\"\",\"datas\":null}");
        server = StubServer.forTests(replies);
    }

    /**
     * Every bundle uses step "34" and worksite "12"; operation 0 opens the add title and 1 the
     * edit title, as the tests assert.
     */
    private static Intent intent(int operation, String problemId) {
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.from = 1;
        bundle.operation = operation;
        bundle.qualityProblemId = problemId;
        bundle.stepId = "34";
        bundle.JJId = "12";
        bundle.JJParticularsName = "水电工艺";
        Intent intent = new Intent();
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        return intent;
    }

    /**
     * A new problem of a step: a before photo from the camera, the person fined, then submitted
     * with its photo; the screen closes with RESULT_OK.
     */
    @Test
    public void addsProblemWithPhotoAndFinedPerson() throws Exception {
        VwlTestSupport.signIn(14);
        final QualityProblemOperationActivity activity = Robolectric.buildActivity(QualityProblemOperationActivity.class,
                intent(0, null)).setup().get();
        // mTopBar is read directly as a field of the activity.
        assertEquals("新增问题", activity.mTopBar.getText());
        // the user's role may fine, so the fine settings show
        await(() -> activity.findViewById(R.id.ll_fine).getVisibility() == View.VISIBLE);

        // The grid of before photos; after one photo returns it holds two cells.
        GridView before = activity.findViewById(R.id.gv_before);
        // The first cell is clicked, which opens a chooser dialog.
        before.performItemClick(before.getAdapter().getView(0, null, before), 0, 0);
        // The first chooser item starts the camera for a result.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera is started with option1 "0", and the result returns the same value,
        // presumably so the screen can tell which photo grid it belongs to.
        assertEquals("0", camera.intent.getStringExtra("option1"));
        // The photo is written into the directory the camera intent names, so the screen finds a
        // real file at the returned path.
        File photo = new File(camera.intent.getStringExtra("path"), "1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> files = new ArrayList<>();
        files.add(photo.getPath());
        // Hands back a list of file paths under "resultfile", as the camera activity would.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("resultfile", files).putExtra("option1", "0"));
        assertEquals(2, before.getAdapter().getCount());

        // Tapping the fine person starts a picker for a result.
        activity.findViewById(R.id.tv_fine_person).performClick();
        ShadowActivity.IntentForResult person = shadowOf(activity).getNextStartedActivityForResult();
        // The worksite id "12" from the bundle reaches the picker as the int 12.
        assertEquals(12, person.intent.getIntExtra("EXTRA_JJ_ID", 0));
        // The picker's result carries the chosen person's id 21 and name.
        shadowOf(activity).receiveResult(person.intent, Activity.RESULT_OK,
                new Intent().putExtra(FinePersonActivity.EXTRA_ID, 21).putExtra(FinePersonActivity.EXTRA_NAME, "王五"));
        assertEquals("王五", ((TextView) activity.findViewById(R.id.tv_fine_person)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_standard)).setText("插座松动");

        // Requires the photo, the fined person and the standard text set above; the refusal test
        // shows submit does nothing without a before photo.
        activity.findViewById(R.id.btn_submit).performClick();
        await(activity::isFinishing);
        // A successful submit closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String sent = last(server.requests(), "StandardProblemAdds");
        assertTrue(sent, sent.contains("\"PunishedUserName\":\"王五\"") && sent.contains("\"PunishedUserId\":\"21\""));
        assertTrue(sent, sent.contains("\"problemStandard\":\"插座松动\"") && sent.contains("\"stepId\":\"34\""));
        // The photo written as 1.jpg is referred to in the request as q_1.jpg.
        assertTrue(sent, sent.contains("\"q_1.jpg\""));
    }

    /**
     * The fine roles are saved for the company record they are read from.
     */
    @Test
    public void savesFineRolesForTheCompany() throws Exception {
        VwlTestSupport.signIn(14);
        // Set after signIn so the screen reads company id 3 for both loading and saving roles.
        UserHelper.user.zUId = 3;
        QualityProblemOperationActivity activity = Robolectric.buildActivity(QualityProblemOperationActivity.class,
                intent(0, null)).setup().get();
        // Opens the fine-role dialog; its commit sends the save request.
        activity.findViewById(R.id.tv_permission).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        await(() -> String.valueOf(server.requests()).contains("SetZLYSFineRole"));
        // The roles were read with zuid 3, and the save below must use the same value.
        assertTrue(last(server.requests(), "GetZLYSFineRole").contains("\"zuid\":\"3\""));
        String sent = last(server.requests(), "SetZLYSFineRole");
        assertTrue(sent, sent.contains("\"zuid\":\"3\""));
    }

    /**
     * Without a before photo nothing is sent and the screen stays open.
     */
    @Test
    public void refusesProblemWithoutBeforePhoto() throws Exception {
        VwlTestSupport.signIn(14);
        QualityProblemOperationActivity activity = Robolectric.buildActivity(QualityProblemOperationActivity.class,
                intent(0, null)).setup().get();
        // Counted first because earlier tests' requests stay in the shared record.
        int sent = server.requests().size();
        activity.findViewById(R.id.btn_submit).performClick();
        // No before photo, so the submit is refused locally: the screen stays open and the request
        // count is unchanged.
        assertFalse(activity.isFinishing());
        assertEquals(sent, server.requests().size());
    }

    /**
     * A worksite's problems are listed from the server; a new one is added for the step.
     */
    @Test
    public void listsWorksiteProblemsAndAddsOne() throws Exception {
        VwlTestSupport.signIn(14);
        // The list screen takes a ShootPageBundle with the worksite, the step and its name.
        ShootPageBundle worksite = new ShootPageBundle();
        worksite.JJId = "12";
        worksite.stepId = "34";
        worksite.JJParticularsName = "水电工艺";
        WorksiteQualityProblemActivity activity = Robolectric.buildActivity(WorksiteQualityProblemActivity.class,
                new Intent().putExtra(WorksiteQualityProblemActivity.EXTRA_BUNDLE, worksite)).setup().get();
        final ListView list = activity.findViewById(R.id.content_view);
        // The adapter may still be null right after setup, so that is checked before the count of
        // headers plus the one problem.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // the shown problem's name and worksite keep their room beside its dates
        await(() -> list.getChildCount() == list.getHeaderViewsCount() + 1);
        View row = list.getChildAt(list.getHeaderViewsCount());
        // The container of the worksite name must have a width above zero once laid out.
        assertTrue(((View) row.findViewById(R.id.tv_jjname).getParent()).getWidth() > 0);

        activity.findViewById(R.id.ib_new_problem).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = add.getParcelableExtra(QualityProblemOperationActivity.EXTRA_BUNDLE);
        // The new problem is opened in add mode, operation 0, for the same worksite.
        assertEquals(0, bundle.operation);
        assertEquals("12", bundle.JJId);
    }

    /**
     * A problem opened from a message (status 1) is loaded from the server; someone else's
     * problem shows its texts but cannot be changed.
     */
    @Test
    public void showsServerProblemOfAnotherUserReadOnly() throws Exception {
        VwlTestSupport.signIn(14);
        // Operation 1 with problem id 901 and the extra status 1, the case where the problem is
        // loaded from the server.
        Intent intent = intent(1, "901").putExtra("status", 1);
        final QualityProblemOperationActivity activity = Robolectric.buildActivity(QualityProblemOperationActivity.class,
                intent).setup().get();
        final EditText standard = activity.findViewById(R.id.et_standard);
        // Waits until the loaded problem text fills the standard field.
        await(() -> "墙面空鼓".equals(standard.getText().toString()));
        assertEquals("编辑问题", activity.mTopBar.getText());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_q_user)).getText().toString());
        // The openType "2" and status text come straight from the loaded problem.
        assertEquals("2", activity.getOpenType());
        assertEquals("待审核", activity.getStatusProgress());
        // The problem belongs to another user, so the standard field is disabled.
        assertFalse(standard.isEnabled());
    }

}
