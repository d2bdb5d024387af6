/*
 * Throttles clicks with one static timestamp shared by all callers. It returns true only when a
 * second has passed since the last accepted call, so taps at t, t+400 and t+1000 pass, fail and
 * pass.
 */
package com.selleto.communicate.utils;

/**
 * Lets one click through per second, so a double tap does not send twice.
 */
public class FastCilckUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the click may go on: at least a second after the last one that did.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
