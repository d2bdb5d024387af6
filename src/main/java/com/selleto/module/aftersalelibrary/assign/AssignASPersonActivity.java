/*
 * Person picker for choosing after-sale staff. It limits the base selector to four roles, reports
 * the logged-in user's id, and adds a top-bar button that opens the after-sale creation screen.
 * AssignPersonInfoAct opens it for a result and keeps only the first entry of the
 * EXTRA_RESULT_USER list.
 */
package com.selleto.module.aftersalelibrary.assign;

import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.aftersalelibrary.add.AddAfterSaleActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.BasePersonSelectorActivity;

import java.util.ArrayList;
import java.util.List;

//指派售后人员
public class AssignASPersonActivity extends BasePersonSelectorActivity {

    /**
     * Only people holding one of these roles are offered, in the order added.
     */
    @Override
    protected List<Role> getNeedRoles() {
        List<Role> roles = new ArrayList<>();
        roles.add(Role.AFTER_SALE);
        roles.add(Role.QUALITY_MANAGER);
        roles.add(Role.JIAN_LI);
        roles.add(Role.PROJECT_MANAGER);
        return roles;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The add button opens AddAfterSaleActivity without waiting for a result.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                Launcher.openActivity(AssignASPersonActivity.this, AddAfterSaleActivity.class);
            }
        });
    }

    /**
     * Passes select mode 0 to the base selector.
     */
    @Override
    protected int getSelectMode() {
        return 0;
    }


    /**
     * Read on each call from the logged-in user held by UserHelper.
     */
    @Override
    protected int getCurrentUserId() {
        return UserHelper.getUser().id;
    }

}
