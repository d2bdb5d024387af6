/*
 * Measures two custom views. NoScrollListView must measure tall enough for all its rows, whatever
 * height it is offered. MultiLineRadioGroup must keep a single choice across buttons nested in
 * separate rows, just as a plain RadioGroup does for its direct children.
 */
package com.selleto.lib.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    @Test
    public void noScrollListViewIsAsTallAsAllItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            items.add("row " + i);
        }
        NoScrollListView list = new NoScrollListView(activity);
        // With no divider, the list height is just the sum of its row heights.
        list.setDividerHeight(0);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);

        View row = adapter.getView(0, null, list);
        // The row is measured at the same 480 px width with no height limit, so its height matches
        // the rows inside the list.
        row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The list is offered at most 100 px, but its measured height must still cover all 12
        // rows: 12 times the row height.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));

        assertEquals(12 * row.getMeasuredHeight(), list.getMeasuredHeight());
    }

    @Test
    public void buttonsInSeveralRowsFormOneGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiLineRadioGroup group = new MultiLineRadioGroup(activity);
        RadioButton[] buttons = new RadioButton[4];
        // Two LinearLayout rows of two buttons each, so no button is a direct child of the group.
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(activity);
            for (int i = 0; i < 2; i++) {
                RadioButton button = new RadioButton(activity);
                // The group tracks and reports buttons by id, so each one needs its own.
                button.setId(View.generateViewId());
                line.addView(button);
                buttons[row * 2 + i] = button;
            }
            group.addView(line);
        }
        final List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                reported.add(checkedId);
            }
        });

        buttons[0].performClick();
        // This button is in the other row, so checking it must uncheck the first.
        buttons[3].performClick();

        assertFalse(buttons[0].isChecked());
        assertTrue(buttons[3].isChecked());
        assertEquals(buttons[3].getId(), group.getCheckedRadioButtonId());
        List<Integer> expected = new ArrayList<>();
        expected.add(buttons[0].getId());
        expected.add(buttons[3].getId());
        // The listener gets one call per new choice, each with the id just checked; unchecking the
        // first button adds no call.
        assertEquals(expected, reported);
    }
}
