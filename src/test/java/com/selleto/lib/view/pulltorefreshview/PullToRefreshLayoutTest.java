/*
 * Tests PullToRefreshLayout's states with a PullableRelativeLayout child whose edge checks return
 * atTop and atBottom, so each test decides whether pulling down or up is allowed. drag sends a
 * down, ten evenly spaced moves and an up as one gesture. idle advances the main looper so the
 * layout's timed returns run. dist, the head height in pixels, scales each drag and is where the
 * content rests while refreshing or loading.
 */
package com.selleto.lib.view.pulltorefreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.lib.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
    private PullToRefreshLayout layout;
    private PullableRelativeLayout content;
    private final List<String> calls = new ArrayList<>();
    private boolean atTop = true, atBottom = true;
    private int dist;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        content = new PullableRelativeLayout(activity);
        content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return atTop;
            }
        });
        content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return atBottom;
            }
        });
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called by hand because the layout is built in code rather than inflated. It runs after
        // addView so the content child already exists.
        layout.onFinishInflate();
        activity.setContentView(layout);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("loadMore");
            }
        });
        dist = activity.getResources().getDimensionPixelSize(R.dimen.ptrv_head_height);
        // idle(0) runs pending posted work without moving the clock forward.
        idle(0);
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Each move covers a tenth of the distance, 1 ms apart. For 100 to 100 + 3·dist, move i
        // sits at 100 + 0.3·i·dist.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void pullDownPastTheHeadRefreshesAndShowsTheResult() {
        // Three head heights pass the threshold. After release and half a second, onRefresh has
        // fired once and the content rests at exactly dist.
        drag(100, 100 + 3 * dist);
        idle(500);
        assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新…", text(R.id.ptrv_head_state));
        assertEquals(dist, content.getTop());

        // DONE shows the result text. Three more seconds bring the state back to INIT with the
        // content at 0.
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        assertEquals(PullToRefreshLayout.DONE, layout.getState());
        assertEquals("刷新成功", text(R.id.ptrv_head_state));
        idle(3000);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(0, content.getTop());
    }

    @Test
    public void pullUpLoadsMoreAndOnlyLoadmoreFinishEndsIt() {
        atTop = false;
        // With atTop false only pulling up applies. Dragging up by three head heights loads more,
        // and the content rests at -dist.
        drag(500, 500 - 3 * dist);
        idle(500);
        assertEquals(PullToRefreshLayout.LOADING, layout.getState());
        assertEquals("[loadMore]", calls.toString());
        assertEquals(-dist, content.getTop());

        // refreshFinish leaves the LOADING state unchanged. Only loadmoreFinish ends it, here with
        // the failure text.
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        assertEquals(PullToRefreshLayout.LOADING, layout.getState());
        layout.loadmoreFinish(PullToRefreshLayout.FAIL);
        assertEquals("加载失败", text(R.id.ptrv_foot_state));
        idle(3000);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(0, content.getTop());
    }

    @Test
    public void shortPullOrContentNotAtItsEdgeStartsNothing() {
        // A pull of one head height is too short and springs back. The long pull that follows
        // starts nothing because the content reports it is not at its top, even though atBottom is
        // still true.
        drag(100, 100 + dist);
        idle(1000);
        atTop = false;
        drag(100, 100 + 3 * dist);
        idle(3000);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals("[]", calls.toString());
        assertEquals(0, content.getTop());
    }

    @Test
    public void autoRefreshClosesAtOnceOnAnOtherResult() {
        // autoRefresh calls onRefresh at once with no gesture.
        layout.autoRefresh();
        assertEquals("[refresh]", calls.toString());
        assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());
        // With 5, a result other than those used above, the head is back at INIT within half a
        // second and the pull icon shows again.
        layout.refreshFinish(5);
        idle(500);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.pull_icon).getVisibility());
        assertEquals(0, content.getTop());
    }
}
