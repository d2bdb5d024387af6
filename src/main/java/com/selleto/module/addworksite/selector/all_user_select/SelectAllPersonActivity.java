/*
 * A person selector built on BasePersonSelectorActivity that lists people of several role groups
 * and adds a title-bar button for registering a new user. The base class drives the list, and this
 * class supplies the role filter, select mode and current user id through overrides. Tapping the
 * add button opens AllRoleForRegisterDialog. The role picked there is matched by code to the
 * registration activity for that role, which is then started.
 */
package com.selleto.module.addworksite.selector.all_user_select;

import android.content.Intent;
import android.view.View;

import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.add_person.add_budget_clerk.AddBudgetClerkActivity;
import com.selleto.module.addworksite.add_person.add_counsulor.AddCounsulorActivity;
import com.selleto.module.addworksite.add_person.add_designer.AddDesignerActivity;
import com.selleto.module.addworksite.add_person.add_jianli.AddJianLiActivity;
import com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.BasePersonSelectorActivity;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectAllPersonActivity extends BasePersonSelectorActivity {


    @Override
    protected void initTitle() {
        // The add button opens the role dialog for registering a new person.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showAllRoleDialog();
            }
        });
        super.initTitle();
    }

    @Override
    protected List<Role> getNeedRoles() {
        // Role groups handed to the base class; ALL and SERVICE_MANAGER appear here, although the
        // register dialog offers neither.
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ALL);
        roles.add(Role.DESIGNER);
        roles.add(Role.SALESMAN);
        roles.add(Role.JIAN_LI);
        roles.add(Role.PROJECT_MANAGER);
        roles.add(Role.SERVICE_MANAGER);
        roles.add(Role.BUDGET_CLERK);
        return roles;
    }

    @Override
    protected int getSelectMode() {
        // Passes mode 0 to the base class, which defines what the value means.
        return 0;
    }


    @Override
    protected int getCurrentUserId() {
        // Dereferences UserHelper.getUser() directly, so a logged-in user must be present whenever
        // the base class asks.
        return UserHelper.getUser().id;
    }

    @Override
    protected void handleSelectUser(List<PersonListResponse.UserListBean> submit) {
        // Delegates unchanged to the base handling of the chosen people.
        super.handleSelectUser(submit);
    }

    private void showAllRoleDialog() {
        AllRoleForRegisterDialog dialog = new AllRoleForRegisterDialog(this);
        // The inflated layout must hold the five role ids that the dialog's setView looks up.
        dialog.setView(View.inflate(this, R.layout.dialog_all_role_for_register, null));
        dialog.show();
        // Setting the listener after show still works, because commitData reads the field at click
        // time.
        dialog.setOnCommitListener(new AllRoleForRegisterDialog.OnCommitListener() {
            @Override
            public void onCommit(Role selectRole) {
                Intent intent = new Intent();
                // Roles are matched by code, for example tapping the jianli box yields JIAN_LI and
                // opens AddJianLiActivity, while SALESMAN opens AddCounsulorActivity.
                if (Role.DESIGNER.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllPersonActivity.this, AddDesignerActivity.class);
                } else if (Role.SALESMAN.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllPersonActivity.this, AddCounsulorActivity.class);
                } else if (Role.JIAN_LI.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllPersonActivity.this, AddJianLiActivity.class);
                } else if (Role.PROJECT_MANAGER.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllPersonActivity.this, AddManagerActivity.class);
                } else if (Role.BUDGET_CLERK.getCode() == selectRole.getCode()) {
                    intent.setClass(SelectAllPersonActivity.this, AddBudgetClerkActivity.class);
                }
                // Started without a request code, so this list is not refreshed when registration
                // finishes.
                startActivity(intent);
            }
        });
    }
}
