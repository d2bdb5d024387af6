/*
 * Checks the picker's camera screen with a shadowed camera that produces a small JPEG on every
 * shot. The activity is started as the picker starts it, with a limit of nine and eight photos
 * already chosen, so one shot fills the limit and the next is refused with a toast. Confirming
 * then finishes with RESULT_OK and returns only the photo taken in this session.
 */
package com.photoselector.mycamera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.photoselector.R;
import com.selleto.SmallLibsTestApp;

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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class, shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The camera device: each picture is a small JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to, handed back to the jpeg callback with the picture.
         */
        @RealObject
        Camera camera;

        /**
         * Calls only the jpeg callback, synchronously on the calling thread; the shutter and raw
         * callbacks are never invoked, so code that waits on them would not go on.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 64 by 48 bitmap compressed at quality 90 gives real JPEG bytes that the activity
            // can decode and save.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @Test
    public void thePickersCameraTakesPhotosUpToTheLimitAndHandsThemBack() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing so the screen has a back camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // as the picker starts it, with eight photos already chosen
        Intent intent = new Intent().putExtra("max_select_pic", 9).putExtra("length", 8)
                .putExtra("path", tmp.getRoot().getPath()).putExtra("option1", "1700000000000").putExtra("leftBottomText", "");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraSurfaceView preview = activity.findViewById(R.id.myCameraSurfaceView);
        // Called by hand, as the holder's callback would be on a device, so the preview sets
        // itself up.
        preview.surfaceCreated(preview.getHolder());
        TextView count = activity.findViewById(R.id.tv_num_images1);
        assertEquals("已拍摄：(8/9) 张", count.getText().toString());

        activity.findViewById(R.id.btn_take).performClick();
        // Eight chosen plus the one shot makes the counter 9/9.
        assertEquals("已拍摄：(9/9) 张", count.getText().toString());
        activity.findViewById(R.id.btn_take).performClick();
        // The toast is posted, so the main looper is run before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_ok).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // One path: the eight earlier choices count toward the limit but are not returned.
        assertEquals(1, shadow.getResultIntent().getStringArrayListExtra("resultfile").size());
    }
}
