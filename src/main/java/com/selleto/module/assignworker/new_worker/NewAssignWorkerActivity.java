/*
 * Shows one work site as two pages, a NodeFragment and a PriceFragment, in a pager switched by two
 * tab text views. initVariable reads the site id and name from the launching intent and finds the
 * views. initView then sets the title and member button, wires the tabs and fills the pager. Tab
 * clicks move the pager and update the highlight. Page selection updates the highlight, the title
 * and the right-hand buttons, so tabs, titles and pages stay aligned by index.
 */
package com.selleto.module.assignworker.new_worker;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.assignworkerlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class NewAssignWorkerActivity extends BaseActivity {

    /**
     * onPageSelected indexes these titles by pager position: 0 is the node page and 1 the price
     * page, the same order as the tabs and fragments.
     */
    private static String[] titles = {"节点拍摄", "工价结算"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_assign_worker;
    }

    @Override
    public void initVariable() {
        // The site id arrives as an int extra and is kept as a string; with no JJId extra it
        // becomes "0".
        JJid = "" + getIntent().getIntExtra("JJId", 0);
        JJName = getIntent().getStringExtra("JJName");
        // initTitle, initTab and initPage all use these views and the two ids, so initView has to
        // run after this method.
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);

    }

    @Override
    public void initView() {

        // initTitle sets JJName as the title. Once a page is selected, the title switches to that
        // page's entry in titles.
        initTitle();
        initTab();
        initPage();
    }

    @Override
    public void initData() {

    }

    private String JJid;
    private String JJName;
    NoScrollViewPager vp_main_evaluation;
    View tab_evaluation;
    TabViewHolder tabViewHolder;
    NodeFragment nodeFragment;
    PriceFragment priceFragment;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(JJName);
        // Opens NewWokerListActivity for this site, passing the id as the string extra jjid and
        // no_jiedian set to 1.
        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAssignWorkerActivity.this, NewWokerListActivity.class);
                intent.putExtra("no_jiedian", 1);
                intent.putExtra("jjid", JJid);
                startActivity(intent);
            }
        });
    }

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        final int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's index in tvList is the page index, because tvList holds
                    // the tabs in page order.
                    final int position = tabViewHolder.tvList.indexOf(v);
                    vp_main_evaluation.setCurrentItem(position);
                    tabViewHolder.setSelected(position);
                }
            });
        }
        vp_main_evaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ALog.e("onPageScrolled---");
            }

            @Override
            public void onPageSelected(int position) {
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
                // Page 0 clears the right buttons before re-adding the member button, so switching
                // back and forth does not pile up duplicates. Page 1 leaves whatever buttons are
                // already shown.
                switch (position){
                    case 0:
                        mTopBar.resetRightBtns();
                        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NewAssignWorkerActivity.this, NewWokerListActivity.class);
                                intent.putExtra("no_jiedian", 1);
                                intent.putExtra("jjid", JJid);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        break;
                    case 2:
                        mTopBar.resetRightBtns();
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ALog.e("onPageScrollStateChanged---");
            }
        });
    }

    private void initPage() {
        EvaluationPageAdapter pageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        nodeFragment = NodeFragment.newInstance(JJid,JJName);
        priceFragment = new PriceFragment();
        // The fragments are added in tab order, node then price, so tab index, titles index and
        // page index agree.
        pageAdapter.fragmentList.add(nodeFragment);
        pageAdapter.fragmentList.add(priceFragment);
        vp_main_evaluation.setAdapter(pageAdapter);
        // With a limit of 1 and only two pages, the neighbouring page is kept alive, so both
        // fragments stay in place while switching.
        vp_main_evaluation.setOffscreenPageLimit(1);
        vp_main_evaluation.setCurrentItem(0, false);
    }

    /**
     * Serves pages straight from fragmentList, which the caller fills before setAdapter; getCount
     * follows the list's size.
     */
    public static class EvaluationPageAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragmentList = new ArrayList<>();

        public EvaluationPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

    }

    static class TabViewHolder {
        List<TextView> tvList = new ArrayList<>();
        /**
         * Starts at 0 to match the first tab, which the constructor marks as selected.
         */
        int currentIndex = 0;

        TextView tv_tab_internal_evaluation;
        TextView tv_tab_owner_evaluation;

        /**
         * After ButterKnife.bind, the two tabs are looked up by id and added in page order, so
         * each tab's list index equals the page it shows.
         */
        TabViewHolder(View view) {
            ButterKnife.bind(this, view);
            tv_tab_internal_evaluation = (TextView) view.findViewById(R.id.tv_tab_internal_evaluation);
            tv_tab_owner_evaluation = (TextView) view.findViewById(R.id.tv_tab_owner_evaluation);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);

            tv_tab_internal_evaluation.setText("节点拍摄");
            tv_tab_owner_evaluation.setText("工价结算");

            tv_tab_internal_evaluation.setSelected(true);
        }

        /**
         * Clears the tab at currentIndex, selects the tab at position and records the new index.
         * For example, from 0 with position 1, tab 0 is cleared, tab 1 is selected and
         * currentIndex becomes 1. A position outside 0..1 throws from tvList.get.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }
}
