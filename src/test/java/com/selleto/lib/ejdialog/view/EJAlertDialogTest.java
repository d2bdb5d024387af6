/*
 * Checks how EJAlertDialog lays out a two-button alert and calls back. The test builds the alert
 * with a message and listeners for the cancel and confirm buttons, sets a title and shows it. It
 * then checks the views by id, clicks confirm, shows the dialog again and clicks cancel.
 */
package com.selleto.lib.ejdialog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.ejdialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EJAlertDialogTest {

    @Test
    public void showsTitleAndMessageAndButtonsCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The first listener goes to the cancel button and the second to the confirm button.
        EJAlertDialog dialog = EJAlertDialog.buildAlert(activity, "删除此项？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        calls.add("negative " + which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        calls.add("positive " + which);
                    }
                });
        dialog.setTitle("温馨提示");
        dialog.show();

        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        // Setting a title makes the title area visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_layout_title).getVisibility());
        assertEquals("删除此项？", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        TextView cancel = dialog.findViewById(R.id.common_dilaog_button1);
        assertEquals("取消", cancel.getText().toString());
        // The alert uses buttons 1 and 3; the middle button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dilaog_button2).getVisibility());
        // The confirm button is shown as selected.
        assertTrue(dialog.findViewById(R.id.common_dilaog_button3).isSelected());

        dialog.findViewById(R.id.common_dilaog_button3).performClick();
        // A click closes the dialog after calling its listener.
        assertFalse(dialog.isShowing());
        dialog.show();
        cancel.performClick();
        // The which values are as the dialog passes them: 2 for confirm and 0 for cancel.
        assertEquals("[positive 2, negative 0]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
