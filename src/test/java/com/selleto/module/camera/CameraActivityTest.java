/*
 * Drives the photo screens under Robolectric with a Camera shadow whose every takePicture call
 * hands back a 64x48 JPEG at once, so each shot finishes inside the button click and leaves a real
 * file in a per-test temporary folder. The open helper registers a back camera with that shadow,
 * builds the screen through its full lifecycle and then fires the preview's surfaceCreated by
 * hand, and every test goes through it before pressing a button. The tests cover the picture-size
 * list in the settings dialog, two shots returned in the result intent, the dialog shown when
 * location fails, and how the quality-check screen pages through its standards and counts their
 * photos.
 */
package com.selleto.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.camera.photo.QualityCheckCameraActivity;
import com.selleto.module.camera.photo.surfaceview.CameraSurfaceView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Listing JpegCamera in shadows makes every Camera in these tests take pictures through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class, shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {
    /**
     * A fresh folder for each test, removed by the rule afterwards, so saved photos never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The camera device: each picture is a small JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric fills this with the Camera being shadowed, so the callback gets the same
         * instance the activity called takePicture on.
         */
        @RealObject
        Camera camera;

        /**
         * Only the jpeg callback is called, synchronously on the caller's thread; shutter and raw
         * are ignored, and a null jpeg callback would throw a NullPointerException.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 64x48 ARGB bitmap compressed at quality 90 gives a small but valid JPEG, so code
            // that decodes or rotates the picture gets real image bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * Must run before any button press: it prepares the camera list, builds the screen and starts
     * the preview, then returns the resumed activity.
     */
    private <T extends CameraActivity> T open(Class<T> screen, Intent intent) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera with a non-zero orientation, so the screen's rotation handling runs with a
        // 90 degree value.
        back.orientation = 90;
        // Registers this info under camera id 0, the id the screen will open.
        ShadowCamera.addCameraInfo(0, back);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        CameraSurfaceView preview = activity.findViewById(R.id.cameraSurfaceView);
        // Robolectric never creates a real surface, so the callback is called by hand to let the
        // preview start on the returned activity.
        preview.surfaceCreated(preview.getHolder());
        return activity;
    }

    @Test
    public void takenPhotosAreSavedAndHandedBack() throws Exception {
        String dir = tmp.getRoot().getPath() + "/12/5";
        // option1 is an arbitrary extra that the result intent must echo back unchanged.
        Intent intent = new Intent().putExtra(CameraActivity.KEY_PATH, dir).putExtra("option1", "s1")
                .putExtra(CameraActivity.LEFT_BOTTOM_TEXT, "监理 王工");
        CameraActivity activity = open(CameraActivity.class, intent);

        // The settings button opens a dialog whose size list must have one entry per picture size
        // the camera reports.
        activity.findViewById(R.id.tv_setting).performClick();
        RecyclerView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_ratio);
        // Camera.open() goes through the same shadow, so the count comes from the sizes the shadow
        // offers; it must be above zero or the comparison proves nothing.
        int supported = Camera.open().getParameters().getSupportedPictureSizes().size();
        assertTrue(supported > 0);
        assertEquals(supported, sizes.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Each click takes one JPEG synchronously; the shutter must still be enabled afterwards,
        // so a finished shot does not lock it.
        activity.findViewById(R.id.btn_take).performClick();
        activity.findViewById(R.id.btn_take).performClick();
        assertTrue(activity.findViewById(R.id.btn_take).isEnabled());
        // Confirming ends the screen with its result, read through the activity's shadow below.
        activity.findViewById(R.id.btn_ok).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("s1", shadow.getResultIntent().getStringExtra("option1"));
        // Two clicks must give exactly two paths, each an existing file under dir.
        ArrayList<String> files = shadow.getResultIntent().getStringArrayListExtra(CameraActivity.RESULT_FILE);
        assertEquals(2, files.size());
        for (String file : files) {
            assertTrue(file, file.startsWith(dir) && new File(file).isFile());
        }
    }

    @Test
    public void failedLocationOffersRetryOrShootingAnyway() {
        // Location lookup is started with the application; the test expects it to fail and a
        // dialog to show once the main looper has run.
        LocationUtils.init(BaseAPP.app);
        CameraActivity activity = open(CameraActivity.class, new Intent().putExtra(CameraActivity.KEY_PATH, tmp.getRoot().getPath()));
        // Runs the tasks posted to the main looper so the failure dialog is showing before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());

        // Button 3 of the failure dialog must bring up a different dialog instance, checked with
        // assertNotSame.
        failed.findViewById(com.selleto.lib.ejdialog.R.id.common_dilaog_button3).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(failed, again);
        // Button 1 of the second dialog closes it and leaves the screen open for shooting.
        again.findViewById(com.selleto.lib.ejdialog.R.id.common_dilaog_button1).performClick();
        assertTrue(!again.isShowing() && !activity.isFinishing());
    }

    @Test
    public void qualityCheckCameraPagesThroughItsStandards() {
        String base = tmp.getRoot().getPath();
        // Plain string keys here; the id, intro and image-count arrays are read by index, and
        // position 0 selects the first standard.
        Intent intent = new Intent().putExtra("path", base).putExtra("option1", "31").putExtra("position", 0)
                .putExtra("instandardIds", new String[]{"31", "32"})
                .putExtra("instandardIntros", new String[]{"墙面平整", "阴阳角顺直"})
                .putExtra("instandardImagesNum", new int[]{3, 0});
        QualityCheckCameraActivity activity = open(QualityCheckCameraActivity.class, intent);
        TextView intro = activity.findViewById(R.id.tv_text);
        TextView count = activity.findViewById(R.id.tv_num_images);
        assertEquals("墙面平整", intro.getText().toString());
        // The count shows the first standard's 3 images from instandardImagesNum.
        assertEquals("已拍摄：3张", count.getText().toString());

        // Next moves to index 1 (id 32, 0 images); one shot there raises its count to 1 and saves
        // into a subfolder named after that id.
        activity.findViewById(R.id.iv_next).performClick();
        activity.findViewById(R.id.btn_take).performClick();
        assertEquals("阴阳角顺直", intro.getText().toString());
        assertEquals("已拍摄：1张", count.getText().toString());
        assertEquals(1, new File(base, "32").list().length);

        // Already on the last standard, next does not move on; the toast shows once the main
        // looper has run.
        activity.findViewById(R.id.iv_next).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一个标准.", ShadowToast.getTextOfLatestToast());
    }
}
