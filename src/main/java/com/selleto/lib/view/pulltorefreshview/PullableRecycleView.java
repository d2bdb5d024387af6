/*
 * A RecyclerView that reports whether a pull down or a pull up may begin, based on its scroll
 * position and two switches. Each check returns false when its switch is off and true when there
 * are no items. Otherwise it compares the first or last visible item against the view's edges.
 * Both checks cast the layout manager to LinearLayoutManager, so a layout manager of that type
 * must be set before they are called.
 */
package com.selleto.lib.view.pulltorefreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 某些界面在外层加载control的时候，有开关选择不需要实现 下拉或者上拉
 */
public class PullableRecycleView extends RecyclerView implements Pullable {
    /**
     *  如果canPUllDown为false，下拉刷新就不可用；如果canPullUp为false，上拉加载就不可用
     */
    private boolean canPUllDown = true, canPullUp = true;
    public PullableRecycleView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecycleView(Context context) {
        super(context);
    }

    @Override
    public boolean canPullDown() {
        if (!canPUllDown) {
            return false;
        }
        // The layout manager must already be set; with no items the list counts as being at both
        // its top and its bottom.
        if (getLayoutManager().getItemCount() == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        } else if (((LinearLayoutManager) getLayoutManager())
                .findFirstVisibleItemPosition() == 0
                && getChildAt(0).getTop() >= 0) {
            // 滑到顶部了
            return true;
        } else
            return false;
    }

    @Override
    public boolean canPullUp() {
        if (!canPullUp) {
            return false;
        }
        // count is the last visible adapter position and position is the first, so count -
        // position is the child index of the last visible item. Example: with positions 5 to 9
        // visible out of 10 items, child 4 is checked, and a bottom at or above the measured
        // height means the end is fully shown.
        final int count = ((LinearLayoutManager) getLayoutManager())
                .findLastVisibleItemPosition();
        final int position = ((LinearLayoutManager) getLayoutManager())
                .findFirstVisibleItemPosition();
        if (getLayoutManager().getItemCount() == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        } else if (count == getLayoutManager().getItemCount() - 1
                && getChildAt(count - position) != null
                && getChildAt(count - position).getBottom() <= getMeasuredHeight())
            // 滑到底部了
            return true;
        return false;
    }

    public boolean isCanPUllDown() {
        return canPUllDown;
    }

    /**
     * Setting false makes canPullDown return false at once, whatever the scroll position.
     */
    public void setCanPUllDown(boolean canPUllDown) {
        this.canPUllDown = canPUllDown;
    }

    public boolean isCanPullUp() {
        return canPullUp;
    }

    /**
     * Setting false makes canPullUp return false before any layout manager lookup.
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
}
