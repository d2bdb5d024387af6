/*
 * Draws a ring chart. Each element gets an arc whose sweep is its share of the summed values, laid
 * clockwise in list order from the top, and the title is centred inside the ring. setData and
 * setTitleText replace state and call invalidate, so onDraw recomputes everything from data on
 * every pass.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: one arc per element, sized by its share of the total, with a title in the middle.
 */
public class PieChart extends View {
    private List<IPieElement> data = new ArrayList<>();
    private String titleText = "";
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<IPieElement> data) {
        this.data = data;
        invalidate();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring is one sixth of the shorter side thick; a 600 by 400 view gives size 400 and a
        // stroke of about 66.7.
        float ring = size / 6;
        arcPaint.setStrokeWidth(ring);
        // A stroke is centred on its path, so insetting the oval by half the ring width keeps the
        // whole stroke inside the centred square.
        float left = (getWidth() - size) / 2 + ring / 2;
        float top = (getHeight() - size) / 2 + ring / 2;
        oval.set(left, top, left + size - ring, top + size - ring);
        float total = 0;
        for (IPieElement e : data) {
            total += e.getValue();
        }
        float start = -90;
        for (IPieElement e : data) {
            // A total of zero or below gives every arc a sweep of 0 instead of dividing by zero;
            // values 1 and 3 give sweeps of 90 and 270.
            float sweep = total > 0 ? 360 * e.getValue() / total : 0;
            arcPaint.setColor(Color.parseColor(e.getColor()));
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            start += sweep;
        }
        // Moving the baseline by half of ascent plus descent centres the text vertically on the
        // view's middle.
        canvas.drawText(titleText, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
