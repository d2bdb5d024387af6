/*
 * Shows a picture that can be pinched, double-tapped and dragged. baseMatrix fits the drawable to
 * the view, suppMatrix holds the user's zoom and pan, and applyMatrix multiplies the two, keeps
 * the picture on the view and records which edge it touches. A tap detector handles clicks and
 * double taps, and ScaleDragDetector calls onScale and onDrag, which uses the recorded edge to
 * return drags to the parent.
 */
package com.selleto.lib.picshowlibrary.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.selleto.lib.picshowlibrary.photoview.gestures.GestureDetector;
import com.selleto.lib.picshowlibrary.photoview.gestures.OnGestureListener;

/**
 * An ImageView whose picture fits the view and zooms from 1x to 3x with two fingers or a double
 * tap (1x, 2x, 3x, back to 1x), and moves under the finger while zoomed. A single tap is a
 * click. Drags the picture cannot follow, at 1x or at its edge, go to the parent, so a ViewPager
 * pages.
 */
public class PhotoView extends ImageView implements OnGestureListener {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    /**
     * Records which horizontal edges of the picture touch the view's edges; EDGE_BOTH also covers
     * a picture no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fit; its x scale is the zoom that getScale
     * reports.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private int scrollEdge = EDGE_BOTH;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Steps the zoom about the tap point: below 2 goes to 2, below 3 goes to 3, and 3
                // returns to 1. A double tap at zoom 1.5 goes to 2.
                zoomTo(scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * The zoom, 1 while the picture fits the view.
     */
    public float getScale() {
        // Reads only suppMatrix, so the fit scale is not counted; x and y stay equal because every
        // scale applied here is uniform.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the parent constructor sets the picture before the fields exist; onSizeChanged fits it later
        if (suppMatrix != null) resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is redone on every size change; this is also the
        // first fit for a picture set during construction.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // Each new touch tells the parent not to intercept, so a ViewPager does not page;
            // onDrag lifts this once the picture cannot move further.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDragDetector.isScaling()) return;
        suppMatrix.postTranslate(dx, dy);
        // applyMatrix may undo part of the move to keep the picture on the view, and it updates
        // scrollEdge before the check below.
        applyMatrix();
        ViewParent parent = getParent();
        // The parent may take over in three cases: the picture is against the left edge and the
        // finger moves right by at least 1 px, it is against the right edge and the finger moves
        // left, or it is no wider than the view.
        if (parent != null && (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // the picture stays where the finger left it
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the new zoom to 1..3: at zoom 2.8 a factor of 1.2 would give 3.36, so the factor
        // applied is 3/2.8.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Fits the picture into the view, centred, at 1x.
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // With no picture, a zero-size view or a drawable without an intrinsic size, baseMatrix
        // stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly so the whole picture fits, then centres it: 1000x500 in a
            // 500x500 view becomes 500x250 with a 125 px gap above and below.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture on the view: centred along a side where it is smaller than the view,
     * otherwise with no gap at either edge; notes which edge the picture touches.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float dx = 0, dy = 0;
            // Vertically, a picture no taller than the view is centred, and a taller one is
            // shifted until no gap shows: a top at 40 moves up by 40.
            if (displayRect.height() <= getHeight()) {
                dy = (getHeight() - displayRect.height()) / 2 - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < getHeight()) {
                dy = getHeight() - displayRect.bottom;
            }
            // Horizontally the same rules apply, and the branch taken also records the edge that
            // onDrag checks.
            if (displayRect.width() <= getWidth()) {
                dx = (getWidth() - displayRect.width()) / 2 - displayRect.left;
                scrollEdge = EDGE_BOTH;
            } else if (displayRect.left >= 0) {
                dx = -displayRect.left;
                scrollEdge = EDGE_LEFT;
            } else if (displayRect.right <= getWidth()) {
                dx = getWidth() - displayRect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // drawMatrix is rebuilt after the correction; this also runs with no drawable, so the view
        // still gets the current matrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Drags by the mean of the fingers' positions, and pinches through ScaleGestureDetector.
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private OnGestureListener listener;
        private float lastX;
        private float lastY;

        ScaleDragDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            // The finger lifting in ACTION_POINTER_UP is left out of the mean, so lastX/lastY come
            // from the fingers that remain and the next move does not jump.
            int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
            float x = 0, y = 0;
            int count = 0;
            for (int i = 0; i < ev.getPointerCount(); i++) {
                if (i == skip) continue;
                x += ev.getX(i);
                y += ev.getY(i);
                count++;
            }
            if (count == 0) return true;
            x /= count;
            y /= count;
            // Only moves produce drags; DOWN and pointer changes just reset the reference point,
            // so a second finger landing shifts the mean without moving the picture.
            if (action == MotionEvent.ACTION_MOVE) listener.onDrag(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }
    }
}
