/*
 * Draws StepView into a 200x20 bitmap and reads back the circles Robolectric's ShadowCanvas
 * recorded, marking each as done or undone by its radius, to check that setStep marks the first
 * steps done and the rest undone.
 */
package com.selleto.view.stepviewlibrary;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class StepViewTest {

    /** The dots drawn: L for a done (large) one, s for an undone one. */
    private static String dots(StepView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        StringBuilder dots = new StringBuilder();
        // The largest radius drawn counts as done; every circle of that radius becomes L and the
        // rest s, so if all radii match, as after setStep(5) of 5, the result is LLLLL.
        float large = shadow.getDrawnCircle(0).radius;
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
            large = Math.max(large, shadow.getDrawnCircle(i).radius);
        }
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
            dots.append(shadow.getDrawnCircle(i).radius == large ? 'L' : 's');
        }
        return dots.toString();
    }

    @Test
    public void theFirstStepsAreDrawnDoneAndTheRestUndone() {
        StepView view = new StepView(RuntimeEnvironment.getApplication());
        // Measured and laid out with exact sizes before the steps are set, so draw has a size to
        // spread the dots over.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 20);
        view.setTotalStep(5);
        view.setStep(2);
        assertEquals("LLsss", dots(view));
        view.setStep(5);
        assertEquals("LLLLL", dots(view));
    }
}
