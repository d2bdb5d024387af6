/*
 * Callbacks a gesture detector invokes with drag deltas, fling start points and velocities, and
 * scale factors with their focus point.
 */
package com.selleto.lib.picshowlibrary.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
