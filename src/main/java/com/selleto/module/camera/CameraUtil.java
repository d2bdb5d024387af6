/*
 * Reads the display size in pixels from the context's resources, and resizes views through their
 * existing layout params.
 */
package com.selleto.module.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and view sizing for the camera screens.
 */
public class CameraUtil {

    public static int getScreenWidth(Context context) {
        // Follows the current orientation, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets the view's layout size, leaving it as it is when it already has that size, so a call
     * from a layout listener doesn't ask for layout again.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet, for example one not added to a parent, is left
        // unchanged.
        if (params == null || (params.width == width && params.height == height)) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
