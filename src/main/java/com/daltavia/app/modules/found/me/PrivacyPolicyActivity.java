/*
 * Shows a fixed privacy policy layout under a top bar titled in Chinese, whose left button leads
 * back.
 */
package com.daltavia.app.modules.found.me;

import android.os.Bundle;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;

public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        // mTopBar, used below, is inherited and is not declared in this class.
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        mTopBar.setText("隐私政策");
        mTopBar.showLeftBtn();
        // The handler calls onBackPressed, so leaving through this button behaves like the system
        // back key.
        mTopBar.setLeftBtn(0, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

    }

    @Override
    public void initData() {

    }
}
