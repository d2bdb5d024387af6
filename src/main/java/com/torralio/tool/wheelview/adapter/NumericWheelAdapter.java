/*
 * Supplies a WheelView with the count and texts of a numeric range, and notifies its observers
 * when the range or label changes. Index 0 is minValue, so the count is maxValue - minValue + 1.
 * On a change, each registered wheel's observer redraws and clamps its current item.
 */
package com.torralio.tool.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;

/**
 * The numbers minValue..maxValue for a WheelView, each written with format and followed by the
 * label, e.g. "%02d" and " 月" give "03 月".
 */
public class NumericWheelAdapter {
    private int minValue;
    private int maxValue;
    private final String format;
    private String label = "";
    private final float textSize;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        // Converts 18 sp to pixels once, using the density and font scale at construction.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
    }

    public void setLabel(String label) {
        this.label = label;
        observable.notifyChanged();
    }

    /**
     * Changes the range; the wheels showing it redraw and keep their item within it.
     */
    public void setData(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        observable.notifyChanged();
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        // Example: minValue 5, format "%02d" and an empty label give "08" for index 3.
        // String.format uses the default locale.
        return String.format(format, minValue + index) + label;
    }

    public float getTextSize() {
        return textSize;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
