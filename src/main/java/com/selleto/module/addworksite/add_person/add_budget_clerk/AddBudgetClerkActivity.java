/*
 * Configures the shared add-person form for one role. Title and endpoint switch between edit and
 * add mode by checking operationType against OPERATION_EDITE, the choose row is hidden, and the
 * group-leader pick opens SelectDesignerActivity.
 */
package com.selleto.module.addworksite.add_person.add_budget_clerk;

import android.content.Intent;
import android.view.View;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.api.API;

public class AddBudgetClerkActivity extends AddBaseActivity<AddBasePresenter> {


    @Override
    public String getActivityTitle() {
        if (operationType == OPERATION_EDITE) {
            return "修改预算员";
        } else {
            return "添加预算员";
        }
    }

    @Override
    public String getUrl() {
        if (operationType == OPERATION_EDITE) {
            return API.UPDATE_PERSON_INFO;
        } else {
            return API.ADD_BUDGET_CLERK;
        }
    }

    @Override
    public void initView() {
        super.initView();

        tr_choose.setVisibility(View.GONE);
        // Assigned after super.initView returns, so any code running inside the base initView
        // still sees the flag's earlier value.
        isBudgetClerk = true;
    }

    @Override
    public void start2SelectManager() {
        Intent selectDesignerIntent = new Intent(this, SelectDesignerActivity.class);
        selectDesignerIntent.putExtra("title", "选择组长");
        // The chosen entry comes back to onActivityResult tagged with SELECT_CUSTOMER_MANAGER.
        startActivityForResult(selectDesignerIntent, SELECT_CUSTOMER_MANAGER);
    }
}
