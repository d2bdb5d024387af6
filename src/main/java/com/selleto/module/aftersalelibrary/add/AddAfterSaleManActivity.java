/*
 * Reuses the add-person screen from the worksite module with its own title, hides the tr_choose
 * row, and makes manager selection do nothing.
 */
package com.selleto.module.aftersalelibrary.add;

import android.view.View;

import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;

public class AddAfterSaleManActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getActivityTitle() {
        return "添加售后人员";
    }

    @Override
    public void initView() {
        super.initView();
        tr_choose.setVisibility(View.GONE);
    }

    @Override
    public void start2SelectManager() {

    }

}
