/*
 * Runs the video screens under Robolectric. The recorder gets camera permission and a camera at id
 * 0, writes its segments into a temp subfolder of the output folder, and on saving returns a
 * single .mp4 with the caller's extras echoed. Pausing and then zooming must keep the segment
 * already recorded, and the player must copy a local video into the app's save folder. The
 * recording tests wait over a second of real time because the screen refuses to save or pause
 * earlier.
 */
package com.selleto.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.module.camera.video_play.VideoPlayActivity;
import com.selleto.module.camera.video_recorder.VideoRecorderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class VideoRecorderActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordedVideoIsSavedAndHandedBack() throws Exception {
        // Camera permission is granted before the screen is built, so recording can start.
        Shadows.shadowOf(BaseAPP.app).grantPermissions(Manifest.permission.CAMERA);
        // A default CameraInfo, whose facing value 0 is the back camera, registered as id 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        File dir = tmp.newFolder("video");
        Intent intent = new Intent().putExtra(VideoRecorderActivity.OUTPUT_PATH, dir.getPath())
                .putExtra(VideoRecorderActivity.KEY_TEXT, "拍摄水电走向").putExtra("option1", "7");
        VideoRecorderActivity activity = Robolectric.buildActivity(VideoRecorderActivity.class, intent).setup().get();
        // The KEY_TEXT extra is shown as the screen's caption.
        assertEquals("拍摄水电走向", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());

        // Starting a recording disables zooming in while the recording runs.
        activity.findViewById(R.id.arc_hf_video_start).performClick();
        assertFalse(activity.findViewById(R.id.tv_zoom_big).isEnabled());
        // saving is refused during the first second of a recording
        Thread.sleep(1100);
        // video_watch saves the recording; running the main looper lets the posted finishing work
        // set the result and finish the screen.
        activity.findViewById(R.id.video_watch).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("7", shadow.getResultIntent().getStringExtra("option1"));
        assertTrue(activity.isFinishing());
        // Exactly one .mp4 must sit directly in the output folder, and temp must be empty, so the
        // segments leave no files behind.
        String[] saved = dir.list((d, name) -> name.endsWith(".mp4"));
        assertEquals(1, saved.length);
        // list() returns null for a missing folder, so this line also requires temp to still
        // exist.
        assertEquals(0, new File(dir, "temp").list().length);
    }

    @Test
    public void zoomWhilePausedKeepsTheRecordedSegment() throws Exception {
        Shadows.shadowOf(BaseAPP.app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        File dir = tmp.newFolder("video");
        Intent intent = new Intent().putExtra(VideoRecorderActivity.OUTPUT_PATH, dir.getPath());
        VideoRecorderActivity activity = Robolectric.buildActivity(VideoRecorderActivity.class, intent).setup().get();

        activity.findViewById(R.id.arc_hf_video_start).performClick();
        // pausing is refused during the first second of a recording
        Thread.sleep(1100);
        // Pausing closes the first segment, which leaves exactly one file in temp.
        activity.findViewById(R.id.video_pause).performClick();
        assertEquals(1, new File(dir, "temp").list().length);
        // Zooming while paused must not delete or restart that segment; temp still holds one file
        // afterwards.
        activity.findViewById(R.id.tv_zoom_big).performClick();

        assertEquals(1, new File(dir, "temp").list().length);
    }

    @Test
    public void playedVideoCanBeSavedToTheGallery() throws Exception {
        // An empty file created in the temp folder is enough to play and save.
        File video = tmp.newFile("local.mp4");
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", video.getPath());
        bundle.putString("videoName", "未上传视频");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtras(bundle)).setup().get();
        // Lets the player finish the work it posted during setup before the save button is
        // pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_save).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save folder must hold exactly one entry afterwards, so it has to be empty when this
        // test starts.
        assertEquals(1, new File(FileConfig.getSavePath()).list().length);
    }
}
