/*
 * Shows the registration user agreement. Its content comes entirely from the layout, because the
 * variable and data steps do nothing, and the top bar only adds a title and a back button.
 */
package com.daltavia.app.modules.found.me;

import android.os.Bundle;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;

/**
 * 功能描述：注册用户协议
 */
public class UserAgreementActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        mTopBar.setText("用户协议");
        mTopBar.showLeftBtn();
        // The left button calls onBackPressed, so it behaves the same as the system back key.
        mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                UserAgreementActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
    }
}
