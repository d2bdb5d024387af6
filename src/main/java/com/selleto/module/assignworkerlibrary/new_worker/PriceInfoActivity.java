/*
 * Detail screen for a price entry that only sets up its title bar: initView calls initTitle, which
 * sets a fixed title text and a right-hand text on mTopBar.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.videoworksitelibrary.R;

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
        // The base initTitle runs before the texts are set, so the values below are the ones left
        // on the bar.
        super.initTitle();
        mTopBar.setText("和谐花苑12304");
        mTopBar.setRightText("工价级别介绍", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
            }
        });


    }
}
