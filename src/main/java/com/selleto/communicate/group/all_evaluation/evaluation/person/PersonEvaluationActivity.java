/*
 * Shows two evaluation fragments in a pager under a two-tab header, with the top bar title
 * following the page. initView finds the views, sets the first title, then wires the tabs and then
 * the pages. Tab clicks move the pager, and each page change updates the title and the tab
 * highlight. Index i must mean the same page in titles, the tab list and the adapter's fragment
 * list, so all three keep the internal-then-owner order.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.StartInternalEvaluation;
import com.selleto.communicate.group.all_evaluation.evaluation.internal.InternalEvaluationFragment;
import com.selleto.communicate.group.all_evaluation.evaluation.owner.OwnerEvaluationFragment;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PersonEvaluationActivity extends BaseActivity implements StartInternalEvaluation {
    NoScrollViewPager vp_main_evaluation;
    View tab_evaluation;
    TabViewHolder tabViewHolder;
    InternalEvaluationFragment internalEvaluationFragment;
    OwnerEvaluationFragment ownerEvaluationFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_evaluation;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);
        initTitle();
        initTab();
        initPage();
    }

    @Override
    public void initData() {

    }

    /**
     * One top-bar title per page, indexed by pager position.
     */
    private static String[] titles = {"内部评价", "业主评价"};

    @Override
    protected void initTitle() {
        super.initTitle();
        // Runs after the base setup so it can replace the bar text with the title of page 0, the
        // page initPage opens on.
        mTopBar.setText(titles[0]);
    }

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's index in tvList is its page number, so clicking the second tab
                    // moves the pager to page 1 and highlights tab 1.
                    int position = tabViewHolder.tvList.indexOf(v);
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
                // titles holds two entries, matching the two pages the adapter supplies.
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ALog.e("onPageScrollStateChanged---");
            }
        });
    }

    private void initPage() {
        // The fragments are added to the adapter's list before setAdapter, because getCount reads
        // the list size when the pager asks.
        EvaluationPageAdapter pageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        internalEvaluationFragment = new InternalEvaluationFragment();
        ownerEvaluationFragment = new OwnerEvaluationFragment();
        pageAdapter.fragmentList.add(internalEvaluationFragment);
        pageAdapter.fragmentList.add(ownerEvaluationFragment);
        vp_main_evaluation.setAdapter(pageAdapter);
        // With only two pages, a limit of 1 keeps both fragments attached while the other is
        // showing.
        vp_main_evaluation.setOffscreenPageLimit(1);
        vp_main_evaluation.setCurrentItem(0, false);
    }

    @Override
    public void startPersonEvaluationActivity() {

    }

    @Override
    public void startStandardPersonActivity(String startDate, String endDate) {

    }

    @Override
    public void startInternalEvaluation(int PhotosFolderId, boolean isShowButton, int evaluationUserId, int jjId) {
        toECInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId,jjId);
    }

    public void toECInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId,int jjid) {
    }

    /**
     * Holds the two tab labels in tvList, in page order, and remembers which one is highlighted.
     */
    static class TabViewHolder {
        TextView tv_tab_internal_evaluation;
        TextView tv_tab_owner_evaluation;

        List<TextView> tvList = new ArrayList<>();
        /**
         * Must match the tab marked selected in the constructor, so the first setSelected call
         * clears the right tab.
         */
        int currentIndex = 0;

        TabViewHolder(View view) {
            ButterKnife.bind(this, view);
            tv_tab_internal_evaluation = (TextView) view.findViewById(R.id.tv_tab_internal_evaluation);
            tv_tab_owner_evaluation = (TextView) view.findViewById(R.id.tv_tab_owner_evaluation);

            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);

            tv_tab_internal_evaluation.setSelected(true);
        }

        /**
         * Clears the old tab before marking the new one, so only one tab stays highlighted. From 0
         * to 1, tab 0 is cleared, tab 1 is set and currentIndex becomes 1. Calling it again with
         * the same position leaves that tab selected. A position outside 0..1 throws.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }

    /**
     * Serves the fragments that the caller puts in fragmentList, in list order.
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
}
