// Replacement for me.imid.swipebacklayout's SwipeBackActivity (not served): a drag from the left edge closes the screen.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * The page does not follow the finger as in the library; it only finishes on lift.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private boolean mSwipeBackEnable = true;
    private float mDownX = -1;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownX >= 0) {
                boolean far = ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f;
                mDownX = -1;
                if (far) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
