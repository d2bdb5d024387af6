/*
 * Checks the interview screens under Robolectric against a stub server whose canned replies each
 * test writes for itself before opening a screen. The management screen lists interviews for a
 * type, opens a menu per row and leads to a text editor that posts the owner's comment; switching
 * to unbound interviews asks again with another type and trims the menu. The upload screen lists
 * video files found under external storage, uses thumbnails registered with the media retriever
 * shadow, and drops each video from the list once its upload request has been seen. Screens opened
 * through the support helper are closed after every test.
 */
package com.daltavia.app.modules.found.interview;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.api.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InterviewTest {
    /**
     * The list address as ApiServer.of gives it; the same string is the key for its canned reply
     * and for finding its requests.
     */
    private static final String LIST = ApiServer.of("http://salesapp.example/api/ComClerk/Interview.aspx");
    /**
     * The address that saves an interview's text, keyed the same way as the list address.
     */
    private static final String TEXT = ApiServer.of("http://service.example/api/ComClerk/InterviewUpdate.aspx");
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Starts empty; each test writes the replies it needs, and a later reply for the same address
     * replaces the earlier one.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        // Runs after every test so screens opened with the helper do not carry into the next test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void boundInterviewsAreListedAndTheirTextIsAddedWhileUnboundOnesOnlyPlay() throws Exception {
        signIn(14);
        // Single-quoted JSON is what the list screen is expected to accept; the one case gives one
        // row.
        reply(replies, LIST, "{'CaseList':[{'PhotosFolderId':'301','ListingsName':'花园','JJName':'花园1-101','VideoStream':'http://v.example/1.mp4','CreateDate':'2024-05-01','UserNickName':'张三'}]}");
        reply(replies, TEXT, "{'status':1,'msg':'保存成功'}");
        InterViewManagementActivity activity = FoundBTestSupport.open(InterViewManagementActivity.class, new Intent());
        // Opening the screen asks for bound interviews, TypeId 0.
        assertEquals("0", param(awaitRequest(server, LIST), "TypeId"));
        ListView list = activity.findViewById(R.id.mInterviewManagermentList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.interview_managerment_item_author)).getText().toString());

        // A row tap opens the action menu as a dialog; the same dialog is checked again after the
        // switch below.
        list.performItemClick(row, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.dialog_btn_evaluateWork));
        Intent addText = started(activity);
        assertEquals(AddTextActivity.class.getName(), addText.getComponent().getClassName());
        assertEquals("301", addText.getStringExtra("PhotosFolderId"));

        AddTextActivity text = FoundBTestSupport.open(AddTextActivity.class, addText);
        click(text.findViewById(R.id.mInterviewManagermentadd));
        // An empty text shows a toast and must send no request at all.
        assertTrue(ShadowToast.showedToast("内容不能为空！"));
        assertNull(request(server, TEXT));
        ((EditText) text.findViewById(R.id.edtText)).setText("业主很满意");
        click(text.findViewById(R.id.mInterviewManagermentadd));
        String explain = param(awaitRequest(server, TEXT), "Explain");
        // The text goes out URL-encoded, so it is decoded before comparing.
        assertEquals("业主很满意", URLDecoder.decode(explain, "utf-8"));
        // After a successful save the editor finishes itself.
        await(text::isFinishing);

        // unbound interviews: the list is asked again and the menu keeps only play and delete
        click(activity.findViewById(R.id.mNoMacth));
        // The recorded list request is replaced by the new one, so the wait ends once the unbound
        // type, TypeId 1, has been asked for.
        await(() -> "1".equals(param(request(server, LIST), "TypeId")));
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_btn_evaluateWork).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.dialog_btn_shootWork).getVisibility());
    }

    @Test
    public void aRecordedVideoIsListedWithItsThumbnail() throws Exception {
        signIn(14);
        // The file name is a timestamp; the file is only created empty, with all its metadata
        // supplied through the shadow below.
        File video = new File(Environment.getExternalStorageDirectory(), "gkdatabase/video/20240501103000.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The frame is registered at 500000 microseconds, half of the 1000 ms duration set above.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 500000, frame);
        UploadVideoActivity activity = FoundBTestSupport.open(UploadVideoActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.grid_video);
        View row = list.getAdapter().getView(0, null, list);
        ImageView icon = row.findViewById(R.id.interview_managerment_item_image);
        // without a thumbnail the row keeps the layout's placeholder, which is no bitmap
        assertTrue(icon.getDrawable() instanceof BitmapDrawable && frame.sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
    }

    @Test
    public void afterAnUploadTheNextVideoTappedIsTheOneUploaded() throws Exception {
        signIn(14);
        String upload = ApiServer.of("https://upload-server.example/api/ComClerk/InterviewAdd.aspx");
        reply(replies, upload, "{'status':1,'msg':'上传成功'}");
        File dir = new File(Environment.getExternalStorageDirectory(), "gkdatabase/video");
        dir.mkdirs();
        new File(dir, "20240501100000.mp4").createNewFile();
        new File(dir, "20240502100000.mp4").createNewFile();
        UploadVideoActivity activity = FoundBTestSupport.open(UploadVideoActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.grid_video);
        // Two files give two rounds; after each upload the list should hold left rows, first 1 and
        // then 0.
        for (int left = 1; left >= 0; left--) {
            // A copy of the loop counter, since the lambda below needs an effectively final value.
            int rows = left;
            // The name is read before the upload so the request can be matched to the video
            // tapped.
            String name = (String) list.getAdapter().getItem(0);
            list.performItemClick(null, 0, 0);
            click(activity.findViewById(R.id.mUploadVideoCommit));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // The upload request lists its videos under "files"; the wait ends once that object
            // has the tapped file's name.
            await(() -> request(server, upload) != null && request(server, upload).getAsJsonObject("files").has(name));
            await(() -> list.getAdapter().getCount() == rows);
        }
    }

    @Test
    public void eachVideoRecordedFromTheScreenIsListedOnReturn() throws Exception {
        signIn(14);
        File dir = new File(Environment.getExternalStorageDirectory(), "gkdatabase/video");
        ActivityController<UploadVideoActivity> screen = Robolectric.buildActivity(UploadVideoActivity.class).setup();
        try {
            // the first recording comes back to an empty screen, the second to a listed one
            for (int rows = 1; rows <= 2; rows++) {
                // A copy of the loop counter for the lambda below.
                int count = rows;
                click(screen.get().findViewById(R.id.addvideo_view));
                dir.mkdirs();
                // The file appears while the recorder is away, named from the round so the two
                // rounds never clash.
                new File(dir, "2024050" + rows + "100000.mp4").createNewFile();
                // Hands the started recorder intent back with RESULT_OK, as a finished recording
                // would.
                shadowOf(screen.get()).receiveResult(started(screen.get()), Activity.RESULT_OK, new Intent());
                await(() -> ((ListView) screen.get().findViewById(R.id.grid_video)).getAdapter().getCount() == count);
            }
        } finally {
            // The screen was built here and not through the helper, so it is torn down here even
            // when a wait fails.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anAnswerWithoutCasesShowsAnEmptyList() throws Exception {
        signIn(14);
        // An empty object has no CaseList; the screen must still set an adapter, with no rows, and
        // toast that the data is empty.
        reply(replies, LIST, "{}");
        InterViewManagementActivity activity = FoundBTestSupport.open(InterViewManagementActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.mInterviewManagermentList);
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ShadowToast.showedToast("数据为空"));
    }
}
