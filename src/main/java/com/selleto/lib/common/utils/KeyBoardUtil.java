/*
 * Hides the soft keyboard through InputMethodManager. It also decides, from the screen coordinates
 * of a touch, whether the touch fell outside an EditText, so the caller can close the keyboard.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * True when v is an EditText and the touch lies outside its bounds on screen.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // The view's position on screen is compared with getRawX and getRawY, which are also
            // screen coordinates, so nested layouts and scroll offsets do not change the result.
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For a field
            // spanning x 0 to 200, a raw x of 200 asks to hide.
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        // Any other view, or null, never asks to hide.
        return false;
    }

    /**
     * Hides the keyboard shown for v. Returns true if it was showing and is now hidden.
     */
    public static boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service or the view may be null, and either case gives false without trying to hide.
        if (imm != null && v != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
