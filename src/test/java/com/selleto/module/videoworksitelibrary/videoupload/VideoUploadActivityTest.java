/*
 * Tests VideoUploadActivity, which lists the user's uploaded promotion video beside a locally
 * recorded one and uploads the recording to UploadVideoAd. Replies live in a class-wide folder,
 * and uploaded() rewrites GetVideoInfo in each test before the activity is built, deciding whether
 * the server's video may be replaced. recorded() runs before each test to sign in and put a.mp4
 * and a.jpg in the user's uploadVideo folder. row() binds rows by hand so the tests can read row
 * views without a layout pass.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The promotion video of the user's own page, as the me tab opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VideoUploadActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;
    private File video;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // After the upload the server answers with the new URLs, which the first test later finds
        // as the list's only item.
        reply(replies, "VideoAd/UploadVideoAd.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"IsUpload\":1,"
                + "\"VideoUrl\":\"http://127.0.0.1/new.mp4\",\"ImgUrl\":\"http://127.0.0.1/new.png\"}}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void recorded() throws Exception {
        VwlTestSupport.signIn(14);
        // The recording goes under uploadVideo in the signed-in user's video folder, the folder
        // the page lists local recordings from.
        File dir = new File(FileConfig.getVideoBasePath() + VwlTestSupport.USER_ID, "uploadVideo");
        dir.mkdirs();
        video = new File(dir, "a.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "a.jpg").toPath(), new byte[]{4, 5});
    }

    /**
     * Writes the GetVideoInfo reply with the given IsUpload: 1 leaves the upload button usable and
     * 0 keeps it off, as the two tests show; each test calls it before building the activity.
     */
    private static void uploaded(int isUpload) throws Exception {
        reply(replies, "VideoAd/GetVideoInfo.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"IsUpload\":" + isUpload
                + ",\"VideoUrl\":\"http://127.0.0.1/old.mp4\",\"ImgUrl\":\"http://127.0.0.1/old.png\"}}");
    }

    /** The adapter's row at position, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the adapter's own view type for the position, so the server row and the recorded
        // row bind as they do in the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The uploaded video and the recorded one are listed, the recorded one checked; its upload
     * shows its progress on the row and sends both files; the list then holds the new upload.
     */
    @Test
    public void uploadsRecordedVideo() throws Exception {
        uploaded(1);
        final VideoUploadActivity activity = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_video);
        final View upload = activity.findViewById(R.id.ib_upload);
        // Waits for two rows, the server's video and then the recording, and for the upload button
        // to become enabled.
        await(() -> list.getAdapter().getItemCount() == 2 && upload.isEnabled());
        assertTrue(last(server.requests(), "GetVideoInfo").contains("\"userId\":\"7\""));
        // The server's video row hides its checkbox, while the recording's row shows its checkbox
        // checked.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cb_is_checked).getVisibility());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_is_checked)).isChecked());

        upload.performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Calls updateProgress directly with 42 in place of real upload progress; the bound row
        // must then show "42%", a visible progress bar and a hidden play icon.
        activity.updateProgress(42);
        View uploading = row(list, 1);
        assertEquals("42%", ((TextView) uploading.findViewById(R.id.upload_tv)).getText().toString());
        assertEquals(View.VISIBLE, uploading.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, uploading.findViewById(R.id.iv_play).getVisibility());

        // Once the upload finishes, the local file is deleted and the list shrinks to one row: the
        // server's new video.
        await(() -> !video.exists() && list.getAdapter().getItemCount() == 1);
        String sent = last(server.requests(), "UploadVideoAd");
        // Both files are sent by bare name, the video as videoFile and the image as imgFile.
        assertTrue(sent, sent.contains("\"videoFile\":\"a.mp4\"") && sent.contains("\"imgFile\":\"a.jpg\""));
        assertEquals("http://127.0.0.1/new.mp4", ((VideoUploadActivity.VideoAdapter) list.getAdapter()).getItem(0).VideoUrl);
    }

    /**
     * A video the server marks as not to be replaced keeps the upload button off.
     */
    @Test
    public void lockedVideoCannotBeReplaced() throws Exception {
        uploaded(0);
        VideoUploadActivity activity = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        final TextView info = activity.findViewById(R.id.info_tv);
        // type0 is the activity's text for the locked state; waiting for it makes sure the info
        // reply has been applied before the button is checked.
        await(() -> info.getText().toString().equals(activity.type0));
        assertFalse(activity.findViewById(R.id.ib_upload).isEnabled());
    }
}
