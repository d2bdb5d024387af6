/*
 * Draws the adapter's texts as a vertical wheel and turns it by touch. The adapter's observer
 * keeps currentItem within the item count whenever the range changes. A drag adds finger movement
 * to scrollOffset, and turn() moves currentItem one item at a time. On release the offset snaps
 * back without animation and the listeners hear that scrolling finished. Item height is the view
 * height divided by visibleItems.
 */
package com.torralio.tool.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torralio.tool.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current one in the middle. Dragging turns it
 * an item per item height; on release it settles and tells the scrolling listeners. A cyclic
 * wheel runs on past either end.
 */
public class WheelView extends View {
    private NumericWheelAdapter adapter;
    private int currentItem;
    /**
     * Must stay above 0, because itemHeight divides the height by it.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Default fade: dark at the edge, clear towards the middle.
     */
    private int[] shadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private float lastY;
    /** Finger offset from the current item's place, less than half an item either way. */
    private float scrollOffset;
    /**
     * Set on touch down and cleared on release, so each started call gets exactly one finished
     * call.
     */
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = adapter.getItemsCount();
            // Clamps to the new last item: a range cut from 31 to 28 items moves item 30 to 27,
            // and an empty range leaves 0.
            if (currentItem >= count) currentItem = Math.max(count - 1, 0);
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        // Leaves the old adapter first, so its changes stop moving this wheel.
        if (adapter != null) adapter.unregisterDataSetObserver(dataObserver);
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            // Runs the observer immediately, so currentItem is clamped and the size is remeasured
            // for the new range.
            dataObserver.onChanged();
        }
    }

    /**
     * An index out of range wraps on a cyclic wheel (-1 is the last item) and is ignored
     * otherwise.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps into range whatever the sign: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /**
     * Colours of the fade over the top and bottom items, from the edge to the middle.
     */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float textSize() {
        // Text size in px; it is 48 until an adapter is set.
        return adapter != null ? adapter.getTextSize() : 48;
    }

    private int itemHeight() {
        int height = getHeight() > 0 ? getHeight() / visibleItems : 0;
        // Before layout the height is 0, so the item height falls back to twice the text size. At
        // 480 px high with 5 items, each item is 96.
        return height > 0 ? height : (int) (textSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size per visible item and five text sizes of width, unless the
        // parent fixes them.
        int height = resolveSize((int) (textSize() * 2) * visibleItems, heightMeasureSpec);
        int width = resolveSize((int) (textSize() * 5), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        float middle = getHeight() / 2f;
        textPaint.setTextSize(textSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Draws one item beyond each edge, so an item sliding in during a drag is already drawn; 5
        // visible items draw offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) continue;
                index = ((index % count) + count) % count;
            }
            float y = middle + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Moving the baseline a third of the text size below the item's centre puts the text
            // roughly in the middle of its row.
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y + textPaint.getTextSize() / 3, textPaint);
        }
        // Lines around the middle item, then the fades at both ends.
        textPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, textPaint);
        canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, textPaint);
        // Integer division: with 5 visible items each fade covers 2 item heights.
        float fade = itemHeight * (visibleItems / 2);
        shadowPaint.setShader(new LinearGradient(0, 0, 0, fade, shadowColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), fade, shadowPaint);
        // Runs from the bottom edge up, so both ends get the same colours from edge to middle.
        shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - fade, shadowColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - fade, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (!scrolling) {
                    scrolling = true;
                    // Iterates over a copy so a listener may add listeners during the call.
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                turn();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset returns to 0 without animation; whatever item turn() left in the
                // middle is the result.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Claims the whole gesture so the move and up events keep arriving.
        return true;
    }

    /**
     * Moves the current item by whole items while the offset passes half an item: a drag down
     * brings earlier items to the middle. A wheel that is not cyclic stops at its ends.
     */
    private void turn() {
        int itemHeight = itemHeight();
        int count = adapter.getItemsCount();
        // Example with items 96 high: an offset of 150 steps back to 54 and then to -42, moving
        // two items earlier. A non-cyclic wheel at item 0 drops the offset instead.
        while (scrollOffset > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                scrollOffset = 0;
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = 0;
                break;
            }
            currentItem = (currentItem + 1) % count;
            scrollOffset += itemHeight;
        }
    }
}
