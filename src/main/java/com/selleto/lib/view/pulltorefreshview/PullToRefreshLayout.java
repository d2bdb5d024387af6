/*
 * Lays out the refresh head, the content and the load-more foot as one column shifted by the
 * current pull, so all three move together. dispatchTouchEvent turns finger travel into pullDownY
 * or pullUpY and a state. A release past the threshold starts REFRESHING or LOADING and calls the
 * listener, and backRunnable slides the column home, holding it at the head or foot while that
 * work runs. The finish calls show a result, then let the column return.
 */
package com.selleto.lib.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.R;

/**
 * Pull-to-refresh container. Its one child is the content (a Pullable view); the layout adds the
 * refresh head above it and the load-more foot below it. Pulling the content down past the head's
 * height and releasing refreshes, pulling it up past the foot's height loads more; the listener
 * is told, and refreshFinish / loadmoreFinish show the result and put the content back.
 */
public class PullToRefreshLayout extends RelativeLayout {
    // states
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;
    // results; any other value closes without showing a result
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /** How long a result stays shown before the head or foot goes back. */
    private static final int RESULT_SHOW_MS = 1000;
    /** Finger travel per pixel of pull. */
    private static final float RADIO = 2f;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Current state. REFRESHING and LOADING are left only through refreshFinish/loadmoreFinish or
     * autoRefresh; drags and the return animation never change them.
     */
    private int state = INIT;
    private OnRefreshListener mListener;
    /**
     * Finger y of the previous event, so each move adds only its own travel.
     */
    private float lastY;
    /** Distance the content is pulled down (>= 0) or up (<= 0). */
    private float pullDownY, pullUpY;
    /**
     * Both thresholds equal the head height dimension; pulling this far arms the release, and a
     * running refresh or load keeps the content offset by it.
     */
    private final float refreshDist, loadmoreDist;
    /**
     * The pull beyond which the content's touch stream is cancelled.
     */
    private final int touchSlop;

    private View headView, pullableView, footView;
    private View pullIcon, refreshingView, pullUpIcon, loadingView;
    private TextView headStateText, footStateText;

    private int pullDownDefaultText = R.string.ptrv_pull_to_refresh;
    private int pullDownTipText = R.string.ptrv_release_to_refresh;
    private int pullDownLoadingText = R.string.ptrv_refreshing;
    private int pullDownSuccessText = R.string.ptrv_refresh_succeed;
    private int pullDownFailedText = R.string.ptrv_refresh_fail;
    private int pullUpDefaultText = R.string.ptrv_pullup_to_load;
    private int pullUpTipText = R.string.ptrv_release_to_load;
    private int pullUpLoadingText = R.string.ptrv_loading;
    private int pullUpSuccessText = R.string.ptrv_load_succeed;
    private int pullUpFailedText = R.string.ptrv_load_fail;

    /**
     * Main-looper handler, so animation steps and the result timeout run on the UI thread and
     * removeCallbacks can cancel them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Moves the pulled content back a step every 10 ms; a refresh or load keeps its head/foot. */
    private final Runnable backRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step is a fifth of the remaining pull and at least 8 px: from 200 px the first
            // step is 40, and from 30 px it is 8.
            float speed = Math.max(8f, (pullDownY - pullUpY) / 5f);
            // During a refresh, once the pull is at or below the head height it is set to that
            // height and no further step is posted, so the head stays in view; a load holds the
            // foot the same way.
            if (state == REFRESHING && pullDownY <= refreshDist) {
                pullDownY = refreshDist;
            } else if (state == LOADING && -pullUpY <= loadmoreDist) {
                pullUpY = -loadmoreDist;
            } else if (pullDownY > 0) {
                pullDownY = Math.max(0f, pullDownY - speed);
                handler.postDelayed(this, 10);
            } else if (pullUpY < 0) {
                pullUpY = Math.min(0f, pullUpY + speed);
                handler.postDelayed(this, 10);
            }
            // Coming to rest outside a running refresh or load restores the initial texts; this is
            // where a shown result returns to INIT.
            if (pullDownY == 0 && pullUpY == 0 && state != REFRESHING && state != LOADING) {
                changeState(INIT);
            }
            requestLayout();
        }
    };

    /**
     * Delays the slide back until the result has been shown.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDist = loadmoreDist = getResources().getDimensionPixelSize(R.dimen.ptrv_head_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child from XML; it is taken before the head is inserted at
        // index 0.
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headView = inflater.inflate(R.layout.ptrv_refresh_head, this, false);
        footView = inflater.inflate(R.layout.ptrv_load_more, this, false);
        // Child order does not matter for placement: onLayout positions the head and foot by
        // offset, not by RelativeLayout rules.
        addView(headView, 0);
        addView(footView);
        pullIcon = headView.findViewById(R.id.pull_icon);
        refreshingView = headView.findViewById(R.id.ptrv_refreshing);
        headStateText = (TextView) headView.findViewById(R.id.ptrv_head_state);
        pullUpIcon = footView.findViewById(R.id.ptrv_pullup_icon);
        loadingView = footView.findViewById(R.id.ptrv_loading);
        footStateText = (TextView) footView.findViewById(R.id.ptrv_foot_state);
        showState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // One offset shifts all three views. Pulled down 120 px, the head ends at y=120 and the
        // content starts there; pulled up 80 px, everything rises 80 px and the foot comes into
        // view.
        int offset = (int) (pullDownY + pullUpY);
        int contentHeight = pullableView.getMeasuredHeight();
        headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        // The content keeps its measured height, and the head and foot sit just outside it,
        // visible only while pulled.
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + contentHeight);
        footView.layout(0, offset + contentHeight, footView.getMeasuredWidth(),
                offset + contentHeight + footView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (state == DONE) {
                    // a shown result gives way to a new pull
                    handler.removeCallbacks(hideRunnable);
                    changeState(INIT);
                }
                // A new touch stops the return animation, so the content stays where the finger
                // catches it.
                handler.removeCallbacks(backRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving the finger travel makes the content lag the finger: a 60 px move pulls
                // 30 px.
                float dy = (ev.getY() - lastY) / RADIO;
                lastY = ev.getY();
                // Pull-down continues while already pulled, or starts on a downward move when
                // nothing is pulled up, no load is running and the content can pull down. The
                // clamp at 0 keeps a reverse drag from crossing into pull-up.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canPullDown())) {
                    pullDownY = Math.max(0f, pullDownY + dy);
                } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && canPullUp())) {
                    pullUpY = Math.min(0f, pullUpY + dy);
                } else {
                    // Not a pull: the state and the layout are left alone, and the event goes on
                    // to the content.
                    break;
                }
                updatePullState();
                requestLayout();
                // Once the total pull exceeds the touch slop, the event is rewritten as CANCEL
                // before it is dispatched.
                if (pullDownY - pullUpY > touchSlop) {
                    // the content gets no more of this gesture (no click or scroll)
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past a threshold starts the work and tells the listener; a release
                // short of it only slides back.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // Also runs while REFRESHING or LOADING, where backRunnable stops at the head or
                // foot height.
                if (pullDownY > 0 || pullUpY < 0) {
                    hide();
                }
                break;
            default:
                break;
        }
        // Children always get the event, cancelled or not, and returning true keeps the whole
        // gesture coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private boolean canPullDown() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullDown();
    }

    private boolean canPullUp() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullUp();
    }

    private void updatePullState() {
        // Pulling during a running refresh or load moves the views but leaves the state alone.
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        if (pullDownY > 0) {
            // With a 60 px head, a 59 px pull shows the pull text and a 60 px pull shows the
            // release text with the arrow turned.
            changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
        } else if (pullUpY < 0) {
            changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
        } else {
            changeState(INIT);
        }
    }

    private void hide() {
        handler.removeCallbacks(backRunnable);
        handler.post(backRunnable);
    }

    private void changeState(int to) {
        state = to;
        showState();
    }

    /** Shows the icons and texts of the current state in the head and foot. */
    private void showState() {
        // Guards calls, such as the text setters, made before onFinishInflate.
        if (headView == null) {
            return;
        }
        pullIcon.setVisibility(state == INIT || state == RELEASE_TO_REFRESH ? VISIBLE : GONE);
        // The arrow turns over in the RELEASE states to show that letting go will act.
        pullIcon.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
        refreshingView.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        pullUpIcon.setVisibility(state == INIT || state == RELEASE_TO_LOAD ? VISIBLE : GONE);
        pullUpIcon.setRotation(state == RELEASE_TO_LOAD ? 180 : 0);
        loadingView.setVisibility(state == LOADING ? VISIBLE : GONE);
        switch (state) {
            case INIT:
                headStateText.setText(pullDownDefaultText);
                footStateText.setText(pullUpDefaultText);
                break;
            case RELEASE_TO_REFRESH:
                headStateText.setText(pullDownTipText);
                break;
            case REFRESHING:
                headStateText.setText(pullDownLoadingText);
                break;
            case RELEASE_TO_LOAD:
                footStateText.setText(pullUpTipText);
                break;
            case LOADING:
                footStateText.setText(pullUpLoadingText);
                break;
            default:
                break;
        }
    }

    /** Starts a refresh as if the content had been pulled down and released. */
    public void autoRefresh() {
        // Cancels any pending result timeout and return animation, then puts the content at
        // exactly the head height in REFRESHING.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(backRunnable);
        pullUpY = 0;
        pullDownY = refreshDist;
        changeState(REFRESHING);
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: SUCCEED or FAIL shows that result for a moment, other values close at once.
     * Does nothing when no refresh is running.
     */
    public void refreshFinish(int refreshResult) {
        // Maps the code to a string; null is how other codes reach showResult's no-result path.
        refreshFinish(refreshResult == SUCCEED ? getContext().getString(pullDownSuccessText)
                : refreshResult == FAIL ? getContext().getString(pullDownFailedText) : null);
    }

    /** Ends a refresh showing the given text as its result. */
    public void refreshFinish(String result) {
        // Ignored outside REFRESHING, so a late or repeated finish after DONE or after a new pull
        // does nothing.
        if (state != REFRESHING) {
            return;
        }
        showResult(headStateText, result);
    }

    /** Ends a load-more the same way as refreshFinish. */
    public void loadmoreFinish(int refreshResult) {
        loadmoreFinish(refreshResult == SUCCEED ? getContext().getString(pullUpSuccessText)
                : refreshResult == FAIL ? getContext().getString(pullUpFailedText) : null);
    }

    /** Ends a load-more showing the given text as its result. */
    public void loadmoreFinish(String result) {
        if (state != LOADING) {
            return;
        }
        showResult(footStateText, result);
    }

    private void showResult(TextView stateText, String result) {
        // DONE hides both arrows and both spinners, leaving only the text.
        changeState(DONE);
        handler.removeCallbacks(hideRunnable);
        // The result is shown only while something is still pulled; otherwise, or without a text,
        // the content slides back at once.
        if (result != null && (pullDownY > 0 || pullUpY < 0)) {
            stateText.setText(result);
            handler.postDelayed(hideRunnable, RESULT_SHOW_MS);
        } else {
            hide();
        }
    }

    public int getState() {
        return state;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setPullDownDefaultText(int resId) {
        pullDownDefaultText = resId;
        showState();
    }

    public void setPullDownTipText(int resId) {
        pullDownTipText = resId;
        showState();
    }

    public void setPullDownLoadingText(int resId) {
        pullDownLoadingText = resId;
        showState();
    }

    /**
     * Success and failure texts are read only when a finish call runs, so no redraw is needed.
     */
    public void setPullDownSuccessText(int resId) {
        pullDownSuccessText = resId;
    }

    public void setPullDownFailedText(int resId) {
        pullDownFailedText = resId;
    }

    public void setPullUpDefaultText(int resId) {
        pullUpDefaultText = resId;
        showState();
    }

    public void setPullUpTipText(int resId) {
        pullUpTipText = resId;
        showState();
    }

    public void setPullUpLoadingText(int resId) {
        pullUpLoadingText = resId;
        showState();
    }

    public void setPullUpSuccessText(int resId) {
        pullUpSuccessText = resId;
    }

    public void setPullUpFailedText(int resId) {
        pullUpFailedText = resId;
    }
}
