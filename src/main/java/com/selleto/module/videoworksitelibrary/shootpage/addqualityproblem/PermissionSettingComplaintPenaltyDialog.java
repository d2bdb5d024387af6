/*
 * Dialog where the user ticks roles and commits them to a listener. setView tags eight checkboxes
 * with their Role and wires the commit button, so it must run before setSelect, which otherwise
 * finds no boxes. On commit, the checked roles are gathered in box order into a new list and
 * passed to the listener, and the dialog dismisses. Each call to setView appends its boxes to the
 * list, so a second call leaves both sets in it.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingComplaintPenaltyDialog extends AlertDialog {
    private OnCommitListener onCommitListener;
    private List<CheckBox> boxes = new ArrayList<>();

    public PermissionSettingComplaintPenaltyDialog(Context context) {
        super(context);
    }


    @Override
    public void setView(View view) {
        super.setView(view);
        CheckBox box = view.findViewById(R.id.permission_designer);
        // The tag holds the Role that commitData reads back and setSelect matches against.
        box.setTag(Role.DESIGNER);
        boxes.add(box);
        box = view.findViewById(R.id.permission_jianli);
        box.setTag(Role.JIAN_LI);
        boxes.add(box);
        box = view.findViewById(R.id.permission_manager);
        box.setTag(Role.PROJECT_MANAGER);
        boxes.add(box);
        box = view.findViewById(R.id.permission_salesman);
        box.setTag(Role.SALESMAN);
        boxes.add(box);
        box = view.findViewById(R.id.permission_super_manager);
        box.setTag(Role.SUPER_MANAGER);
        boxes.add(box);
        box = view.findViewById(R.id.permission_service_manager);
        box.setTag(Role.SERVICE_MANAGER);
        boxes.add(box);
        box = view.findViewById(R.id.permission_quality_manager);
        box.setTag(Role.QUALITY_MANAGER);
        boxes.add(box);
        box = view.findViewById(R.id.permission_budget_clerk);
        box.setTag(Role.BUDGET_CLERK);
        boxes.add(box);

        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    private void commitData() {
        if (onCommitListener == null) {
            dismiss();
            return;
        }
        List<Role> selectRoles = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                selectRoles.add((Role) box.getTag());
            }
        }
        onCommitListener.onCommit(selectRoles);
        dismiss();
    }

    public void setSelect(List<Role> selectRoles) {
        // An empty selection leaves every box as it was rather than unchecking them all.
        if (RuleUtils.isEmptyList(selectRoles)) {
            return;
        }
        for (CheckBox box : boxes) {
            // Matching uses List.contains, so it relies on Role's equals.
            if (selectRoles.contains(box.getTag())) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
        }
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(List<Role> selects);
    }
}
