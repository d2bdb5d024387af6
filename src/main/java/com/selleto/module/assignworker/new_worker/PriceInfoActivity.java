/*
 * Detail screen for a price entry, whose only setup is the title bar: it shows fixed title text
 * and a right-hand label whose click handler does nothing.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.assignworkerlibrary.R;

public class PriceInfoActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.price_info;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        // The base title setup runs first, and the fixed title and right-hand label are set after
        // it.
        super.initTitle();
        mTopBar.setText("示例小区10001");
        mTopBar.setRightText("工价级别介绍", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {

            }
        });
    }
}
