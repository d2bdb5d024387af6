/*
 * Configures the shared person selector for quality problems: the roles offered, the user-list
 * endpoint, select mode 0 and the signed-in user's id all come from these overrides.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.person_selection;

import com.selleto.lib.common.role.Role;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.BasePersonSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class QualityProblemPersonSelectorActivity extends BasePersonSelectorActivity {

    @Override
    protected List<Role> getNeedRoles() {
        // Role.ALL comes first, followed by eight specific roles; a fresh list is returned on each
        // call.
        List<Role> roles = new ArrayList<>();
        roles.add(Role.ALL);
        roles.add(Role.MANAGER_GROUP);
        roles.add(Role.SUPER_MANAGER);
        roles.add(Role.QUALITY_MANAGER);
        roles.add(Role.SALESMAN);
        roles.add(Role.DESIGNER);
        roles.add(Role.JIAN_LI);
        roles.add(Role.PROJECT_MANAGER);
        roles.add(Role.BUDGET_CLERK);
        return roles;
    }

    @Override
    public String getRequestUrl() {
        return API.GET_COMPANY_USER_LIST_ZLWT;
    }

    @Override
    protected int getSelectMode() {
        return 0;
    }

    @Override
    protected int getCurrentUserId() {
        return UserHelper.getUser().id;
    }
}
