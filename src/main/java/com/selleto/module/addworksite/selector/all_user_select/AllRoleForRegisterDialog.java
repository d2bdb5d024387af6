/*
 * A single-choice dialog for picking one of five roles from the layout it is given. setView tags
 * each role's TextView with its Role and gives all of them one shared click listener. A click
 * leaves only the clicked view selected, then commitData closes the dialog and hands the tagged
 * Role to the commit listener. setView must run before setSelect or any click can have an effect,
 * because the boxes list is filled only there.
 */
package com.selleto.module.addworksite.selector.all_user_select;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.role.Role;
import com.selleto.module.addworksite.R;

import java.util.ArrayList;
import java.util.List;

public class AllRoleForRegisterDialog extends AlertDialog {
    /**
     * Filled only by setView, in the order designer, salesman, jianli, manager, budget clerk; each
     * box's tag is the Role it reports.
     */
    private List<TextView> boxes = new ArrayList<>();
    private OnCommitListener onCommitListener;

    public AllRoleForRegisterDialog(Context context) {
        super(context);
    }


    @Override
    public void setView(View view) {
        super.setView(view);
        TextView box = null;
        // The inflated layout must contain all five ids; a missing one leaves box null and the
        // following setTag throws.
        box = (TextView) view.findViewById(R.id.tv_role_designer);
        box.setTag(Role.DESIGNER);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.tv_role_salesman);
        box.setTag(Role.SALESMAN);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.tv_role_jianli);
        box.setTag(Role.JIAN_LI);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.tv_role_manager);
        box.setTag(Role.PROJECT_MANAGER);
        boxes.add(box);
        box = (TextView) view.findViewById(R.id.tv_role_budget_clerk);
        box.setTag(Role.BUDGET_CLERK);
        boxes.add(box);
        for (TextView tv : boxes) {
            tv.setOnClickListener(onRoleClickListener);
        }
    }

    private View.OnClickListener onRoleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing every box first keeps at most one selected, so commitData finds exactly the
            // clicked one.
            for (TextView view : boxes) {
                view.setSelected(false);
            }
            v.setSelected(true);
            commitData();
        }
    };

    private void commitData() {
        // With no listener set, the dialog just closes and the choice is dropped.
        if (onCommitListener == null) {
            dismiss();
            return;
        }
        for (TextView box : boxes) {
            if (box.isSelected()) {
                // Closes the dialog before notifying, and stops at the first selected box, so the
                // listener fires at most once per click.
                dismiss();
                onCommitListener.onCommit((Role) box.getTag());
                return;
            }
        }
    }

    public void setSelect(Role selectRole) {
        for (TextView box : boxes) {
            // Compares by reference against each tag; a null selectRole, or a role not among the
            // five, clears every box.
            box.setSelected(selectRole == (Role) box.getTag());
        }
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(Role selectRole);
    }
}
