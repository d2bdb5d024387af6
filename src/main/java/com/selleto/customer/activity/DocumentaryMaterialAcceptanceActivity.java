/*
 * Shows two swipeable pages of shot material for one record, one built by MyShotFragment and one
 * by TeammateShotFragment, with a bottom RadioGroup and the top bar title kept in step with the
 * visible page. initVariable reads the ID, img_key and jiedian_ID extras into fields that initView
 * then uses, so it must run first. Both fragments get the same arguments Bundle. Page swipes and
 * radio checks both end in switchTab. The top bar buttons open DocumentaryActivity or
 * DocumentaryMaterialAllActivity for the same record.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selleto.chezi008.cz_style_lib.view.MsgBar;
import com.selleto.customer.R;
import com.selleto.customer.fragment.MyShotFragment;
import com.selleto.customer.fragment.TeammateShotFragment;
import com.selleto.lib.common.adapter.BaseFragmentPagerAdapter;
import com.selleto.lib.common.component.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description:客户验收
 */
public class DocumentaryMaterialAcceptanceActivity extends BaseActivity {

    private int documentaryId;
    /*节点id*/
    private String jiedianID;
    private int imgType;

    /**
     * 显示内容
     */
    ViewPager vpContent;

    /**
     * 下栏Rbtn
     */
    RadioGroup rgBottom;
    RadioButton rb_mine_check;
    RadioButton rb_teammate_check;
    private MyShotFragment myShotFragment;
    private TeammateShotFragment teammateShotFragment;

    private List<Fragment> fragments;
    private CustomerMaterialAcceptancePageFragmentAdapter customerMaterialAcceptancePageFragmentAdapter;

    private MsgBar msgBar;
    @Override
    public int getLayoutResId() {
        return R.layout.ac_customermaterialacceptance;
    }

    @Override
    public void initVariable() {
        // Missing extras fall back to 0 for the two ints and to null for jiedian_ID.
        documentaryId = getIntent().getIntExtra("ID", 0);
        imgType = getIntent().getIntExtra("img_key",0);
        jiedianID = getIntent().getStringExtra("jiedian_ID");
    }

    /**
     * Returns the ID extra as read in initVariable, 0 when it was absent.
     */
    public int getId(){
        return documentaryId;
    }
    public String getJiedianID(){
        return jiedianID;
    }

    @Override
    public void initView() {
        vpContent = (ViewPager) findView(R.id.vp_content);
        rgBottom = (RadioGroup) findView(R.id.rg_bottom);
        rb_mine_check = (RadioButton) findView(R.id.rb_mine_check);
        rb_teammate_check = (RadioButton) findView(R.id.rb_teammate_check);
        initTitle();

        msgBar = new MsgBar(this);
        mTopBar.addRightView(msgBar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, DocumentaryActivity.class);
                // The id goes over as a String, e.g. 42 becomes "42", under the key
                // "documentaryId" rather than the "ID" int this activity reads.
                intent1.putExtra("documentaryId",""+documentaryId);
                startActivity(intent1);
            }
        });
        mTopBar.addRightBtn(R.mipmap.cz_icon_box, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DocumentaryMaterialAllActivity.class);
                // Forwards img_key and ID under the same keys, so DocumentaryMaterialAllActivity
                // reads them back unchanged.
                intent.putExtra("img_key",imgType);
                intent.putExtra("ID",documentaryId);
                startActivity(intent);
            }
        });

        fragments = new ArrayList<Fragment>();
        // Built after initVariable, so it carries the record id and jiedianID; the same instance
        // is set on both fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("ID",documentaryId);
        bundle.putString("jiedian_ID",jiedianID);
        myShotFragment = new MyShotFragment();
        myShotFragment.setArguments(bundle);
        // List order fixes page positions: MyShotFragment is page 0 and TeammateShotFragment is
        // page 1, which switchTab and the radio listener both assume.
        fragments.add(myShotFragment);
        teammateShotFragment = new TeammateShotFragment();
        teammateShotFragment.setArguments(bundle);
        fragments.add(teammateShotFragment);

        customerMaterialAcceptancePageFragmentAdapter = new CustomerMaterialAcceptancePageFragmentAdapter(getSupportFragmentManager(), fragments, this);
        vpContent.setAdapter(customerMaterialAcceptancePageFragmentAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        vpContent.setOffscreenPageLimit(1);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });

        /**
         * 下栏
         */
        if (rgBottom != null) {
            rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than the two buttons falls through to page 0.
                    int whitch = 0;
                    if (checkedId == R.id.rb_mine_check) {
                        whitch = 0;
                    } else if (checkedId == R.id.rb_teammate_check) {
                        whitch = 1;
                    }
                    vpContent.setCurrentItem(whitch, true);
                    // The loop this could start ends at once: setCurrentItem on the page already
                    // shown fires no onPageSelected, and check on an already checked id does
                    // nothing, so switchTab is not re-entered.
                    switchTab(whitch);
                }
            });
        }

    }

    /**
     * Sets the title and checks the matching button for page 0 or 1; any other value changes
     * nothing.
     */
    public void switchTab(int which) {
        switch (which) {
            case 0:
                mTopBar.setText("我的拍摄");
                rgBottom.check(R.id.rb_mine_check);
                break;
            case 1:
                mTopBar.setText("队友拍摄");
                rgBottom.check(R.id.rb_teammate_check);
                break;
        }
    }

    @Override
    public void initData() {

    }

    public class CustomerMaterialAcceptancePageFragmentAdapter extends BaseFragmentPagerAdapter {



        public CustomerMaterialAcceptancePageFragmentAdapter(FragmentManager fm, List<Fragment> mDatas, Context mcContext) {
            super(fm, mDatas, mcContext);
        }

    }
}
