/*
 * Multiple-choice dialog for picking the roles a group evaluates. When no datas are given, setView
 * tags a fixed set of checkboxes with fresh role objects. setSelect then checks the boxes whose
 * tag id matches an existing choice and puts that existing object into the tag. The commit button
 * collects the tags of checked boxes and passes them to the listener. setView must run before
 * setSelect.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selleto.lib.common.utils.RuleUtils;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingEvaluateRolesDialog extends AlertDialog {

    /**
     * Filled only by setView. Commit follows this order, so the selected roles come back in
     * checkbox order, not in the order they were first chosen.
     */
    private List<CheckBox> boxes = new ArrayList<>();
    private OnCommitListener onCommitListener;
    /**
     * Only tested for emptiness: a non-empty list skips the fixed checkboxes, leaving boxes empty
     * so a commit reports no roles.
     */
    List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> datas;

    public PermissionSettingEvaluateRolesDialog(Context context, List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        if (RuleUtils.isEmptyList(datas)) {
            CheckBox cb_permission_salesman = (CheckBox) view.findViewById(R.id.permission_salesman);
            // Each tag is a fresh role with both counts at 10; its id string is what setSelect
            // matches on.
            cb_permission_salesman.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("001", "工地绑定业务员"));
            boxes.add(cb_permission_salesman);
            CheckBox cb_permission_manager_group = (CheckBox) view.findViewById(R.id.permission_manager_group);
            cb_permission_manager_group.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("31", "管理层"));
            boxes.add(cb_permission_manager_group);
            CheckBox cb_permission_super_manager = (CheckBox) view.findViewById(R.id.permission_super_manager);
            cb_permission_super_manager.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("17", "工程部经理"));
            boxes.add(cb_permission_super_manager);
            CheckBox cb_permission_designer = (CheckBox) view.findViewById(R.id.permission_designer);
            cb_permission_designer.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("13", "设计师"));
            boxes.add(cb_permission_designer);
            CheckBox cb_permission_service_manager = (CheckBox) view.findViewById(R.id.permission_service_manager);
            cb_permission_service_manager.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("002", "客服经理"));
            boxes.add(cb_permission_service_manager);
            CheckBox cb_permission_jianli = (CheckBox) view.findViewById(R.id.permission_jianli);
            cb_permission_jianli.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("14", "监理师"));
            boxes.add(cb_permission_jianli);
            CheckBox cb_permission_manager = (CheckBox) view.findViewById(R.id.permission_manager);
            cb_permission_manager.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("35", "项目经理"));
            boxes.add(cb_permission_manager);
            CheckBox cb_permission_quality_manager = (CheckBox) view.findViewById(R.id.permission_quality_manager);
            cb_permission_quality_manager.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("003", "质检员"));
            boxes.add(cb_permission_quality_manager);
            CheckBox cb_permission_budget_clerk = (CheckBox) view.findViewById(R.id.permission_budget_clerk);
            cb_permission_budget_clerk.setTag(new InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole("7", "预算员"));
            boxes.add(cb_permission_budget_clerk);
        }
        // The commit button is wired whether or not the checkboxes were installed.
        View tvcommit = view.findViewById(R.id.tv_commit);
        tvcommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });

    }

    /**
     * With no listener, the dialog just closes. Otherwise unchecked boxes are dropped, and the
     * list can be empty: unchecking every box gives the group an empty list, which the activity
     * shows as the choose prompt.
     */
    private void commitData() {
        if (onCommitListener == null) {
            this.dismiss();
            return;
        }
        List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole> selectRoles = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                selectRoles.add((InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole) box.getTag());
            }
        }
        onCommitListener.onCommit(selectRoles);
        this.dismiss();
    }

    public void setSelect(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole> selectRoles) {
        // An empty or missing selection returns early and leaves every box as it is.
        if (RuleUtils.isEmptyList(selectRoles)) {
            return;
        }
        for (CheckBox box : boxes) {
            // Each box is cleared first, then checked again if any selected role shares its id. If
            // several roles share an id, the last one becomes the tag.
            box.setChecked(false);
            for (InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole selectRole : selectRoles) {
                if (selectRole.newroleid.equals(((InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole) box.getTag()).newroleid)) {
                    box.setChecked(true);
                    // Swapping in the existing object keeps its edited counts. For example, a
                    // chosen role with wp 5 comes back from commit with wp 5 instead of the fresh
                    // tag's 10.
                    box.setTag(selectRole);
                }
            }
        }
    }

    /**
     * Must be set for commit to report anything; without it the commit button only dismisses the
     * dialog.
     */
    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    /**
     * Receives the checked roles once, just before the dialog dismisses itself.
     */
    public interface OnCommitListener {
        void onCommit(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole> selectRoles);
    }
}
