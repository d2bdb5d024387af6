/*
 * Checks that SettingItem reads its title and whether it shows a checkbox from standard layout
 * attributes.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingItemTest {

    @Test
    public void readsTitleAndCheckBoxFromLayoutAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are the platform's text and checkable, set as they would be in layout
        // XML.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "新消息声音")
                .addAttribute(android.R.attr.checkable, "true")
                .build();
        SettingItem item = new SettingItem(activity, attrs);
        // The title is in the first child view.
        assertEquals("新消息声音", ((TextView) item.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, item.getCheckedTextView().getVisibility());
        item.setChecked(true);
        // Checked and then toggled once, so it ends unchecked.
        item.toggle();
        assertFalse(item.getCheckedTextView().isChecked());

        SettingItem plain = new SettingItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "缓存清理").build());
        // Without checkable, the check view is hidden, not just left unchecked.
        assertEquals(View.GONE, plain.getCheckedTextView().getVisibility());
    }
}
