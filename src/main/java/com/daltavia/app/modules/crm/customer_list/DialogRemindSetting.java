/*
 * Dialog offering five choices as text views in the supplied layout. Clicking one marks it
 * selected and clears the rest, and pressing commit reports each selected view to the listener and
 * closes the dialog. setView must be given a layout that holds all five ids and the commit view.
 */
package com.daltavia.app.modules.crm.customer_list;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒 选择对话框
 */
public class DialogRemindSetting extends AlertDialog {

    /**
     * Filled by setView in layout order; each call appends five more entries.
     */
    private List<TextView> viewList = new ArrayList<>();

    private OnCommitListener onCommitListener;

    public DialogRemindSetting(Activity activity) {
        super(activity);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        TextView tv = view.findViewById(R.id.permission_company);
        viewList.add(tv);

        tv = view.findViewById(R.id.permission_super_manager);
        viewList.add(tv);

        tv = view.findViewById(R.id.permission_jianli);
        viewList.add(tv);

        tv = view.findViewById(R.id.permission_designer);
        viewList.add(tv);

        tv = view.findViewById(R.id.permission_manager);
        viewList.add(tv);

        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing each entry against the clicked view leaves exactly one listed view
                // selected after any click.
                for (TextView tv : viewList) {
                    if (v.equals(tv)) {
                        tv.setSelected(true);
                    } else {
                        tv.setSelected(false);
                    }
                }
            }
        };

        for (TextView v : viewList) {
            v.setOnClickListener(l);
        }
    }

    private void commit() {
        // With no listener, commit only closes the dialog; with one, nothing is reported if no
        // choice was clicked.
        if (onCommitListener == null) {
            dismiss();
            return;
        }
        for (TextView v : viewList) {
            if (v.isSelected()) {
                onCommitListener.onCommit(v);
            }
        }
        dismiss();
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(TextView view);
    }
}
