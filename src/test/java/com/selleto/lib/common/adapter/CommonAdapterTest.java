/*
 * Checks the list adapter base through a subclass whose layout id can be switched between calls.
 * getView binds each row with the holder's position and reuses a convert view only when it came
 * from the current layout. replaceData swaps in a page, addData appends the next one, and a null
 * replacement leaves an empty adapter.
 */
package com.selleto.lib.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    static class TextAdapter extends CommonAdapter<String> {
        /**
         * Left mutable so a test can change the layout between getView calls and see the old row
         * refused.
         */
        int layoutId = android.R.layout.simple_list_item_1;

        TextAdapter(Activity context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            // Appending the holder's position shows each row was bound for the position asked, not
            // the one it was first built for.
            holder.setText(android.R.id.text1, item + "@" + holder.getmPosition());
        }
    }

    @Test
    public void bindsEachRowAndReusesOnlyARowOfTheSameLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextAdapter adapter = new TextAdapter(activity, new ArrayList<>(Arrays.asList("a", "b")));

        TextView row0 = (TextView) adapter.getView(0, null, parent);
        assertEquals("a@0", row0.getText().toString());
        TextView row1 = (TextView) adapter.getView(1, row0, parent);
        // The layout is unchanged, so row0 comes back rebound for position 1.
        assertSame(row0, row1);
        assertEquals("b@1", row1.getText().toString());

        adapter.layoutId = android.R.layout.simple_list_item_checked;
        // After the layout change the old row is not reused even though it is passed as the
        // convert view.
        assertNotSame(row0, adapter.getView(0, row0, parent));
    }

    @Test
    public void replaceDataShowsAPageAndAddDataAppendsTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextAdapter adapter = new TextAdapter(activity, new ArrayList<String>());

        adapter.replaceData(new ArrayList<>(Arrays.asList("1", "2")));
        adapter.addData(Arrays.asList("3"));
        assertEquals(Arrays.asList("1", "2", "3"), adapter.getDatas());
        assertEquals("3", adapter.getItem(2));

        // null is accepted and leaves a count of 0.
        adapter.replaceData(null);
        assertEquals(0, adapter.getCount());
    }
}
