/*
 * Hosts a swipe-locked pager with two pages, a row of four footer tab labels and a top bar whose
 * text follows the selected page. initView wires things in a set order: it looks up the views,
 * builds tvList in footer order so that a list index equals a page index, fills the adapter's
 * fragment list before attaching it to the pager, and registers a page listener. Tab clicks and
 * page selection both go through refreshFootTab, which marks one label selected, so the footer
 * highlight and the title stay in step with main_pager.
 */
package com.daltavia.app.modules.found.worker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class WorkerMainActivity extends BaseActivity {

    NoScrollViewPager main_pager;
    TextView tv_tab_main, tv_tab_customer,
            tv_tab_main_mywork, tv_tab_main_communicate, tv_communicate_num;
    /**
     * Footer labels in page order; refreshFootTab indexes into this list by page position, so the
     * add order in initView must match the adapter's page order.
     */
    private List<TextView> tvList;
    MainPagerAdapter pagerAdapter;
    OrderFragment orderFragment;
    AcceptTaskFragment acceptTaskFragment;
    /**
     * Page the pager showed just before the most recent tab click; it is only written in this
     * class.
     */
    private int lastViewPageIndex;
    /**
     * Top bar texts indexed by page position and read by onPageSelected.
     */
    private String[] titleArr = {"我的订单", "接任务", "我的结算", "我的"};


    @Override
    public int getLayoutResId() {
        return R.layout.activity_worker_main;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        main_pager = (NoScrollViewPager) findView(R.id.main_pager);

        tv_tab_main = (TextView) findView(R.id.tv_tab_main);
        tv_tab_customer = (TextView) findView(R.id.tv_tab_customer);
        tv_tab_main_mywork = (TextView) findView(R.id.tv_tab_main_mywork);
        tv_tab_main_communicate = (TextView) findView(R.id.tv_tab_main_communicate);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);

        tvList = new ArrayList<>();
        tvList.add(tv_tab_main);
        // The first tab starts out selected because the pager opens on page 0, and onPageSelected
        // does not fire for the initial page.
        tv_tab_main.setSelected(true);
        tvList.add(tv_tab_customer);
        tvList.add(tv_tab_main_mywork);
        tvList.add(tv_tab_main_communicate);

        //标题栏设置
        initTitle();

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        acceptTaskFragment = new AcceptTaskFragment();
        orderFragment = new OrderFragment();
        setSwipeBackEnable(false);

        initClickEvent();

        // Fragments are added before setAdapter so that getCount already reports 2 when the pager
        // first lays out; position 0 is orderFragment and position 1 is acceptTaskFragment.
        pagerAdapter.fs.add(orderFragment);
        pagerAdapter.fs.add(acceptTaskFragment);
        main_pager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so with two pages both fragments stay created.
        main_pager.setOffscreenPageLimit(1);
        main_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also runs after tab clicks, because setCurrentItem to a different page triggers
                // this callback. The switch copies titleArr[position] into the top bar, and a
                // position outside 0..3 leaves the title unchanged.
                refreshFootTab(position);
                switch (position) {
                    case 0:
                        mTopBar.setText(titleArr[0]);
                        break;
                    case 1:
                        mTopBar.setText(titleArr[1]);
                        break;
                    case 2:
                        mTopBar.setText(titleArr[2]);
                        break;
                    case 3:
                        mTopBar.setText(titleArr[3]);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    /**
     * Description:
     * 用于设置footTab
     */
    private void refreshFootTab(int x) {
        // Compares view ids, not references, so the label at index x becomes selected and every
        // other label is cleared; for example, x = 1 selects tv_tab_customer. x must be 0..3, or
        // tvList.get throws.
        for (TextView tv : tvList) {
            if (tv.getId() == tvList.get(x).getId()) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    private void initClickEvent() {
        tv_tab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler records the current page, moves the pager and then refreshes the
                // footer directly, so the highlight updates even when the pager fires no
                // onPageSelected, such as when that page is already showing.
                lastViewPageIndex = main_pager.getCurrentItem();
                main_pager.setCurrentItem(0);
                refreshFootTab(0);
            }
        });
        tv_tab_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastViewPageIndex = main_pager.getCurrentItem();
                main_pager.setCurrentItem(1);
                refreshFootTab(1);
            }
        });
        tv_tab_main_mywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastViewPageIndex = main_pager.getCurrentItem();
                main_pager.setCurrentItem(2);
                refreshFootTab(2);
            }
        });
        tv_tab_main_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastViewPageIndex = main_pager.getCurrentItem();
                main_pager.setCurrentItem(3);
                refreshFootTab(3);
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; its pages come from the public fs list,
     * which callers fill before attaching the adapter.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> fs = new ArrayList<Fragment>();

        @Override
        public Fragment getItem(int arg0) {
            // The position maps straight onto fs. FragmentPagerAdapter asks for an item only when
            // it has no cached fragment for that position, so later edits to fs do not reach pages
            // already created.
            return fs != null ? fs.get(arg0) : null;
        }

        @Override
        public int getCount() {
            return fs != null ? fs.size() : 0;
        }

    }
}
