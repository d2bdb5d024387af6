/*
 * An AlertDialog that offers four role options as TextViews and commits exactly one of them.
 * setView collects the options and tags them 1 to 4. A tap makes that option the only selected one
 * and opens a confirmation alert. Confirming closes the dialog and passes the selected tag to
 * OnCommitListener. setSelect highlights the option matching a role number, so setView must run
 * before it.
 */
package com.daltavia.app.modules.found.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class DialogRedPacketSetting extends AlertDialog {


    /**
     * Filled by setView in a fixed order; each view's Integer tag is the role number reported to
     * the listener. Calling setView again appends the views a second time.
     */
    private List<TextView> boxes = new ArrayList<>();
    private OnCommitListener onCommitListener;


    protected DialogRedPacketSetting(Context context) {
        super(context);

    }

    @Override
    public void setView(View view) {
        super.setView(view);

        TextView box = (TextView) view.findViewById(R.id.permission_jianli);
        box.setTag(1);
        boxes.add(box);


        box = (TextView) view.findViewById(R.id.permission_manager);
        box.setTag(2);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.permission_designer);
        box.setTag(3);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.permission_quality_manager);
        box.setTag(4);
        boxes.add(box);


        for (TextView textView : boxes) {
            textView.setOnClickListener(onRoleCheckListener);
        }


    }


    private View.OnClickListener onRoleCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every option is cleared before the tapped one is selected, so exactly one is
            // selected when commitData runs.
            for (TextView view : boxes) {
                view.setSelected(false);
            }
            v.setSelected(true);
            showConfirmDialog();
        }
    };


    /**
     * 角色发生变化的提示
     */
    private void showConfirmDialog() {
        EJAlertDialog.buildAlert(getContext(), "选择该项之后，前一项角色在倔老头的后台将不能看到红包数据。", "取消", "确认选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes only the alert; the tapped option stays selected and this dialog
                // stays open.
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                commitData();
            }
        }).show();
    }


    private void commitData() {
        // With no listener the dialog just closes. Otherwise the first selected option's tag is
        // sent; e.g. tapping the third view, permission_designer, reports 3.
        if (onCommitListener == null) {
            dismiss();
            return;
        }
        for (TextView box : boxes) {
            if (box.isSelected()) {
                dismiss();
                onCommitListener.onCommit((int) box.getTag());
                return;
            }
        }
    }


    public void setSelect(int selectRedPocketRole) {
        for (TextView box : boxes) {
            // Unboxes each tag and selects only the box whose role equals the argument; a value
            // outside 1 to 4 clears all of them.
            box.setSelected(selectRedPocketRole == (int) box.getTag());
        }
    }


    public interface OnCommitListener {
        void onCommit(int role);
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }
}
