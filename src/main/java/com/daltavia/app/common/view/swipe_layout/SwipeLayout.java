/*
 * ViewDragHelper drives the surface. Only that child can be grabbed, its left edge is held between
 * minus the menu width and zero, and on release setOpen picks the end position and settles there.
 * computeScroll keeps the settle running frame by frame. onLayout puts the menu at the right edge
 * and reapplies the open offset after each layout pass. The open field is the state both share.
 */
package com.daltavia.app.common.view.swipe_layout;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to uncover the first child (the menu, laid out
 * at the right edge). A drag past half the menu's width opens it; close() slides it back.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Built in the constructor with this layout as its parent; all touch handling goes through it.
     */
    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    /**
     * The target state, set before the slide starts; onLayout reads it.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // With a single child the surface is child 0, so it is still the only view that
                // can be dragged.
                return child == getSurface();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example with a 200 px menu: a drag to left -250 gives -200, and a drag to 30
                // gives 0.
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper start horizontal drags; with one child this is
                // 0.
                return getMenuWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Opens when more than half the menu shows. With a 200 px menu, a release at left
                // -120 gives 120 > 100 and settles at -200, while -90 settles back at 0.
                setOpen(-releasedChild.getLeft() > getMenuWidth() / 2);
            }
        });
    }

    private View getSurface() {
        return getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        // 0 without a menu child, which pins the surface at 0.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            // The menu keeps its measured width and vertical place but moves flush with the right
            // edge, behind the surface.
            menu.layout(getWidth() - menu.getWidth(), menu.getTop(), getWidth(), menu.getBottom());
            // super.onLayout has just put the surface back at left 0, so an open row is shifted
            // again.
            getSurface().offsetLeftAndRight(open ? -getMenuWidth() : 0);
        }
    }

    private void setOpen(boolean open) {
        this.open = open;
        // settleCapturedViewAt only moves the view currently captured, so it fits the release
        // callback; true means the slide still has frames to run.
        if (dragHelper.settleCapturedViewAt(open ? -getMenuWidth() : 0, 0)) {
            postInvalidateOnAnimation();
        }
        // Listeners hear the outcome of every release, even when the row ends in the state it
        // started in.
        for (SwipeListener listener : listeners) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    public void close() {
        open = false;
        // smoothSlideViewTo names the surface itself, so it works without a drag in progress.
        if (dragHelper.smoothSlideViewTo(getSurface(), 0, 0)) {
            postInvalidateOnAnimation();
        }
        // onClose fires even when the row was already closed.
        for (SwipeListener listener : listeners) {
            listener.onClose(this);
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here after ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle one step per frame and asks for another frame until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
