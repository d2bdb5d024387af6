/*
 * Exercises the after-sale order screen against a stub server: loading the order and its problem
 * record, switching tabs, submitting edits, queuing a local picture for upload, the owner's
 * evaluation and keeping the step's location. Every test opens the screen through open(), which
 * logs in with a role and passes a bundle for worksite 9, step 55 and after-sale 5. The role
 * decides which buttons and requests the test works with. Replies are shared static files, and
 * only the test that needs the location reply writes it.
 */
package com.selleto.module.aftersalelibrary.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.uploadservice.model.PhotoUploadController;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.ToolsSupport;
import com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem.AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.LocalStepLocationService;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AFShootActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private static final String DETAIL = "/api/selleto/MyAftermarketdetail.aspx";
    private static final String CONTENT = "/newapi/JJJian/StandardImgAdd.aspx";
    private static final String EVALUATE = "/api/UserGSPJAdd.aspx";
    private static final String LOCATION = "/newapi/JJJian/PositionList.aspx";

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
        ToolsSupport.reply(replies, DETAIL, "{\"status\":1,\"AfterList\":{\"jjId\":9,\"jjName\":\"Site A\",\"yezhuSay\":\"Water leaks\","
                + "\"address\":\"Road 1\",\"yezhuAddDate\":\"2024-03-01\",\"assessInfo\":{\"AssessCon\":\"\"},\"yezhuImg\":[]}}");
        // The problem record: its Intro fills the edit field, and its Price is sent back on
        // submit.
        ToolsSupport.reply(replies, "/aftersales/GetAfterSalesImg", "{\"status\":1,\"datas\":{\"AfterSalesId\":5,\"Price\":300,\"Intro\":\"Leak\","
                + "\"Responsible\":\"业主\",\"RectifyDay\":3,\"StrStatus\":\"1\",\"Survey\":{\"UserNickName\":\"A\",\"Imglist\":[]},"
                + "\"Budget\":{\"Imglist\":[]},\"Rectify\":{\"Imglist\":[]}}}");
        ToolsSupport.reply(replies, CONTENT, "{\"status\":1}");
        ToolsSupport.reply(replies, EVALUATE, "{\"status\":1}");
    }

    /** The intent the app's after-sale list gives for a tapped order. */
    private static AFShootActivity open(Role role) {
        // Login comes first so the screen runs under that role; userDuty carries the same code in
        // the bundle.
        ToolsSupport.login(role.getCode());
        AFShootActivity.ShootPageBundle bundle = new AFShootActivity.ShootPageBundle();
        bundle.JJId = "9";
        bundle.stepId = "55";
        bundle.AfterSalesId = 5;
        bundle.userDuty = role.getCode();
        bundle.userId = 7;
        Intent intent = new Intent();
        intent.putExtra(AFShootActivity.EXTRA_BUNDLE, bundle);
        return Robolectric.buildActivity(AFShootActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndSubmitsItsProblemReport() throws Exception {
        final AFShootActivity activity = open(Role.AFTER_SALES_MANAGER);
        final EditText intro = activity.findViewById(R.id.edstandard);
        // Intro comes from the GetAfterSalesImg reply, which loads after the screen opens, hence
        // the wait.
        ToolsSupport.waitFor(() -> "Leak".equals(intro.getText().toString()));
        final TextView ownerSay = activity.findViewById(R.id.tv_owner_content);
        // The owner's text from the detail reply is shown after a fixed prefix.
        ToolsSupport.waitFor(() -> "业主问题：Water leaks".equals(ownerSay.getText().toString()));
        assertEquals("55", ToolsSupport.param(server, DETAIL, "photosFolderId"));

        // Each tab brings its page and title.
        ((RadioButton) activity.findViewById(R.id.rb_after_sale_video)).setChecked(true);
        assertEquals("售后视频", activity.mTopBar.getText());
        ((RadioButton) activity.findViewById(R.id.rb_after_sale_pic)).setChecked(true);
        assertEquals("售后图片", activity.mTopBar.getText());

        // Submit stays off until something changes.
        Button submit = activity.findViewById(R.id.addproblem_submit);
        // Submit is disabled after loading, and editing the intro enables it.
        assertTrue(!submit.isEnabled());
        intro.setText("Leak fixed");
        assertTrue(submit.isEnabled());
        submit.performClick();
        ToolsSupport.awaitRequest(server, CONTENT);
        // The edited intro is sent with afterSalesId from the bundle and Price 300 from the loaded
        // record.
        assertEquals("Leak fixed", ToolsSupport.param(server, CONTENT, "Intro"));
        assertEquals("5", ToolsSupport.param(server, CONTENT, "afterSalesId"));
        assertEquals("300", ToolsSupport.param(server, CONTENT, "Price"));
    }

    @Test
    public void aSecondSubmitDoesNotQueueAPictureStillWaitingAgain() throws Exception {
        // A picture is written under the after-sale image path in folders for worksite 9, step 55
        // and 0, and the survey grid is expected to show it with more than one item.
        File picture = new File(FileConfig.getAfterSaleImagePath() + "/9/55/0/p1.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final AFShootActivity activity = open(Role.AFTER_SALES_MANAGER);
        final GridView survey = activity.findViewById(R.id.nsg_q_img);
        ToolsSupport.waitFor(() -> survey.getAdapter() != null && survey.getAdapter().getCount() > 1);
        ((EditText) activity.findViewById(R.id.edstandard)).setText("Leak fixed");
        PhotoUploadController uploads = VWLHelper.getmPhotoController();
        // Baseline of uploads running plus selected, taken before any submit.
        int queued = uploads.getCurrentUploadNum() + uploads.getmSelectedList().size();

        activity.findViewById(R.id.addproblem_submit).performClick();
        // The first submit queues the picture, and the wait lasts until item 0 reaches upload
        // status 2.
        ToolsSupport.waitFor(() -> ((AfterSelsProblemImg) survey.getAdapter().getItem(0)).uploadStatus == 2);
        activity.findViewById(R.id.addproblem_submit).performClick();
        // After both submits the total has grown by exactly one, so the second submit must not
        // queue the same picture again.
        assertEquals(queued + 1, uploads.getCurrentUploadNum() + uploads.getmSelectedList().size());
    }

    @Test
    public void theOwnerEvaluatesTheOrder() throws Exception {
        final AFShootActivity activity = open(Role.OWNER);
        final Button evaluate = activity.findViewById(R.id.bt_evalueate);
        // For the owner, the evaluate button appears and is enabled once the order has loaded.
        ToolsSupport.waitFor(() -> evaluate.getVisibility() == View.VISIBLE && evaluate.isEnabled());

        evaluate.performClick();
        // The first click only switches to the owner-evaluation tab; the second, with no rating
        // type picked, shows the toast.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_owner_evaluate)).isChecked());
        evaluate.performClick();
        assertEquals("请选择评价类型(好、中、差).", ToolsSupport.toast());

        ((RadioButton) activity.findViewById(R.id.rb_assess_nice)).setChecked(true);
        // The bars get 4, 3, 4, 3, 4 in order, and each is sent as an id counting up from 21 with
        // the rating doubled. For example, the first bar's 4 gives 21:8, and each pair ends with a
        // bar.
        int[] bars = {R.id.rb_evaluate1, R.id.rb_evaluate2, R.id.rb_evaluate3, R.id.rb_evaluate4, R.id.rb_evaluate5};
        for (int i = 0; i < bars.length; i++) {
            ((RatingBar) activity.findViewById(bars[i])).setRating(i % 2 == 0 ? 4 : 3);
        }
        ((EditText) activity.findViewById(R.id.et_evaluate)).setText("Good");
        evaluate.performClick();
        ToolsSupport.awaitRequest(server, EVALUATE);
        assertEquals("21:8|22:6|23:8|24:6|25:8|", ToolsSupport.param(server, EVALUATE, "assessScore"));
        assertEquals("Good", ToolsSupport.param(server, EVALUATE, "content"));
        assertEquals("55", ToolsSupport.param(server, EVALUATE, "PhotosFolderId"));
    }

    @Test
    public void theStepsLocationIsKeptForItsCamera() throws Exception {
        // Written here rather than in startServer because only this test needs a location; it uses
        // the newapi path and capitalised keys.
        ToolsSupport.reply(replies, LOCATION, "{\"status\":1,\"PositionList\":[{\"PositionId\":\"3\",\"CreateDate\":\"2024-03-02 09:00:00\","
                + "\"JJId\":\"9\",\"Intro\":\"Road 9\"}]}");
        final AFShootActivity activity = open(Role.AFTER_SALE);
        final TextView place = activity.findViewById(R.id.tv_location);
        // The Intro of the one position is shown once it has loaded.
        ToolsSupport.waitFor(() -> "Road 9".equals(place.getText().toString()));

        // the camera pages of this step read the address from here
        assertEquals("Road 9", LocalStepLocationService.getStepLocationById("55").Intro);
    }
}
