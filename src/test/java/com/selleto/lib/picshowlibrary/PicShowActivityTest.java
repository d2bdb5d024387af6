/*
 * Exercises the picture viewer under Robolectric. open builds the viewer from a PicBundle of three
 * photos that starts on the middle one, touch sends synthetic events, and page finds the PhotoView
 * now on screen. A StubServer, started once per class, answers from reply files that
 * SmallLibsTestApp.reply writes into a temporary folder, and its request log lets tests check what
 * was uploaded. The image loader is set up again before each test with a fresh cache folder. The
 * tests cover paging titles and descriptions, double-tap zoom, single-tap close, hold-to-record
 * upload and the rejection of a too-short recording.
 */
package com.selleto.lib.picshowlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.picshowlibrary.adapter.PicViewPager;
import com.selleto.lib.picshowlibrary.photoview.PhotoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class PicShowActivityTest {
    /**
     * One class-level folder holds the reply files and every test's image cache, and it is removed
     * after the last test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File replies;
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // The reply folder and the server are shared by all tests in the class. Nothing here
        // deletes a reply file, so a reply written by one test stays for later ones.
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        ImageLoaderTools.initImageLoader(SmallLibsTestApp.app, tmp.newFolder().getPath());
    }

    /** Opens the viewer as the lists do: a PicBundle under EXTRA_BUNDLE. */
    private static PicShowActivity open(boolean supportVoice) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        // The third photo has an empty description, so the paging test can see the description
        // view hidden on that page.
        bundle.photos = Arrays.asList(new PhotoBean("11", "", "/p/1.jpg", "", "客厅"),
                new PhotoBean("12", "", "/p/2.jpg", "", "厨房"), new PhotoBean("13", "", "/p/3.jpg", "", ""));
        // Pages count from zero: 1 opens the second photo, which gives the "第2张/共3张" title.
        bundle.selectPage = 1;
        bundle.supportDesc = true;
        bundle.supportVoice = supportVoice;
        Bundle data = new Bundle();
        data.putParcelable(PicShowActivity.EXTRA_BUNDLE, bundle);
        PicShowActivity activity = Robolectric.buildActivity(PicShowActivity.class, new Intent().putExtras(data)).setup().get();
        // Runs the work the activity posted during setup, so callers can read views as soon as
        // this returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Every event lands at (50, 50) with metaState 0. Callers pass the same downTime for a down
     * and its up so the two form one gesture.
     */
    private static void touch(View view, int action, long downTime, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 50, 50, 0));
    }

    /**
     * The page on screen is the child whose left edge equals the pager's scrollX. With pages w
     * wide and item 2 current, that is the child at left 2w.
     */
    private static PhotoView page(PicShowActivity activity) {
        PicViewPager pager = activity.findViewById(R.id.vp_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return (PhotoView) child;
        }
        // Fails if no child lines up, for example when the pager is still mid-scroll because the
        // looper was not idled.
        throw new AssertionError("no page on screen");
    }

    @Test
    public void picturesPageWithTheirTitleAndTextAndZoomOnADoubleTap() {
        PicShowActivity activity = open(false);
        TextView desc = activity.findViewById(R.id.txt_PictureDesc);
        assertEquals("第2张/共3张", activity.mTopBar.getText());
        assertEquals("厨房", desc.getText().toString());

        ((PicViewPager) activity.findViewById(R.id.vp_pager)).setCurrentItem(2, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第3张/共3张", activity.mTopBar.getText());
        assertEquals(View.GONE, desc.getVisibility());

        PhotoView photo = page(activity);
        // Two taps, each 50 ms long and starting 150 ms apart, make a double tap that zooms to 2x.
        // The activity still running shows the first tap alone did not close it.
        long t = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, t, t);
        touch(photo, MotionEvent.ACTION_UP, t, t + 50);
        touch(photo, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(photo, MotionEvent.ACTION_UP, t + 150, t + 200);
        assertEquals(2f, photo.getScale(), 0.01f);
        assertFalse(activity.isFinishing());

        // A lone tap then closes the viewer, but only after a second of looper time. A single tap
        // can only be told apart from a double tap once the wait for a second tap has passed.
        t = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, t, t);
        touch(photo, MotionEvent.ACTION_UP, t, t + 50);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHeldRecordingIsUploadedForThePictureOnShow() throws Exception {
        // The upload endpoint answers status 1 with an mp3Url. The play icon turns visible once
        // that reply is handled.
        SmallLibsTestApp.reply(replies, "newapi/JJJian/PhotosMP3Update.aspx", "{\"status\":1,\"msg\":\"\",\"mp3Url\":\"http://v.example/12.mp3\"}");
        PicShowActivity activity = open(true);
        View play = activity.findViewById(R.id.iv_play);
        assertEquals(View.GONE, play.getVisibility());
        // The recorder's output file is written by hand with a three-byte body, so the upload's
        // Base64 payload can be compared exactly.
        File voice = new File(activity.getCacheDir(), "voice/temp.mp3");
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), "ID3".getBytes(StandardCharsets.UTF_8));

        View button = activity.findViewById(R.id.btn_recorder);
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, t, t);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The hold lasts 1.6 s of real time, past the one-second minimum that the last test shows
        // being enforced.
        Thread.sleep(1600);
        touch(button, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis());
        // The upload finishes off the main thread, so the test polls until the play icon turns
        // visible.
        SmallLibsTestApp.waitFor(() -> play.getVisibility() == View.VISIBLE);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        List<String> requests = server.requests();
        // The last logged request is the upload. It must name photo 12, the one on screen since
        // selectPage is 1, and carry the file bytes encoded with Base64.NO_WRAP.
        String upload = requests.get(requests.size() - 1);
        assertTrue(upload, upload.contains("\"PhotosId\":\"12\"")
                && upload.contains(Base64.encodeToString("ID3".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
    }

    @Test
    public void aRecordingShorterThanASecondIsDroppedWithAWarning() throws Exception {
        PicShowActivity activity = open(true);
        // Records the request count before the gesture, so a dropped recording shows up as an
        // unchanged count.
        int before = server.requests().size();
        View button = activity.findViewById(R.id.btn_recorder);
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, t, t);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The up event comes only 100 ms after the down, so the dialog label switches to the
        // too-short warning instead of recording.
        touch(button, MotionEvent.ACTION_UP, t, t + 100);
        TextView label = ShadowDialog.getLatestDialog().findViewById(com.selleto.lib.mp3recorder.R.id.mp3_tv_label);
        assertEquals("录音时间过短", label.getText().toString());
        // Two seconds of looper time let the warning dialog close by itself.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, server.requests().size());
    }
}
