/*
 * Keeps one end time per type in a static map that lives as long as the process. check records an
 * end or looks it up, then leaves it in currentEnd, which startCountdown reads. check must
 * therefore be called before startCountdown.
 */
package com.selleto.module.authentic.login.ui;

import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Button;

/**
 * The 60 s wait before another verification code may be asked for, kept per type so it
 * survives leaving and reopening the screen.
 */
public class CountDownTimer {

    private static final long WAIT = 60 * 1000;
    private static final SparseArray<Long> endTimes = new SparseArray<>();
    /**
     * Set by the most recent check of any type, so startCountdown shows whichever wait was checked
     * last.
     */
    private static long currentEnd;

    /**
     * With onlyCheck, tells whether the wait of this type is still running; otherwise starts a
     * new wait. Either way the wait checked or started is the one startCountdown shows.
     */
    public static boolean check(int type, boolean onlyCheck) {
        long now = SystemClock.elapsedRealtime();
        if (!onlyCheck) {
            endTimes.put(type, now + WAIT);
        }
        // A type that was never started reads as 0, so it counts as not running.
        currentEnd = endTimes.get(type, 0L);
        return currentEnd > now;
    }

    /**
     * Disables the button and shows the seconds left, then gives the button back its text.
     */
    public static void startCountdown(final Button button) {
        final CharSequence text = button.getText();
        // elapsedRealtime keeps counting while the screen is away, so reopening shows the true
        // time left. For example, 42,500 ms left shows 42s on the first tick.
        long left = currentEnd - SystemClock.elapsedRealtime();
        // Nothing is shown when the wait is over or check was never called.
        if (left <= 0) {
            return;
        }
        button.setEnabled(false);
        new android.os.CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
