/*
 * Copies list filter values from the launching Intent into public fields and hosts an
 * ECWorksiteFragment in R.id.content. From initVariable until onDestroy, the instance is published
 * through the static newIntencent, so other code can read these filters while the screen exists.
 * The fragment is created with IS_SHOW_BELL set to false.
 */
package com.daltavia.app.modules.found.worksite_data;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selleto.lib.common.component.BaseActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.worksite.ECWorksiteFragment;

public class ConstructionListActivity extends BaseActivity {

    /**
     * 年
     */
    public String year;
    /**
     * 月
     */
    public String month;
    /**
     * 省ID
     */
    public String provinceId;
    /**
     * 市ID
     */
    public String cityId;
    /**
     * 组ID
     */
    public String zuid;
    /**
     * 门店ID
     */
    public String mdId;
    /**
     * 统计项数据下标
     */
    public String StatisticsKey;
    /**
     * 开始日期
     */
    public String startDate;
    /**
     * 结束日期
     */
    public String endDate;
    /**
     * 统计类目数据下标
     */
    public int jumpJJid;
    /**
     * 能够静态调用Activity
     */
    public static ConstructionListActivity newIntencent;
    /**
     * Kept across initData calls so that a second call reuses the same instance.
     */
    private ECWorksiteFragment myWorksiteFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.constructionlist;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static on destroy stops a finished activity from staying reachable through
        // it; readers must therefore expect null.
        newIntencent = null;
    }

    @Override
    public void initVariable() {
        // Published before the extras are read, so a reader that runs between this line and the
        // end of the method can see fields that are still unset.
        newIntencent = this;

        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
        zuid = getIntent().getStringExtra("zuid");
        mdId = getIntent().getStringExtra("mdId");
        StatisticsKey = getIntent().getStringExtra("StatisticsKey");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // A missing jumpJJid defaults to 0, while any missing String extra leaves its field null.
        jumpJJid = getIntent().getIntExtra("jumpJJid", 0);
    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工地列表");
    }

    @Override
    public void initData() {
        // The bell flag is set only when the fragment is first built; a reused instance keeps its
        // earlier arguments.
        if (myWorksiteFragment == null) {
            myWorksiteFragment = new ECWorksiteFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SHOW_BELL", false);
            myWorksiteFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit() is asynchronous, so the fragment attaches after initData returns, not during
        // it.
        fragmentTransaction.add(R.id.content, myWorksiteFragment)
                .show(myWorksiteFragment)
                .commit();
    }
}
