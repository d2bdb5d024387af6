/*
 * Hosts three pages in a ViewPager with three tab labels kept in step both ways: a tab click moves
 * the pager, and a page change marks the matching tab selected. All pages share the one Bundle
 * read in initVariable as their arguments, and finish hands resuCode back as the result.
 */
package com.selleto.customer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.FPagerAdapter;
import com.selleto.customer.fragment.ImageFragment;
import com.selleto.customer.fragment.LFShenQiFragment;
import com.selleto.customer.fragment.VideoFragment;
import com.selleto.lib.common.component.BaseActivity;

/**
 * Measuring-room material of a customer: pictures, videos and the floor-plan tool, one page each.
 * Every page gets the "bundle" extra as its arguments. A page that uploaded something sets
 * resuCode (300), which goes back as the result so the caller reloads.
 */
public class LiangFangInfoActivity extends BaseActivity {

    /**
     * Stays 0 unless a page sets it, and 0 is RESULT_CANCELED.
     */
    public int resuCode;
    private Bundle bundle;
    private ViewPager vpPages;
    private TextView[] tabs;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_liangfang_info;
    }

    @Override
    public void initVariable() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    public void initView() {
        initTitle();
        mTopBar.setText("量房");
        vpPages = findView(R.id.vp_pages);
        tabs = new TextView[]{findView(R.id.tv_pic), findView(R.id.tv_video), findView(R.id.tv_shenqi)};
        FPagerAdapter pagerAdapter = new FPagerAdapter(getSupportFragmentManager());
        Fragment[] pages = {new ImageFragment(), new VideoFragment(), new LFShenQiFragment()};
        for (Fragment page : pages) {
            page.setArguments(bundle);
            pagerAdapter.fs.add(page);
        }
        vpPages.setAdapter(pagerAdapter);
        // Keeps all three pages alive, so switching pages does not destroy one or lose what it
        // loaded.
        vpPages.setOffscreenPageLimit(pages.length);
        vpPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpPages.setCurrentItem(index);
                }
            });
        }
        // onPageSelected does not fire for the first page shown, so the first tab is marked here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so it is attached however the screen closes, the
        // back key included.
        setResult(resuCode);
        super.finish();
    }
}
