/*
 * Checks the circle menu dialog and its view under Robolectric. The tests cover how many children
 * the menu builds, which position and center callbacks fire and in what order, how item count
 * marks are shown or hidden, and that a new set of items replaces the previous set.
 */
package com.selleto.lib.circlemenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECloudCircleMenuDialogTest {

    @Test
    public void theMenuOffersItsSevenItemsAndMarksCountsUpTo99() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ECloudCircleMenuDialog dialog = new ECloudCircleMenuDialog(activity);
        final List<String> clicks = new ArrayList<>();
        // The listener records events in order, so one string comparison checks both which
        // callbacks fired and their order.
        dialog.setOnMenuItemClickListener(new CircleMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int position) {
                clicks.add("item " + position);
            }

            @Override
            public void onCenterClick() {
                clicks.add("center");
            }
        });
        // The dialog's content exists only after show(), so it is shown before the menu is looked
        // up.
        dialog.show();
        CircleMenuView menu = dialog.findViewById(R.id.CircleMenuView);
        // the circle comes first, then one child per item
        assertEquals(8, menu.getChildCount());
        // Because the circle takes child 0, child 4 is the item at position 3. That is why
        // clicking its image is expected to report "item 3".
        View quality = menu.getChildAt(4);
        assertEquals("质量问题", ((TextView) quality.findViewById(R.id.id_circle_menu_item_title)).getText().toString());
        quality.findViewById(R.id.id_circle_menu_item_image).performClick();
        menu.findViewById(R.id.id_circle_menu_center_btn).performClick();
        assertEquals("[item 3, center]", clicks.toString());

        // 150 is above 99, so the mark is capped at "99+".
        dialog.setMenuMark(3, 150);
        TextView mark = quality.findViewById(R.id.id_circle_menu_item_mark);
        assertEquals("99+", mark.getText().toString());
        // A count of 0 hides the mark completely instead of showing a zero.
        dialog.setMenuMark(3, 0);
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void aNewSetOfItemsReplacesTheOldOnes() {
        // The view is built directly, with a null attribute set, so no dialog is involved.
        CircleMenuView menu = new CircleMenuView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        menu.setMenuItemIconsAndTexts(null, new String[]{"工地沟通", "指派工人", "客户评价"});
        // Icons are null in both calls and only titles are given. Three titles are followed by
        // two, so the expected count of 3 shows that the old items are removed.
        menu.setMenuItemIconsAndTexts(null, new String[]{"工地沟通", "编辑工地"});
        // the circle, then the two items of the new set
        assertEquals(3, menu.getChildCount());
    }
}
