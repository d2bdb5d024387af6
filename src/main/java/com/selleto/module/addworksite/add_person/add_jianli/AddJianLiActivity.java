/*
 * Adapts the shared add-person form by relabelling the two role radio buttons and revealing the
 * tr_gcb row. Two pickers are started for a result: SelectEngineeringActivity under
 * SELECT_ENGINEERING from that row, and SelectJianLiActivity under SELECT_CUSTOMER_MANAGER for the
 * group leader. The distinct request codes let the two answers be told apart when they return.
 */
package com.selleto.module.addworksite.add_person.add_jianli;

import android.content.Intent;
import android.view.View;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.addworksite.selector.engineering.SelectEngineeringActivity;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.api.API;

public class AddJianLiActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getActivityTitle() {
        if (operationType == OPERATION_EDITE) {
            return "修改监理";
        } else {
            return "添加监理";
        }
    }

    @Override
    public String getUrl() {
        if (operationType == OPERATION_EDITE) {
            return API.UPDATE_PERSON_INFO;
        } else {
            return API.ADD_JIANLI;
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Relabelling happens after super.initView, so it overrides whatever text the base setup
        // gave these buttons.
        rb_counselor.setText("监理");
        rb_client_manager.setText("质检部");

        // The row is both revealed and given its listener here; tapping it opens the engineering
        // picker.
        tr_gcb.setVisibility(View.VISIBLE);
        tr_gcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEngineering();
            }
        });
    }

    private void selectEngineering() {
        Intent intent = new Intent(this, SelectEngineeringActivity.class);
        startActivityForResult(intent, SELECT_ENGINEERING);
    }

    @Override
    public void start2SelectManager() {
        Intent selectJianLiIntent = new Intent(this, SelectJianLiActivity.class);
        selectJianLiIntent.putExtra("title", "选择组长");
        startActivityForResult(selectJianLiIntent, SELECT_CUSTOMER_MANAGER);
    }
}
