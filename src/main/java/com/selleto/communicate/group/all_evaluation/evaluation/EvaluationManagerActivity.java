/*
 * Shows three evaluation pages in a pager and keeps a row of three tab labels and the top bar
 * title matched to the selected page. initView uses the pager and tab views that initVariable
 * finds, so initVariable has to run first. A tab click moves the pager and marks that tab. The
 * pager's page-change listener marks the tab again and sets the title from titles by position. The
 * activity also implements StartInternalEvaluation, which the internal page gets through onAttach
 * and calls when it needs to start another screen.
 */
package com.selleto.communicate.group.all_evaluation.evaluation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.StartInternalEvaluation;
import com.selleto.communicate.group.all_evaluation.evaluation.internal.InternalEvaluationFragment;
import com.selleto.communicate.group.all_evaluation.evaluation.owner.OwnerEvaluationFragment;
import com.selleto.communicate.group.all_evaluation.evaluation.score_ranking.ScoreRankingFragment;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class EvaluationManagerActivity extends BaseActivity implements StartInternalEvaluation {
    NoScrollViewPager vp_main_evaluation;
    View tab_evaluation;
    TabViewHolder tabViewHolder;
    InternalEvaluationFragment internalEvaluationFragment;
    ScoreRankingFragment scoreRankingFragment;
    OwnerEvaluationFragment ownerEvaluationFragment;
    /**
     * onPageSelected reads this array by pager position, so its order must match the fragment
     * order in initPage and the label order in TabViewHolder; e.g. position 1 shows the second
     * title.
     */
    private static String[] titles = {"内部评价", "评分排名", "业主评价"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluation_managerment;
    }

    @Override
    public void initVariable() {
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);
    }

    @Override
    public void initView() {
        // initTab adds the page-change listener before initPage picks the starting page, so when
        // the start page is 1, onPageSelected runs and sets the tab and title for it.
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
        mTopBar.setText("评价管理");
    }

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        // Each of the three labels gets its own click listener, and every listener finds its
        // position at click time.
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the label's index in tvList, so tvList order must match the
                    // pager's fragment order.
                    int position = tabViewHolder.tvList.indexOf(view);
                    vp_main_evaluation.setCurrentItem(position);
                    // onPageSelected calls setSelected again with the same position; this does no
                    // harm, because the second call clears and then sets the same label.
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
                switch (position) {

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
        internalEvaluationFragment = new InternalEvaluationFragment();
        scoreRankingFragment = new ScoreRankingFragment();
        ownerEvaluationFragment = new OwnerEvaluationFragment();
        pageAdapter.fragmentList.add(internalEvaluationFragment);
        pageAdapter.fragmentList.add(scoreRankingFragment);
        pageAdapter.fragmentList.add(ownerEvaluationFragment);
        vp_main_evaluation.setAdapter(pageAdapter);
        // With three pages, a limit of 2 keeps every other page within reach from any position, so
        // switching pages does not recreate their views.
        vp_main_evaluation.setOffscreenPageLimit(2);
        // The "from" extra picks the start page: 1 opens index 1, and any other value, or a
        // missing extra (default 0), opens index 0; false skips the scroll animation.
        if (getIntent().getIntExtra("from", 0) == 1) {
            vp_main_evaluation.setCurrentItem(1, false);
        } else {
            vp_main_evaluation.setCurrentItem(0, false);
        }

    }


    /**
     * currentIndex starts at 0 to match the first label, which the constructor marks selected.
     * setSelected relies on currentIndex always naming the one selected label.
     */
    static class TabViewHolder {
        TextView tv_tab_internal_evaluation;
        TextView tv_tab_score_ranking;
        TextView tv_tab_owner_evaluation;
        List<TextView> tvList = new ArrayList<>();
        int currentIndex = 0;

        TabViewHolder(View view) {
            tv_tab_internal_evaluation = (TextView) view.findViewById(R.id.tv_tab_internal_evaluation);
            tv_tab_score_ranking = (TextView) view.findViewById(R.id.tv_tab_score_ranking);
            tv_tab_owner_evaluation = (TextView) view.findViewById(R.id.tv_tab_owner_evaluation);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_score_ranking);
            tvList.add(tv_tab_owner_evaluation);
            tv_tab_internal_evaluation.setSelected(true);
        }

        /**
         * Only the tracked label is cleared, not all of them. E.g. going from 0 to 2 unselects
         * label 0, selects label 2 and stores 2. position must be 0 to 2.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }

    /**
     * fragmentList is filled by initPage before setAdapter, and getCount reports its size, so the
     * pager sees all three pages from the start.
     */
    public static class EvaluationPageAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList = new ArrayList<>();

        public EvaluationPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int i) {
            return fragmentList == null ? null : fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * InternalEvaluationFragment calls these through the interface it keeps from onAttach; each
     * one passes its arguments unchanged to the matching public to* method.
     */
    @Override
    public void startInternalEvaluation(int PhotosFolderId, boolean isShowButton, int evaluationUserId,int jjId) {
        toECInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId,jjId);
    }

    @Override
    public void startStandardPersonActivity(String beginDate,String endDate) {
        toStandardPersonActivity(beginDate,endDate);
    }

    @Override
    public void startPersonEvaluationActivity() {
        toPersonEvaluationActivity();
    }

    public void toECInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId,int jjId) {
    }

    public void toStandardPersonActivity(String beginDate,String endDate){
    }

    public void toPersonEvaluationActivity(){
    }
}
