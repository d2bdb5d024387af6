/*
 * Checks that TuyaActivity draws a stroke onto a loaded photo, writes the result over the same
 * file as a JPEG, and starts ECShootPageActivity. The ShootPageBundle it passes must carry the
 * step id and name from the intent. The source is a plain white PNG in a per-test temporary
 * folder, so the file's first bytes show which format was written back.
 */
package com.selleto.module.videoworksitelibrary.tuyalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.craft_step.ECShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.selleto.lib.common.component.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TuyaActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The doodled photo is saved over the shot, and the step's shoot page opens.
     */
    @Test
    public void savesStrokeIntoPhotoAndOpensShootPage() throws Exception {
        File photo = folder.newFile("p.png");
        // A 100x100 white bitmap saved as a PNG; because the file starts out as a PNG, a JPEG
        // header afterwards proves the save rewrote it.
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("EXTRA_IMG_PATH", photo.getPath()).putExtra("EXTRA_JJID", "12")
                .putExtra("EXTRA_STEPID", "34").putExtra("EXTRA_JJNAME", "水电工艺");
        TuyaActivity activity = Robolectric.buildActivity(TuyaActivity.class, intent).setup().get();
        // The drawing view is the first child inside fl_tuya, and it is laid out by hand to the
        // bitmap's 100x100 so the touch coordinates below fall inside it.
        View tuya = ((FrameLayout) activity.findViewById(R.id.fl_tuya)).getChildAt(0);
        tuya.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        // A horizontal stroke along y=50 from x=10 to x=90, with all three events sharing one
        // timestamp.
        tuya.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        tuya.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 50, 0));
        tuya.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 50, 0));

        activity.findViewById(R.id.tv_save).performClick();
        // the doodled photo is written over the file, as a JPEG
        byte[] saved = java.nio.file.Files.readAllBytes(photo.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);
        Intent shoot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ECShootPageActivity.class.getName(), shoot.getComponent().getClassName());
        ShootPageBundle bundle = shoot.getParcelableExtra("ShootPageBundle");
        assertEquals("34", bundle.stepId);
        assertEquals("水电工艺", bundle.JJParticularsName);
    }
}
