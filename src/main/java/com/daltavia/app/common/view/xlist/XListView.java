/*
 * Tracks the finger in onTouchEvent. While the list is at its top, moves grow or shrink a plain
 * TextView header by half the finger travel, and the release decides between starting a refresh
 * and collapsing back. The refreshing and loading flags block repeat requests until the owner
 * calls stopRefresh or stopLoadMore. The footer is a tappable TextView rather than a scroll
 * trigger.
 */
package com.daltavia.app.common.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a header that grows while pulled at the top; released past
 * its full height it asks for a refresh) and load-more (tapping the footer). The owner calls
 * stopRefresh / stopLoadMore when its data has come.
 */
public class XListView extends ListView {
    /**
     * Header height in dp that arms a refresh; at density 2 that is 120 px.
     */
    private static final int HEADER_HEIGHT_DP = 60;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    /**
     * Raw y of the previous touch event; -1 between gestures.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Height 1 rather than 0 is the collapsed state, and setHeaderHeight never goes below it.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        // Not selectable, so the list does not treat it as an item for selection.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, dp(12), 0, dp(12));
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Also not selectable; taps reach it through its own click listener.
        addFooterView(footer, null, false);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // GONE also removes the footer's space; startLoadMore checks the same flag.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapses the header whatever its height; the header stays open through the refresh
        // until this is called.
        setHeaderHeight(1);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = Math.max(1, height);
        // The text is chosen from the requested height, before the floor of 1 is applied.
        header.setText(height >= dp(HEADER_HEIGHT_DP) ? "松开刷新数据" : "下拉刷新\n最后更新：" + refreshTime);
        header.requestLayout();
    }

    private void startLoadMore() {
        // Ignored while a load runs, so repeated taps give one onLoadMore until stopLoadMore.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates, so the header growing under the finger does not change the
                // measured distance.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull starts only on a downward move; once the header is open, any move,
                // including an upward one, resizes it.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getHeight() > 1 || dy > 0)) {
                    // Half the finger travel: dragging 240 px down at density 2 grows the header
                    // by 120 px, just reaching the threshold.
                    setHeaderHeight(header.getHeight() + (int) (dy / 2));
                    // Consumes the move so the list does not scroll while the header is being
                    // resized.
                    return true;
                }
                break;
            // Up, cancel and every other action end the pull.
            default:
                lastY = -1;
                // Compares the laid-out height, which reflects the last completed layout.
                if (pullRefreshEnable && !refreshing && header.getHeight() >= dp(HEADER_HEIGHT_DP)) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // A short pull drops straight back to 1; while refreshing, the header is left
                    // as it is.
                    setHeaderHeight(1);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
