/*
 * Abstract login screen that connects account and password entry and a WeChat button to a
 * LoginPresenter. initVariable publishes the instance in the static content field, asks for
 * storage permissions, and creates the presenter and WXBindManager. initView then binds the views
 * and click handlers, and initData prefills the last saved account. WeChat profile data flows from
 * WXBindManager into presenter.WXLogin, while failures end in loginError. Subclasses supply the
 * logo and the View methods not implemented here: getUmToken, loginSuccess and
 * start2BindWXActivity.
 */
package com.selleto.module.authentic.login.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.R;
import com.selleto.module.authentic.login.core.WXBindManager;

public abstract class BaseLoginActivity extends BaseActivity implements LoginContract.View {

    ImageView ivAppLogo;
    EditText etAccount;
    EditText etPwd;
    TextView tvLogin;
    RelativeLayout rlyWxlogin;

    protected static final int REQUEST_BIND = 0;
    private WXBindManager wxLoginManager;
    private int test = 0;
    /**
     * Static handle on the most recently initialised login screen, set in initVariable and never
     * cleared in this class.
     */
    public static BaseLoginActivity content;
    private LoginContract.Presenter mPresenter;


    @Override
    public int getLayoutResId() {
        return R.layout.auth_activity_login;
    }

    /**
     * The click handlers from initView and the call in initData dereference mPresenter and
     * wxLoginManager, so this must run before them.
     */
    @Override
    public void initVariable() {
        content = this;
        requestPermission();
        mPresenter = new LoginPresenter(this);
        wxLoginManager = new WXBindManager(this, new WXBindManager.WXCallBackListener() {

            @Override
            public void onSuccess(String unicode, String nickName, String avatar) {
                ALog.d("weixin: login to server: unicode = " + unicode + " nickName = " + nickName + " avatar = " + avatar);
                mPresenter.WXLogin(BaseLoginActivity.this, unicode, nickName, avatar);
            }

            @Override
            public void onFailed(String msg) {
                ALog.d("weixin: login failed");
                loginError(msg);
            }
        });

    }


    private void requestPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        // If either permission is missing, both are requested with request code 1, which
        // onRequestPermissionsResult matches.
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            Log.e("requestPermission", "No_requestPermission");
            //如果没有写读取权限，则申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first entry, WRITE_EXTERNAL_STORAGE, decides the message. An empty
                // result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(content, "权限申请成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "权限被拒绝了", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * 获取App Logo
     */
    @DrawableRes
    public abstract int getAppLogo();


    @Override
    public void initView() {

        // Swipe-back is disabled so the login screen cannot be dismissed by gesture.
        setSwipeBackEnable(false);

        initTitle();
        ivAppLogo = (ImageView) findView(R.id.iv_app_logo);
        etAccount = (EditText) findView(R.id.et_account);
        etPwd = (EditText) findView(R.id.et_pwd);
        tvLogin = (TextView) findView(R.id.tv_login);
        rlyWxlogin = (RelativeLayout) findView(R.id.rly_wxlogin);
        // getAppLogo is supplied by the subclass and must be a drawable resource.
        ivAppLogo.setImageResource(getAppLogo());

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.login(BaseLoginActivity.this);
            }
        });
        rlyWxlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLoginManager.Login();
            }
        });
        // Returning true consumes the long press, so it does not also fire the WeChat login click.
        rlyWxlogin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        mTopBar.setVisibility(View.GONE);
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
        ToastUtil.showMessage(this, errorMsg);
    }

    @Override
    public void showLastUserAccountInfo(String account, String pwd) {
        etAccount.setText(account);
        // Selecting the prefilled account lets the user overwrite it by typing.
        etAccount.selectAll();
        etPwd.setText(pwd);
    }

    @Override
    protected void onLoadingCancel() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ALog.d("wexin:" + "onActivityResult");
        // Umeng's WeChat authorisation only completes when the result is forwarded here.
        wxLoginManager.WxOnActivityResult(requestCode, resultCode, data);
    }
}
