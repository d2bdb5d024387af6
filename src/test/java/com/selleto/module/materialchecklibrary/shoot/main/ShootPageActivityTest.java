/*
 * Opens ShootPageActivity under Robolectric for a MEASURER user, with stage 66 of worksite 9. The
 * StubServer answers the quality-check endpoint with one standard and the problem-list endpoint
 * with one problem. The test waits for the check list, switches to the problems tab, then taps the
 * top bar's first child. The steps must run in that order, because the tap is meant for the bar
 * button of the problems page. It verifies that stepId 66 is sent as PhotosFolderId in both
 * requests and is handed on to QualityProblemOperationActivity.
 */
package com.selleto.module.materialchecklibrary.shoot.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;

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
public class ShootPageActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    /**
     * Kept so the test can read the logged query parameters of each request through
     * ToolsSupport.param.
     */
    private static StubServer server;
    /**
     * Each endpoint path serves both as the reply file name and as the key for finding the
     * requests made to it.
     */
    private static final String CHECKS = "/api/GetQualityAcceptance.aspx";
    private static final String PROBLEMS = "/newapi/JJProblemList.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        // A single standard, so the check list adapter is expected to hold exactly one row.
        ToolsSupport.reply(replies, CHECKS, "{\"status\":1,\"standard\":[{\"standardId\":\"81\",\"standardIntro\":\"Tiles are flat\",\"imgList\":[]}]}");
        ToolsSupport.reply(replies, PROBLEMS, "{\"status\":1,\"qualityProblemList\":[{\"qualityProblemId\":\"91\",\"userNickName\":\"Zhao\","
                + "\"openType\":\"1\",\"problemStandard\":\"Cracked tile\",\"qImgList\":[],\"hImgList\":[]}]}");
    }

    /** The stage's shoot page as the material manager list opens it: quality checks, then problems. */
    @Test
    public void showsTheChecksAndTheProblemsOfTheStage() throws Exception {
        ToolsSupport.login(Role.MEASURER.getCode());
        ShootPageActivity.ShootPageBundle bundle = new ShootPageActivity.ShootPageBundle();
        bundle.JJId = "9";
        bundle.stepId = "66";
        bundle.JJParticularsName = "材料验收";
        bundle.roleId = 58;
        Intent intent = new Intent().putExtra(ShootPageActivity.EXTRA_BUNDLE, bundle);
        final ShootPageActivity activity = Robolectric.buildActivity(ShootPageActivity.class, intent).setup().get();
        assertEquals("材料验收", activity.mTopBar.getText());

        final ListView checks = activity.findViewById(R.id.content_view);
        // Waits for the asynchronous reply; a count of 1 matches the single standard in the CHECKS
        // reply.
        ToolsSupport.waitFor(() -> checks.getAdapter() != null && checks.getAdapter().getCount() == 1);
        // The bundle's stepId 66 travels as the PhotosFolderId parameter, not under the name
        // stepId.
        assertEquals("66", ToolsSupport.param(server, CHECKS, "PhotosFolderId"));
        assertEquals("Tiles are flat", ((TextView) checks.getAdapter().getView(0, null, checks).findViewById(R.id.tv_content)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.rb_quality_problem_s)).setChecked(true);
        // Checking the problems radio button is what triggers the PROBLEMS request; awaitRequest
        // blocks until the server has logged it.
        ToolsSupport.awaitRequest(server, PROBLEMS);
        assertEquals("66", ToolsSupport.param(server, PROBLEMS, "PhotosFolderId"));

        // The problems page's top-bar button adds a problem.
        ((ViewGroup) activity.findViewById(com.selleto.lib.common.R.id.lly_top_right)).getChildAt(0).performClick();
        // Robolectric records the intent started by the click instead of launching the activity,
        // and getNextStartedActivity returns that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualityProblemOperationActivity.class.getName(), next.getComponent().getClassName());
        QualityProblemOperationActivity.QualityProblemOperationBundle operation = next.getParcelableExtra(QualityProblemOperationActivity.EXTRA_BUNDLE);
        // The stepId 66 from the opening bundle must reach the problem editor unchanged.
        assertEquals("66", operation.stepId);
    }
}
