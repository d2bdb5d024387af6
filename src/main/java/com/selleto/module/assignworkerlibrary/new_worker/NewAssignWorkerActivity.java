/*
 * Shows one job site's screen as two pages, a NodeFragment and a PriceFragment, in a swipe-locked
 * ViewPager under custom tab labels. initView builds the title bar, then the tabs, then the pages.
 * The tab clicks and the page listener keep the selected tab, the title and the right-hand button
 * in step. The button opens NewWokerListActivity with the jjid.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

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
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class NewAssignWorkerActivity extends BaseActivity {
    View tab_evaluation;
    NoScrollViewPager vp_main_evaluation;

    /**
     * Indexed by page position in onPageSelected. Its two entries line up with the two pages.
     */
    private static String[] titles = {"节点拍摄", "工价结算"};
    TabViewHolder tabViewHolder;
    private String JJid;
    private String JJName;

    NodeFragment nodeFragment;
    PriceFragment priceFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_assign_worker;
    }

    @Override
    public void initVariable() {
        // The id arrives as an int extra and is kept as a string. A missing extra gives "0".
        JJid = getIntent().getIntExtra("JJId", 0) + "";
        JJName = getIntent().getStringExtra("JJName");
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);
    }

    @Override
    public void initView() {
        initTitle();
        initTab();
        initPage();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The bar first shows JJName. The first page change replaces it with a titles entry.
        mTopBar.setText(JJName);
        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewAssignWorkerActivity.this, NewWokerListActivity.class);
                // Sent as a String extra named "jjid", not as the int the extra was read from.
                intent.putExtra("jjid", JJid);
                startActivity(intent);

            }
        });
    }

    /**
     * The order of tvList defines each tab's index, which must match the page order in initPage.
     */
    static class TabViewHolder {
        TextView tv_tab_internal_evaluation;
        TextView tv_tab_owner_evaluation;

        List<TextView> tvList = new ArrayList<>();
        /**
         * Starts at 0 to match the first label being selected in the constructor.
         */
        int currentIndex = 0;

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
         * Clears the old tab, then marks the new one. Moving from 0 to 1 unselects the first
         * label, selects the second and stores 1.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; ++i) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the clicked label back to its index, which is also its page position.
                    int position = tabViewHolder.tvList.indexOf(v);
                    vp_main_evaluation.setCurrentItem(position);
                    // If onPageSelected also runs for this position, setSelected clears and
                    // reselects the same label, so it stays selected.
                    tabViewHolder.setSelected(position);
                }
            });
        }

        vp_main_evaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                ALog.e("onPageScrolled---");
            }

            @Override
            public void onPageSelected(int position) {
                // Replaces the job name in the top bar with the page's title.
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
                switch (position) {
                    case 0:
                        // Clearing first keeps returns to page 0 from stacking extra buttons.
                        mTopBar.resetRightBtns();
                        mTopBar.addRightBtn(R.mipmap.common_btn_member_normal, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(NewAssignWorkerActivity.this, NewWokerListActivity.class);
                                intent.putExtra("jjid", JJid);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        mTopBar.resetRightBtns();

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                ALog.e("onPageScrollStateChanged---");
            }
        });
    }

    private void initPage() {
        EvaluationPageAdapter evaluationPageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        // Only the node page gets the jjid and name. The price page is created without arguments.
        nodeFragment = NodeFragment.newInstance(JJid, JJName);
        priceFragment = new PriceFragment();

        // Adding order sets the page order, which must match tvList and titles.
        evaluationPageAdapter.fragmentList.add(nodeFragment);
        evaluationPageAdapter.fragmentList.add(priceFragment);
        vp_main_evaluation.setAdapter(evaluationPageAdapter);
        // With two pages, a limit of 1 keeps both fragments alive.
        vp_main_evaluation.setOffscreenPageLimit(1);
        // false jumps straight to the first page without a scroll animation.
        vp_main_evaluation.setCurrentItem(0, false);
    }

    public static class EvaluationPageAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList = new ArrayList<>();

        public EvaluationPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The list is created at construction. Positions come from getCount, so get stays
            // within range.
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }


}
