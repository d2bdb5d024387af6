/*
 * Password change screen: collects the old, new and confirmation passwords and passes the submit
 * click to the presenter, which validates and sends them. Being abstract, it leaves
 * getCurrentUserId and updateSuccess from the contract to a subclass or its base.
 */
package com.selleto.module.authentic.update_pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.authentic.R;

/**
 * 修改用户密码
 */
public abstract class UpdatePwdActivity extends BaseActivity implements UpdatePwdContract.View {

    UpdatePwdContract.Presenter presenter;

    EditText etOldPwd;
    EditText etNewPwd;
    EditText etConfirmPwd;
    Button btnSubmit;

    @Override
    public int getLayoutResId() {
        return R.layout.auth_activity_update_pass;
    }

    @Override
    public void initVariable() {
        presenter = new UpdatePwdPresenter(this);
    }

    @Override
    public void initView() {
        // initTitle can run before the fields are found because it only sets the top bar text.
        initTitle();
        etOldPwd = (EditText) findView(R.id.et_old_pwd);
        etNewPwd = (EditText) findView(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findView(R.id.et_confirm_pwd);
        btnSubmit = (Button) findView(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("修改密码");
    }

    @Override
    public void initData() {

    }

    @Override
    public String getOldPwd() {
        // All three getters trim, so the presenter's length and equality checks see the trimmed
        // text.
        return etOldPwd.getText().toString().trim();
    }

    @Override
    public String getNewPwd() {
        return etNewPwd.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return etConfirmPwd.getText().toString().trim();
    }

}
