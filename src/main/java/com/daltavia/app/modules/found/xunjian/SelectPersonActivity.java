/*
 * Configures the shared person selector: the logged-in user is the current user, the selection
 * mode is 1, and five roles are offered.
 */
package com.daltavia.app.modules.found.xunjian;

import com.selleto.lib.common.role.Role;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.person.AllSelectBasePersonSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends AllSelectBasePersonSelectorActivity {


    @Override
    protected int getCurrentUserId() {
        UserResponse.UserInfoBean user = UserHelper.getUser();
        return user.id;
    }

    @Override
    protected int getSelectMode() {
        return 1;
    }

    @Override
    protected List<Role> getNeedRoles() {
        // A new list is built on each call, in the order ALL, JIAN_LI, DESIGNER, SALESMAN, SHOP.
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ALL);
        roles.add(Role.JIAN_LI);
        roles.add(Role.DESIGNER);
        roles.add(Role.SALESMAN);
        roles.add(Role.SHOP);
        return roles;
    }
}
