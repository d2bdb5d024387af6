/*
 * Login screen for the owner flow, left abstract so subclasses supply the logo and the View
 * callbacks not defined here (loginSuccess, getUmToken). It creates its presenter in initVariable
 * and wires the login and forgot-password buttons in initView. In initData it asks the presenter
 * to prefill the last saved account. The presenter reads the typed text back through getAccount
 * and getPassword, and reports through loginError and showLastUserAccountInfo.
 */
package com.selleto.module.authentic.login.ui.owner;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.R;
import com.selleto.module.authentic.login.ui.ForgetActivity;

public abstract class OwnerLoginActivity extends BaseActivity implements OwnerLoginContract.View {

    ImageView ivAppLogo;

    EditText etAccount;
    EditText etPwd;
    Button Button01;
    TextView tvLogin;


    private OwnerLoginContract.Presenter mPresenter;

    /**
     * Drawable resource shown in the logo image; each concrete subclass picks its own.
     */
    @DrawableRes
    public abstract int getAppLogo();

    @Override
    public int getLayoutResId() {
        return R.layout.auth_activity_owner_login;
    }

    @Override
    public void initVariable() {
        // The presenter is given this activity as its view. It is called by the login button's
        // listener and by initData.
        mPresenter = new OwnerLoginPresenter(this);
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        // The inherited top bar is hidden on this screen.
        mTopBar.setVisibility(View.GONE);
        initTitle();
        ivAppLogo = findView(R.id.iv_app_logo);
        etAccount = findView(R.id.et_account);
        etPwd = findView(R.id.et_pwd);
        tvLogin = findView(R.id.tv_login);
        Button01 = findView(R.id.Button01);
        ivAppLogo.setImageResource(getAppLogo());
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.login();
            }
        });
        Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OwnerLoginActivity.this, ForgetActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getLastUserAccountInfo();
    }

    @Override
    public String getAccount() {
        return etAccount.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public void loginError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showLastUserAccountInfo(String account, String pwd) {
        etAccount.setText(account);
        // The prefilled account is selected, so typing replaces it at once.
        etAccount.selectAll();
        etPwd.setText(pwd);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }
}
