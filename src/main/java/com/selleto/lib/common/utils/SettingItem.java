/*
 * Builds its children in code instead of inflating a layout: a title that takes the spare width
 * and a CheckedTextView with the theme's multiple-choice check mark. The two layout attributes are
 * read once, in the constructor. After that, the title and the check state change only through the
 * setters.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings page: a title and, for an on/off setting, a check box on the right.
 * In a layout the title is android:text and android:checkable="true" shows the check box.
 */
public class SettingItem extends LinearLayout {
    // Sorted by id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable};

    private TextView titleView;
    private CheckedTextView checkedTextView;

    public SettingItem(Context context) {
        // Passes null attrs, so the title starts empty and the check box starts hidden.
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // A 48 dp minimum height, which is 96 px on a screen with density 2.0.
        setMinimumHeight((int) (48 * density));
        // The default 16 dp side padding is used only when the layout set neither side.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(0xFF222222);
        // Width 0 with weight 1 lets the title fill whatever width the check box leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        checkedTextView = new CheckedTextView(context);
        TypedValue checkMark = new TypedValue();
        // resolveAttribute with resolveRefs true gives the drawable's resource id. If the theme
        // lacks the attribute, the box shows no mark.
        if (context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, checkMark, true)) {
            checkedTextView.setCheckMarkDrawable(checkMark.resourceId);
        }
        addView(checkedTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Indices 0 and 1 follow the order of ATTRS, so the array and these two reads must change
        // together.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        titleView.setText(a.getText(0));
        checkedTextView.setVisibility(a.getBoolean(1, false) ? VISIBLE : GONE);
        // recycle hands the TypedArray back, and it must not be read after this point.
        a.recycle();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The check box, for a click listener of its own.
     */
    public CheckedTextView getCheckedTextView() {
        return checkedTextView;
    }

    public void setChecked(boolean checked) {
        checkedTextView.setChecked(checked);
    }

    public void toggle() {
        checkedTextView.toggle();
    }
}
