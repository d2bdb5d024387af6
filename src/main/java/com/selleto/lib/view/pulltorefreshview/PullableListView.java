/*
 * Reports to a pull-to-refresh container whether a list is at its top or bottom edge, so the
 * container knows when a drag should become a pull. Each check first honours its own enable flag,
 * then treats an empty adapter as pullable both ways. Otherwise it compares the visible positions
 * with the adapter count and checks that the edge row is fully on screen.
 */
package com.selleto.lib.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that lets PullToRefreshLayout pull when its first row is at the top (pull down) or its
 * last row is at the bottom (pull up); an empty list allows both.
 */
public class PullableListView extends ListView implements Pullable {
    /**
     * 如果canPUllDown为false，下拉刷新就不可用；如果canPullUp为false，上拉加载就不可用
     */
    private boolean canPUllDown = true, canPullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (!canPUllDown) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        // Child 0 is the first visible row, not adapter row 0; a top below 0 means that row is
        // partly scrolled off, so no pull.
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        // Children are indexed from the first visible position: with rows 10 to 17 visible, the
        // last row is child 7; the null check covers a list not yet laid out.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // The last row must be the adapter's final row and its bottom must lie within the view's
        // height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    public boolean isCanPUllDown() {
        return canPUllDown;
    }

    public void setCanPUllDown(boolean canPUllDown) {
        this.canPUllDown = canPUllDown;
    }

    public boolean isCanPullUp() {
        return canPullUp;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
