/*
 * Checks that ShowVideoListActivity lists a step's locally recorded video from the per-user video
 * folder, uploads it to the stubbed JJVideoAddes endpoint after a confirm dialog, deletes the
 * local file and then asks VideoList.aspx again. Canned replies are written to a temporary folder
 * once before the class and served by a shared StubServer. The upload's completion is delayed, so
 * the wait loop keeps advancing the main looper while it polls.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo;

import static com.selleto.module.videoworksitelibrary.VwlTestSupport.await;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.last;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VwlTestSupport;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ShowVideoListActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        // Both replies report status 1 and the video list reply has empty lists, so the only row
        // the page can show is the local recording.
        reply(replies, "newapi/VideoList.aspx.json", "{\"status\":1,\"msg\":\"\",\"standardShoot\":[],\"videoList\":[]}");
        reply(replies, "newapi/JJVideoAddes.aspx.json", "{\"status\":1,\"msg\":\"\"}");
        server = StubServer.forTests(replies);
    }

    /**
     * A step's recorded video, listed as the shoot page opens the list, is uploaded for the step;
     * once the server has it the recording is removed and the server's list is asked again.
     */
    @Test
    public void uploadsRecordedVideoOfStep() throws Exception {
        VwlTestSupport.signIn(14);
        // The folder path is the video base path, the user id, then JJId 12 and stepId 34, the
        // same ids the bundle below carries, so the recording sits where the page looks for this
        // step.
        File dir = new File(FileConfig.getVideoBasePath() + VwlTestSupport.USER_ID + "/12/34");
        dir.mkdirs();
        final File video = new File(dir, "v.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "v.jpg").toPath(), new byte[]{4});
        ShootPageBundle step = new ShootPageBundle();
        step.JJId = "12";
        step.stepId = "34";
        // Here ShootPageBundle travels nested inside a Bundle under the key "Bundle", together
        // with a type extra of 1, unlike the gathering page, which takes it directly as an extra.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ShootPageBundle", step);
        ShowVideoListActivity activity = Robolectric.buildActivity(ShowVideoListActivity.class,
                new Intent().putExtra("Bundle", bundle).putExtra("type", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_video);
        await(() -> String.valueOf(server.requests()).contains("VideoList.aspx"));
        // Exactly one row is expected: the local recording, since the server's videoList is empty.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is created and bound by hand rather than through a layout pass, so the checkbox
        // and progress bar read exactly what binding sets for position 0.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(((CheckBox) row.itemView.findViewById(R.id.cb_is_checked)).isChecked());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.progressBar).getVisibility());

        // Remembers how many requests are logged so far, so the later check looks only at
        // VideoList calls made after the upload.
        int lists = server.requests().size();
        activity.findViewById(R.id.ib_upload).performClick();
        // The upload click opens a confirm dialog, and its button labelled 确定 starts the upload.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // the presenter waits a second before it takes the upload as done
        await(() -> {
            // Each poll moves the main looper clock forward one second, so the presenter's delayed
            // completion can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> log = server.requests();
            // The recording must be gone, and the newest VideoList request after the upload must
            // be something other than the text "null", which is what the check treats as no such
            // request yet.
            return !video.exists() && !"null".equals(last(log.subList(lists, log.size()), "VideoList.aspx"));
        });
        String sent = last(server.requests(), "JJVideoAddes");
        // The upload names the step as photosFolderId 34, UpType video, and the video by its bare
        // file name as ImgUrl.
        assertTrue(sent, sent.contains("\"photosFolderId\":\"34\"") && sent.contains("\"UpType\":\"video\"") && sent.contains("\"ImgUrl\":\"v.mp4\""));
    }
}
