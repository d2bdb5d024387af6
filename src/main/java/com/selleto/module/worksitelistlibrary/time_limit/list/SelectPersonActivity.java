/*
 * Configures the shared person picker for the time-limit list. It allows confirming with nobody
 * selected and identifies the picker with the logged-in user's id. It offers a fixed set of roles
 * to choose from.
 */
package com.selleto.module.worksitelistlibrary.time_limit.list;

import com.selleto.lib.common.role.Role;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.BasePersonSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends BasePersonSelectorActivity {

    @Override
    protected int getSelectMode() {
        return 0;
    }

    @Override
    protected boolean allowEmpty() {
        return true;
    }

    @Override
    protected int getCurrentUserId() {
        return UserHelper.getUser().id;
    }

    @Override
    protected List<Role> getNeedRoles() {
        // A new list is built on each call, in a fixed order with `Role.ALL` first and the budget
        // clerk role last.
        List<Role> selectRoles = new ArrayList<>();
        selectRoles.add(Role.ALL);
        selectRoles.add(Role.MANAGER_GROUP);
        selectRoles.add(Role.SUPER_MANAGER);
        selectRoles.add(Role.DESIGNER);
        selectRoles.add(Role.JIAN_LI);
        selectRoles.add(Role.PROJECT_MANAGER);
        selectRoles.add(Role.SALESMAN);
        selectRoles.add(Role.SERVICE_MANAGER);
        //预算师可供选择
        selectRoles.add(Role.BUDGET_CLERK);
        return selectRoles;
    }
}
