/*
 * Hosts two pages in a ViewPager, MyShotFragment given the ID extra and TeammateShotFragment, and
 * keeps a bottom RadioGroup and the top bar in step with the current page. Page swipes and radio
 * checks both end in switchTab, which sets the title and checks the matching button. initVariable
 * must run before initView, because initView reads the id and the view references that
 * initVariable fills in.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selleto.customer.fragment.MyShotFragment;
import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.fragments.TeammateShotFragment;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryMaterialAcceptanceActivity extends BaseActivity {
    ViewPager vpContent;
    RadioGroup rgBottom;
    RadioButton rb_mine_check;
    RadioButton rb_teammate_check;
    private TeammateShotFragment teammateShotFragment;
    private MyShotFragment myShotFragment;
    private List<Fragment> fragments;
    private int id;
    private CustomerMaterialAcceptancePageFragmentAdapter customerMaterialAcceptancePageFragmentAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_customermaterialacceptance;
    }

    @Override
    public void initVariable() {
        vpContent = (ViewPager) findView(R.id.vp_content);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom);
        rb_mine_check = (RadioButton) findView(R.id.rb_mine_check);
        rb_teammate_check = (RadioButton) findView(R.id.rb_teammate_check);
        // Defaults to 0 when the intent carries no ID extra.
        id = getIntent().getIntExtra("ID", 0);
    }

    public int getId() {
        return id;
    }

    @Override
    public void initView() {
        initTitle();
        // List order fixes the page indexes: 0 is the user's own shots and 1 is the teammate's,
        // matching switchTab and the radio mapping below.
        fragments = new ArrayList<>();
        myShotFragment = new MyShotFragment();
        // the fragment reads the customer id from its arguments
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        myShotFragment.setArguments(bundle);
        fragments.add(myShotFragment);
        teammateShotFragment = new TeammateShotFragment();
        fragments.add(teammateShotFragment);
        customerMaterialAcceptancePageFragmentAdapter = new CustomerMaterialAcceptancePageFragmentAdapter(getSupportFragmentManager(), fragments, this);
        vpContent.setAdapter(customerMaterialAcceptancePageFragmentAdapter);
        // With a limit of 1 and only two pages, both fragments stay alive while either one is
        // shown.
        vpContent.setOffscreenPageLimit(1);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });
        if (rgBottom != null) {
            rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Unknown ids fall back to page 0.
                    int whitch = 0;
                    if (checkedId == R.id.rb_mine_check) {
                        whitch = 0;
                    } else if (checkedId == R.id.rb_teammate_check) {
                        whitch = 1;
                    }
                    vpContent.setCurrentItem(whitch, true);
                    switchTab(whitch);
                }
            });
        }
    }

    /**
     * Indexes other than 0 and 1 change nothing. Because both the page listener and the radio
     * listener end here, the title stays correct whichever control the user touches.
     */
    public void switchTab(int which) {
        switch (which) {
            case 0:
                //我的拍摄
                mTopBar.setText("我的拍摄");
                rgBottom.check(R.id.rb_mine_check);
                break;
            case 1:
                //队友拍摄
                mTopBar.setText("队友拍摄");
                rgBottom.check(R.id.rb_teammate_check);
                break;
        }
    }

    /**
     * Left empty; the pages receive their input when they are created in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Adds no behaviour of its own; all paging comes from BaseFragmentPagerAdapter with the list
     * built in initView.
     */
    public class CustomerMaterialAcceptancePageFragmentAdapter extends BaseFragmentPagerAdapter {

        public CustomerMaterialAcceptancePageFragmentAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
            super(fm, fragments, context);
        }

    }

}
