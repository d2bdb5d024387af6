/*
 * Content wrapper that keeps its own enable flags and hands the edge check to two listeners, so
 * the container can pull on content it does not scroll itself.
 */
package com.selleto.lib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Content wrapper of PullToRefreshLayout that asks its listeners whether the content inside it
 * (usually a Pullable list) sits at its top or bottom edge. With no listener it does not pull.
 */
public class PullableRelativeLayout extends RelativeLayout implements Pullable {
    /**
     * Both flags start true, so listeners alone decide until a setter turns a direction off.
     */
    private boolean canPUllDown = true, canPullUp = true;
    /**
     * Set by the screen that owns the content; while either listener is unset, that direction
     * never pulls.
     */
    private OnCheckPullDownListener onCheckPullDownListener;
    private OnCheckPullUpListener onCheckPullUpListener;

    public interface OnCheckPullDownListener {
        boolean onCheckPullDown();
    }

    public interface OnCheckPullUpListener {
        boolean onCheckPullUp();
    }

    public PullableRelativeLayout(Context context) {
        super(context);
    }

    public PullableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // Short-circuits in order: a false flag or a missing listener returns false without
        // calling onCheckPullDown, so that callback runs only when both pass.
        return canPUllDown && onCheckPullDownListener != null && onCheckPullDownListener.onCheckPullDown();
    }

    @Override
    public boolean canPullUp() {
        // Same order as pull down: flag, then listener presence, then the listener's answer.
        return canPullUp && onCheckPullUpListener != null && onCheckPullUpListener.onCheckPullUp();
    }

    public void setOnCheckPullDownListener(OnCheckPullDownListener onCheckPullDownListener) {
        this.onCheckPullDownListener = onCheckPullDownListener;
    }

    public void setOnCheckPullUpListener(OnCheckPullUpListener onCheckPullUpListener) {
        this.onCheckPullUpListener = onCheckPullUpListener;
    }

    public void setCanPUllDown(boolean canPUllDown) {
        this.canPUllDown = canPUllDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
