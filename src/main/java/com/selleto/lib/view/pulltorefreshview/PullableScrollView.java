/*
 * Reports to a pull-to-refresh container when a scroll view sits at its top or bottom, each
 * direction gated by its own flag.
 */
package com.selleto.lib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that lets PullToRefreshLayout pull at its top and bottom edges.
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private boolean canPUllDown = true, canPullUp = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // A scroll offset of 0 means the content is at the top.
        return canPUllDown && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // Bottom is reached when scrollY is at least child height minus view height: child 1500
        // and view 600 give 900. A child shorter than the view gives a negative bound, so it is
        // pullable at offset 0, as is a view with no child.
        return canPullUp && (getChildCount() == 0
                || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight());
    }

    public void setCanPUllDown(boolean canPUllDown) {
        this.canPUllDown = canPUllDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
