/*
 * Measures a strip as high as a large dot plus vertical padding and paints the steps across its
 * width. onDraw first lays the connecting segments, one per pair of neighbouring dots, then draws
 * the dots on top so they cover the segment ends. setTotalStep and setStep change the counts and
 * redraw.
 */
package com.selleto.view.stepviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of totalstep dots joined by a line, from left to right. The first completestep dots and
 * the line up to the last of them are drawn large in donecolor, the rest small in undonecolor.
 */
public class StepView extends View {
    private int totalStep;
    private int completeStep;
    private int doneColor;
    private int undoneColor;
    private float largeRadius;
    private float smallRadius;
    private float lineHeight;
    private float paddingLength;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepView);
        totalStep = a.getInt(R.styleable.StepView_totalstep, 4);
        completeStep = a.getInt(R.styleable.StepView_completestep, 0);
        doneColor = a.getColor(R.styleable.StepView_donecolor, 0xFF2085C5);
        undoneColor = a.getColor(R.styleable.StepView_undonecolor, 0xFFCCCCCC);
        largeRadius = a.getDimension(R.styleable.StepView_largeradius, 6 * density);
        smallRadius = a.getDimension(R.styleable.StepView_smallradius, 4 * density);
        lineHeight = a.getDimension(R.styleable.StepView_lineheight, 2 * density);
        // Size defaults are in dp converted through density. paddingLength, not the view's own
        // padding, insets the first and last dot from the sides.
        paddingLength = a.getDimension(R.styleable.StepView_paddinglength, 12 * density);
        a.recycle();
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
        invalidate();
    }

    /**
     * Marks the first step dots done; 0 leaves every dot undone.
     */
    public void setStep(int step) {
        this.completeStep = step;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (largeRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalStep <= 0) return;
        float y = getHeight() / 2f;
        // Dots are spread evenly between the two insets. Width 324 with paddingLength 12 and four
        // steps gives gap 100 and centres at 12, 112, 212 and 312. A single step gets gap 0 and
        // one dot at the left inset; a total of 0 or less draws nothing.
        float gap = totalStep > 1 ? (getWidth() - paddingLength * 2) / (totalStep - 1) : 0;
        paint.setStrokeWidth(lineHeight);
        for (int i = 0; i < totalStep - 1; i++) {
            // Segment i joins dots i and i+1 and counts as done only when both dots are: with
            // completeStep 2, segment 0 is done and segments 1 and 2 are not.
            paint.setColor(i + 1 < completeStep ? doneColor : undoneColor);
            canvas.drawLine(paddingLength + gap * i, y, paddingLength + gap * (i + 1), y, paint);
        }
        for (int i = 0; i < totalStep; i++) {
            boolean done = i < completeStep;
            paint.setColor(done ? doneColor : undoneColor);
            canvas.drawCircle(paddingLength + gap * i, y, done ? largeRadius : smallRadius, paint);
        }
    }
}
