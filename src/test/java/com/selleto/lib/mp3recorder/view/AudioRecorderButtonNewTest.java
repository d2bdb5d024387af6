/*
 * Drives a real AudioRecorderButtonNew inside a Robolectric activity through one press, hold and
 * release, and checks the dialog, the button label and the single finish callback. The listener
 * folds each callback into one string: the seconds, whether the path ends in the voice temp file,
 * and the recognized text. One assertEquals can then check the count and all three values
 * together. Touches go straight to dispatchTouchEvent, and the main looper is idled after each one
 * so posted work runs before the checks.
 */
package com.selleto.lib.mp3recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.mp3recorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class AudioRecorderButtonNewTest {

    @Test
    public void aHeldSpeechRecordingEndsWithTheRecognizedText() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecorderButtonNew button = new AudioRecorderButtonNew(activity);
        activity.setContentView(button);
        final List<String> finished = new ArrayList<>();
        button.setOnRecordFinishListener(new AudioRecorderButtonNew.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(int second, String path, String recorderStr) {
                finished.add(second + " " + path.endsWith("/voice/temp.mp3") + " [" + recorderStr + "]");
            }
        });

        // Both events reuse downTime t so the view treats them as one gesture. The up event's
        // eventTime is read after the sleep.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.mp3_stop_to_record), button.getText().toString());
        // This sleeps in real time, not looper time, so the hold really lasts about 1.5 s. That is
        // long enough to keep the recording, and the callback reports 1 second.
        Thread.sleep(1500);
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // the speech stand-in recognizes nothing, so the text is empty
        assertEquals("[1 true []]", finished.toString());
        // Once released, the dialog is gone and the label is back to the press-to-record text.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.mp3_press_to_record), button.getText().toString());
    }
}
