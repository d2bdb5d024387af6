/*
 * Checks the password-change screen through Screen, a subclass that reports user id 1 and ignores
 * success. It opens with its title bar, title text and submit button shown. Tapping the top bar's
 * back button finishes it.
 */
package com.selleto.module.authentic.update_pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selleto.module.authentic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

    public static class Screen extends UpdatePwdActivity {
        @Override
        public int getCurrentUserId() {
            return 1;
        }

        @Override
        public void updateSuccess() {
        }
    }

    @Test
    public void opensWithTitleBarAndBackFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals(View.VISIBLE, screen.mTopBar.getVisibility());
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());

        screen.findViewById(R.id.btn_top_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
