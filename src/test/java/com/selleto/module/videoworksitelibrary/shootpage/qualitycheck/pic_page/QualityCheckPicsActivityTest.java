/*
 * Exercises the quality-check photo page from start to upload. The standard's text arrives from
 * the stubbed Standard.aspx, the top bar's camera image starts CameraActivity for a result, and a
 * faked photo result enables upload. Confirming then sends StandardImgAdd through
 * UploadPicService, which is created and started by hand before the activity. Helper methods find
 * the camera button by walking the top bar's view tree.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QualityCheckPicsActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        // One standard, id 5, for step 34 and job 12 with an empty imgList, so the grid starts
        // with only its header text.
        reply(replies, "newapi/JJJian/Standard.aspx.json", "{\"status\":1,\"msg\":\"\",\"standard\":[{\"standardId\":\"5\","
                + "\"stepId\":\"34\",\"JJId\":\"12\",\"standardIntro\":\"开关插座离地30cm\",\"imgList\":[]}]}");
        // StandardImgAdd answers success with a photo id; the test checks only what was sent.
        reply(replies, "newapi/JJJian/StandardImgAdd.aspx.json", "{\"status\":1,\"msg\":\"\",\"PhotosId\":\"77\",\"imgUrl\":\"a.jpg\"}");
        server = StubServer.forTests(replies);
    }

    /**
     * A photo shot for a quality check standard is uploaded through UploadPicService with the
     * step and the standard.
     */
    @Test
    public void uploadsShotPhotoOfStandard() throws Exception {
        VwlTestSupport.signIn(14);
        // the app starts the upload service at its start
        Robolectric.buildService(UploadPicService.class).create().startCommand(0, 1);
        // The standard id goes in as the int 5 while the step and JJ ids are strings; the request
        // later carries standardId as the string "5".
        Intent intent = new Intent().putExtra(QualityCheckPicsActivity.EXTRA_STEP_ID, "34").putExtra(QualityCheckPicsActivity.EXTRA_JJ_ID, "12")
                .putExtra(QualityCheckPicsActivity.EXTRA_STANDARD_ID, 5).putExtra(QualityCheckPicsActivity.EXTRA_STEP_NAME, "水电工艺");
        final QualityCheckPicsActivity activity = Robolectric.buildActivity(QualityCheckPicsActivity.class, intent).setup().get();
        // the grid shows its header once the standard has come
        await(() -> {
            TextView header = activity.findViewById(R.id.tv_content);
            return header != null && header.getText().toString().contains("开关插座离地30cm");
        });

        clickCamera(activity.mTopBar);
        // Takes the intent the camera button started for a result, so the test can answer it as
        // the camera would.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The photo is written into the folder the page handed the camera in its "path" extra, so
        // the upload has a real file to send.
        File photo = new File(camera.intent.getStringExtra("path"), "p1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> files = new ArrayList<>();
        files.add(photo.getPath());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("resultfile", files).putExtra("option1", "5"));
        // The upload button must be enabled once one shot is pending.
        assertTrue(activity.findViewById(R.id.ib_upload).isEnabled());

        activity.findViewById(R.id.ib_upload).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button labelled 确认上传 hands the photo to the upload service started
        // above.
        findText(confirm.getWindow().getDecorView(), "确认上传").performClick();
        await(() -> String.valueOf(server.requests()).contains("StandardImgAdd"));
        String sent = String.valueOf(server.requests());
        // The request must carry the step, the standard as a string, and the photo's bare file
        // name under "a_" followed by the standard id.
        assertTrue(sent, sent.contains("\"stepId\":\"34\"") && sent.contains("\"standardId\":\"5\"") && sent.contains("\"a_5\":\"p1.jpg\""));
    }

    /**
     * The camera button is the image the page adds to the right of the top bar.
     */
    private static void clickCamera(ViewGroup topBar) {
        View button = lastClickableImage(topBar);
        button.performClick();
    }

    /**
     * Walks the tree depth first and overwrites found at every match, so it returns the last
     * clickable ImageView in child order, with descendants winning over their parents; with no
     * match it returns null and clickCamera would throw a NullPointerException.
     */
    private static View lastClickableImage(View view) {
        View found = null;
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) found = view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastClickableImage(((ViewGroup) view).getChildAt(i));
                if (child != null) found = child;
            }
        }
        return found;
    }

}
