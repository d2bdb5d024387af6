/*
 * Contract for a detector that takes touch events, reports whether scaling is under way and
 * notifies one listener.
 */
package com.selleto.lib.picshowlibrary.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
