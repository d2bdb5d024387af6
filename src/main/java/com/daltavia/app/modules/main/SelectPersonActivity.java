/*
 * Configures the base person selector with the current user's id, the roles offered (ALL first,
 * then five specific roles) and select mode 0.
 */
package com.daltavia.app.modules.main;

import com.selleto.lib.common.role.Role;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.BasePersonSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends BasePersonSelectorActivity {

    @Override
    protected int getCurrentUserId() {
        return UserHelper.getUser().id;
    }

    @Override
    protected List<Role> getNeedRoles() {
        // Each call builds a new list in this fixed order.
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ALL);
        roles.add(Role.JIAN_LI);
        roles.add(Role.DESIGNER);
        roles.add(Role.SALESMAN);
        roles.add(Role.SERVICE_MANAGER);
        roles.add(Role.SHOP);
        return roles;
    }

    @Override
    protected int getSelectMode() {
        return 0;
    }
}
