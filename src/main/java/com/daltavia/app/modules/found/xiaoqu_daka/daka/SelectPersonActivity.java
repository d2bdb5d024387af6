/*
 * Person picker for the sign-in history filter. It shows people with the listed roles and
 * identifies the current user through the logged-in account. Its result is read by the list
 * activity.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.daka;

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
    protected int getCurrentUserId() {
        // Taken from the logged-in user, which the list presenter also sends as the default
        // filter.
        return UserHelper.getUser().id;
    }

    @Override
    protected List<Role> getNeedRoles() {
        // Role.ALL is listed first, followed by four specific roles.
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ALL);
        roles.add(Role.DESIGNER);
        roles.add(Role.SALESMAN);
        roles.add(Role.SERVICE_MANAGER);
        roles.add(Role.SHOP);
        return roles;
    }
}
