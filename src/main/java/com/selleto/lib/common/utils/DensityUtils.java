/*
 * Converts sp sizes to whole pixels for the current display.
 */
package com.selleto.lib.common.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * sp to px with the device's font scale, rounded to the nearest pixel.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds a positive value: 14 sp at scale 2.75 is 38.5, plus 0.5 is 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}
