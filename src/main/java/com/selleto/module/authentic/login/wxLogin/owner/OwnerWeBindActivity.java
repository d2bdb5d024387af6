/*
 * Screen where a user who has authorised through WeChat either links that authorisation to an
 * existing account by typing an account and password, or asks for a new account built from the
 * WeChat profile. The launching intent carries the bind id, nickname and avatar URL under the
 * EXTRA_ keys. The presenter reads these and the typed fields back through the View getters. Both
 * buttons only forward to the presenter, which decides on toasts, the loading dialog, finishing
 * and navigation. The class is abstract, so a subclass supplies what it leaves open, such as
 * start2Main.
 */
package com.selleto.module.authentic.login.wxLogin.owner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.R;

public abstract class OwnerWeBindActivity extends BaseActivity implements OwnerWeBindContract.View {

    /**
     * Keys a caller must set on the launching intent; if the bind id is missing, the presenter
     * closes this screen.
     */
    public static final String EXTRA_WEBIND_ID = "EXTRA_WEBIND_ID";
    public static final String EXTRA_WEBIND_NICK_NAME = "EXTRA_WEBIND_NICK_NAME";
    public static final String EXTRA_WEBIND_HEAD_URL = "EXTRA_WEBIND_HEAD_URL";

    @Override
    public int getLayoutResId() {
        return R.layout.auth_activity_wx_bind;
    }

    Button btn_submit;
    EditText et_account;
    EditText et_pwd;
    ImageView iv_back;

    TextView tv_no_account;

    private OwnerWeBindContract.Presenter mPresenter;

    @Override
    public void initVariable() {
        mPresenter = new OwnerWeBindPresenter(this);
    }

    @Override
    public void initView() {
        btn_submit = (Button) findView(R.id.btn_submit);
        et_account = (EditText) findView(R.id.et_account);
        et_pwd = (EditText) findView(R.id.et_pwd);
        iv_back = (ImageView) findView(R.id.iv_back);
        // The views are looked up before initTitle because initTitle attaches the back listener to
        // iv_back, which would still be null otherwise.
        tv_no_account = (TextView) findView(R.id.tv_no_account);
        initTitle();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doBindWeChat();
            }
        });
        tv_no_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.autoCreateAccount();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The shared top bar is hidden; the layout's own back image closes the screen instead.
        mTopBar.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getAccount() {
        // Input is trimmed, so leading or trailing spaces never reach the bind request.
        return et_account.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return et_pwd.getText().toString().trim();
    }

    @Override
    public String getWeBindId() {
        return getIntent().getStringExtra(EXTRA_WEBIND_ID);
    }

    @Override
    public String getWeNickName() {
        return getIntent().getStringExtra(EXTRA_WEBIND_NICK_NAME);
    }

    @Override
    public String getWeHeadUrl() {
        return getIntent().getStringExtra(EXTRA_WEBIND_HEAD_URL);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }
}
