/*
 * SwipeLayout calls onOpen or onClose after every release and every close(); here both do nothing.
 */
package com.daltavia.app.common.view.swipe_layout;

/**
 * A SwipeListener that ignores every event; override the ones wanted.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
