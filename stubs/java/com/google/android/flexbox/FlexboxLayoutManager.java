// Replacement for flexbox's FlexboxLayoutManager (served 3.0.0 needs androidx): support RecyclerView items in wrapping rows, scrolled vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mScrollY;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Only row direction is laid out. */
    public void setFlexDirection(int flexDirection) {
    }

    /** Rows always wrap. */
    public void setFlexWrap(int flexWrap) {
    }

    /** Items keep their own height. */
    public void setAlignItems(int alignItems) {
    }

    /**
     * Items get plain RecyclerView params, so the per-item flex settings carried by the library's
     * own LayoutParams, such as flexGrow or alignSelf, are absent.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Lays out every item (tag lists are short), row after row. */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin - mScrollY,
                    x + w - lp.rightMargin, y + h - lp.bottomMargin - mScrollY);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        int clamped = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
        offsetChildrenVertical(mScrollY - clamped);
        mScrollY = clamped;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Only shifts the children already laid out. The library's manager recycles rows that leave
     * the screen and lays out new ones as they come in.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollY + dy, mContentHeight - getHeight()));
        int scrolled = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
