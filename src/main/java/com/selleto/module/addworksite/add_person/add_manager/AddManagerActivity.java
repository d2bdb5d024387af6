/*
 * Reshapes the shared add-person form by hiding the account, password and headman rows, showing
 * the tr_gcb, tr_zg and wechat rows, and relabelling the role choice. Title and endpoint are fixed
 * and never branch on operationType. Tapping tr_gcb or tr_zg launches a picker for a result with
 * its own request code, SELECT_ENGINEERING or SELECT_PROJECT_SUPERVISOR.
 */
package com.selleto.module.addworksite.add_person.add_manager;

import android.content.Intent;
import android.view.View;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.addworksite.selector.engineering.SelectEngineeringActivity;
import com.selleto.module.addworksite.selector.project_supervisor.SelectSupervisorActivity;
import com.selleto.module.api.API;

public class AddManagerActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getActivityTitle() {
        return "添加项目经理";
    }

    @Override
    public String getUrl() {
        return API.ADD_MANAGER;
    }

    @Override
    public void initView() {
        super.initView();

        // These changes run after super.initView, so they override the visibility the base setup
        // assigned.
        tr_account.setVisibility(View.GONE);
        tr_pwd.setVisibility(View.GONE);
        tr_headman.setVisibility(View.GONE);

        tr_gcb.setVisibility(View.VISIBLE);
        tr_zg.setVisibility(View.VISIBLE);
        tr_wechat.setVisibility(View.VISIBLE);

        tv_choose_label.setText("角色：");
        rb_counselor.setText("项目经理");
        rb_client_manager.setText("项目主管");

        // A View holds only one click listener, so a later setOnClickListener on these rows would
        // replace these.
        tr_gcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEngineering();
            }
        });

        tr_zg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSupervisor();
            }
        });
    }

    private void selectSupervisor() {
        Intent selectJianLiIntent = new Intent(this, SelectSupervisorActivity.class);
        startActivityForResult(selectJianLiIntent, SELECT_PROJECT_SUPERVISOR);
    }

    private void selectEngineering() {
        Intent intent = new Intent(this, SelectEngineeringActivity.class);
        startActivityForResult(intent, SELECT_ENGINEERING);
    }
}
