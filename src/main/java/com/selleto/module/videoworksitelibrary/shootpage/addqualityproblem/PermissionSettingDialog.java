/*
 * Shows a role-permission picker as an AlertDialog. setView binds eight check boxes from the
 * supplied layout, tags each with a Role and wires the commit button. setSelect pre-checks boxes
 * from a role list. Tapping commit gathers the tags of the checked boxes in binding order, hands
 * them to the registered OnCommitListener and closes the dialog. setView must run before setSelect
 * or commit, because the box list is filled only there.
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

public class PermissionSettingDialog extends android.app.AlertDialog {

    /**
     * Filled by setView in a fixed order, and that order decides the order of the roles passed to
     * onCommit.
     */
    private List<CheckBox> boxes = new ArrayList<>();
    private OnCommitListener onCommitListener;


    public PermissionSettingDialog(Context context) {
        super(context);
    }

    /**
     * The layout must contain all eight permission ids and tv_commit; if one is missing,
     * findViewById returns null and tagging or wiring that view throws.
     */
    @Override
    public void setView(View view) {
        super.setView(view);

        CheckBox box = (CheckBox) view.findViewById(R.id.permission_company);
        box.setTag(Role.COMPANY);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_super_manager);
        box.setTag(Role.SUPER_MANAGER);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_jianli);
        box.setTag(Role.JIAN_LI);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_designer);
        box.setTag(Role.DESIGNER);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_manager);
        box.setTag(Role.PROJECT_MANAGER);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_quality_manager);
        box.setTag(Role.QUALITY_MANAGER);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_manager_group);
        box.setTag(Role.MANAGER_GROUP);
        boxes.add(box);

        box = (CheckBox) view.findViewById(R.id.permission_salesman);
        box.setTag(Role.SALESMAN);
        boxes.add(box);

        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    /**
     * With no listener the dialog only closes. For example, if only the designer and salesman
     * boxes are checked, the listener gets [DESIGNER, SALESMAN]; with nothing checked it gets an
     * empty list.
     */
    private void commitData() {
        if (onCommitListener == null) {
            dismiss();
            return;
        }
        List<Role> selectRoles = new ArrayList<>();
        for(CheckBox box : boxes) {
            if (box.isChecked()) {
                selectRoles.add((Role) box.getTag());
            }
        }
        onCommitListener.onCommit(selectRoles);
        dismiss();
    }

    public void setSelect(List<Role> selectRoles) {
        // When RuleUtils reports the list empty, every box keeps its current state. Otherwise each
        // box is checked exactly when its Role tag is contained in the list.
        if (RuleUtils.isEmptyList(selectRoles)) {
            return;
        }
        for(CheckBox box : boxes) {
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
        void onCommit(List<Role> selectRoles);
    }

}
