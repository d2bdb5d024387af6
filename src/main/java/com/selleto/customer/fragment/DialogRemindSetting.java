/*
 * Turns five option TextViews in the dialog's content view into a single-choice group, then
 * reports the chosen one when the commit button is tapped. setView looks up the options and the
 * commit button by id, so the layout passed to it must contain all of them. One click listener is
 * shared by every option and keeps at most one selected. commit passes each selected view to
 * OnCommitListener and then closes the dialog.
 */
package com.selleto.customer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;

import java.util.ArrayList;
import java.util.List;

public class DialogRemindSetting extends AlertDialog {
    /**
     * Filled in setView in lookup order; the selection listener and commit both walk this same
     * list.
     */
    private List<TextView> viewList = new ArrayList<>();
    private OnCommitListener onCommitListener;

    public DialogRemindSetting(Activity context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        TextView tv = (TextView) view.findViewById(R.id.permission_company);
        viewList.add(tv);
        tv = (TextView) view.findViewById(R.id.permission_super_manager);
        viewList.add(tv);
        tv = (TextView) view.findViewById(R.id.permission_jianli);
        viewList.add(tv);
        tv = (TextView) view.findViewById(R.id.permission_designer);
        viewList.add(tv);
        tv = (TextView) view.findViewById(R.id.permission_manager);
        viewList.add(tv);
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is matched by equality against each option: only it becomes
                // selected and every other option is cleared.
                for (TextView tv:viewList) {
                    if(v.equals(tv)){
                        tv.setSelected(true);
                    }else{
                        tv.setSelected(false);
                    }
                }
            }
        };
        for (TextView v:viewList) {
            v.setOnClickListener(selectListener);
        }
    }

    private void commit() {
        // With no listener the commit button still closes the dialog; it just reports nothing.
        if(onCommitListener==null){
            dismiss();
            return;
        }
        // If no option has been tapped, none is selected, so the listener is not called and the
        // dialog simply closes.
        for (TextView v:viewList) {
            if(v.isSelected()){
                onCommitListener.onCommit(v);
            }
        }
        dismiss();
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(TextView tv);
    }
}
