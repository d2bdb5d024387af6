/*
 * Configures the shared add-person form, choosing title and URL from operationType. It hides the
 * choose row and routes the group-leader pick to SelectDesignerActivity.
 */
package com.selleto.module.addworksite.add_person.add_designer;

import android.content.Intent;
import android.view.View;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.api.API;

public class AddDesignerActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getActivityTitle() {
        if (operationType == OPERATION_EDITE) {
            return "修改设计师";
        } else {
            return "添加设计师";
        }
    }

    @Override
    public String getUrl() {
        // Edit mode posts to UPDATE_PERSON_INFO, the same endpoint the sibling role screens use
        // for edits; only a new record goes to ADD_DESIGNER.
        if (operationType == OPERATION_EDITE) {
            return API.UPDATE_PERSON_INFO;
        } else {
            return API.ADD_DESIGNER;
        }
    }

    @Override
    public void initView() {
        super.initView();

        tr_choose.setVisibility(View.GONE);
    }

    @Override
    public void start2SelectManager() {
        Intent selectDesignerIntent = new Intent(this, SelectDesignerActivity.class);
        selectDesignerIntent.putExtra("title", "选择组长");
        // The chosen entry comes back to onActivityResult under SELECT_CUSTOMER_MANAGER.
        startActivityForResult(selectDesignerIntent, SELECT_CUSTOMER_MANAGER);
    }
}
