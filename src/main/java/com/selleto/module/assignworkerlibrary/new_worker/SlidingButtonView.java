/*
 * Treats the row's single child as a container: its first view is the visible content, and its
 * other views are the buttons that scrolling reveals. Every press and drag is reported to the
 * listener. A release chooses fully open or fully closed from the current scroll.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Row that slides left to show the buttons behind its content; it snaps open or shut on release.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mListener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off overscroll and the scrollbar keeps the slide flush, with no glow and no bar
        // over the row.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reported on every down and move, before the default scrolling handles the event.
                if (mListener != null) mListener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int menuWidth = menuWidth();
                // A row dragged at least half the button width snaps open. With 200 px of buttons,
                // a scroll of 100 snaps to 200 and 99 snaps back to 0. With no buttons the width
                // is 0, so the row always closes.
                if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                    if (mListener != null) mListener.onMenuIsOpen(this);
                } else {
                    closeMenu();
                }
                // Returning true skips the superclass release handling, so its fling never
                // competes with the snap scroll.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Width of everything after the first child of the row, that is the buttons.
     */
    private int menuWidth() {
        if (getChildCount() == 0) return 0;
        // Requires the only child to be a ViewGroup whose first child is the content.
        ViewGroup row = (ViewGroup) getChildAt(0);
        return row.getWidth() - row.getChildAt(0).getWidth();
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    /**
     * onMenuIsOpen follows the start of the snap open; onDownOrMove fires for each down or move
     * event on the row.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(android.view.View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
