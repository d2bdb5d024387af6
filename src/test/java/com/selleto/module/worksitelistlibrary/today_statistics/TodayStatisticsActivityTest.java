/*
 * Builds TodayStatisticsActivity with no server replies and checks that the list_fine and
 * list_shoot_jingli lists each hold one item and that a click on the root view finishes the
 * activity.
 */
package com.selleto.module.worksitelistlibrary.today_statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.worksitelistlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TodayStatisticsActivityTest {

    @Test
    public void todaysStatisticsShowEachSectionAndCloseFromTheBackdrop() {
        TodayStatisticsActivity activity = Robolectric.buildActivity(TodayStatisticsActivity.class).setup().get();
        // No replies are set here, so these counts come only from what the activity fills in on
        // create.
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_fine)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_shoot_jingli)).getAdapter().getCount());
        activity.findViewById(R.id.activity_today_statistics).performClick();
        assertTrue(activity.isFinishing());
    }
}
