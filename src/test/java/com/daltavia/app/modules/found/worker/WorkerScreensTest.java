/*
 * Tests the worker main screen signed in with duty 20, without a stub server. The tabs switch the
 * pager page, the title and which tab is marked selected. The task fragment on page 1 shows a
 * three-row list and choices, and one choice finishes the main screen. Screens are closed after
 * each test.
 */
package com.daltavia.app.modules.found.worker;

import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;

import com.daltavia.app.R;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.worker_shot.WorkerShotActivity;
import com.selleto.lib.common.component.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WorkerScreensTest {

    @After
    public void close() {
        // Closes the opened screens, including the shooting screen from the first test.
        FoundBTestSupport.closeScreens();
    }

    @Test
    public void theWorkersTabsSwitchBetweenOrdersAndTasksAndTheBackChoiceLeaves() {
        signIn(20);
        WorkerMainActivity activity = FoundBTestSupport.open(WorkerMainActivity.class, new Intent());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The main tab starts out selected.
        assertTrue(activity.findViewById(R.id.tv_tab_main).isSelected());
        click(activity.findViewById(R.id.tv_tab_customer));
        // The customer tab maps to pager page 1, and the title changes to match it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("接任务", activity.mTopBar.getText());
        // Selecting one tab clears the mark on the main tab.
        assertFalse(activity.findViewById(R.id.tv_tab_main).isSelected());

        // Index 1 of the fragment list is taken as the page 1 fragment, so a change in fragment
        // order breaks this cast.
        AcceptTaskFragment tasks = (AcceptTaskFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals(3, ((ListView) tasks.getView().findViewById(R.id.listview)).getAdapter().getCount());
        // Only the start of the label is checked, so text after the prefix may vary.
        assertTrue(((RadioButton) tasks.getView().findViewById(R.id.rb_item11)).getText().toString().startsWith("总账号"));
        click(tasks.getView().findViewById(R.id.rb_item21));
        // This choice finishes the main screen instead of switching its page.
        assertTrue(activity.isFinishing());
        // The shooting screen must also open under the same sign-in without failing.
        FoundBTestSupport.open(WorkerShotActivity.class, new Intent());
    }

    @Test
    public void theFourthTabIsMarkedWhenTapped() {
        signIn(20);
        WorkerMainActivity activity = FoundBTestSupport.open(WorkerMainActivity.class, new Intent());
        // The communicate tab is marked when tapped and takes the mark away from the main tab.
        click(activity.findViewById(R.id.tv_tab_main_communicate));
        assertTrue(activity.findViewById(R.id.tv_tab_main_communicate).isSelected());
        assertFalse(activity.findViewById(R.id.tv_tab_main).isSelected());
    }
}
