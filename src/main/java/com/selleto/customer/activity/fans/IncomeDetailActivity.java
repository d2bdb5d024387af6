/*
 * Shows two income lists for one user in a NoScrollViewPager, switched by two text tabs.
 * initVariable reads userId from the launching intent, and initView looks up the views and calls
 * initPage, which builds one IncomeDetailFragment per endpoint for that userId. A tab tap calls
 * swichTagView, which moves the highlight and then the pager to the same index, so tab order and
 * page order must match.
 */
package com.selleto.customer.activity.fans;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.FPagerAdapter;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.module.api.API;

public class IncomeDetailActivity extends BaseWhiteActivity {


    NoScrollViewPager vpFound;
    ImageView ivMyIncome;
    TextView tvMyIncome;
    ImageView ivLianmengIncome;
    TextView tvLianmengIncome;

    /**
     * Last index passed to swichTagView; starts at 0, and the tabs only pass 0 or 1.
     */
    private int swichTagType = 0;
    private String userId;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initVariable() {
        // Passed to both fragments as it stands, so it is null when the intent carries no "userId"
        // extra.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initView() {
        initTitle();
        vpFound = (NoScrollViewPager) findView(R.id.vp_found);
        tvMyIncome = (TextView) findViewById(R.id.tv_my_income);
        ivMyIncome = (ImageView) findViewById(R.id.iv_my_income);
        tvLianmengIncome = (TextView) findViewById(R.id.tv_lianmeng_income);
        ivLianmengIncome = (ImageView) findViewById(R.id.iv_lianmeng_income);
        initPage();
        tvMyIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichTagView(0);
            }
        });
        tvLianmengIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swichTagView(1);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("收入明细");
    }

    private void initPage() {
        FPagerAdapter pagerAdapter = new FPagerAdapter(getSupportFragmentManager());

        // The order of adds fixes the tab mapping: index 0 is the FANSREWARD_ADDFANSREWARD list
        // and index 1 is the FANSUNION_GETFANSBUSINESSDETAILED list.
        pagerAdapter.fs.add(new IncomeDetailFragment(API.FANSREWARD_ADDFANSREWARD,userId));
        pagerAdapter.fs.add(new IncomeDetailFragment(API.FANSUNION_GETFANSBUSINESSDETAILED,userId));

        vpFound.setAdapter(pagerAdapter);
        // With two pages and a limit of 2, both fragments stay attached once created, so switching
        // tabs does not rebuild the other list.
        vpFound.setOffscreenPageLimit(2);
        vpFound.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        vpFound.setCurrentItem(0);
    }

    /**
     * Any value other than 1 gets the first tab's highlight, but the same value still goes to
     * setCurrentItem, so the two only match for 0 and 1.
     */
    private void swichTagView(int swichTagType) {
        this.swichTagType = swichTagType;
        if (swichTagType == 1) {
            ivMyIncome.setVisibility(View.GONE);
            ivLianmengIncome.setVisibility(View.VISIBLE);
            tvLianmengIncome.setSelected(true);
            tvMyIncome.setSelected(false);
        } else {
            ivMyIncome.setVisibility(View.VISIBLE);
            ivLianmengIncome.setVisibility(View.GONE);
            tvLianmengIncome.setSelected(false);
            tvMyIncome.setSelected(true);
        }
        vpFound.setCurrentItem(swichTagType);
    }
}
