/*
 * Shows two list pages, shooting nodes and call nodes, in a pager driven by two tab labels.
 * initView runs initTitle, initTab and initPage in that order. Tab clicks and page changes keep
 * the selected tab, the top bar title and the top bar add button in step with the current page.
 * The add button opens the add dialog of whichever fragment owns the current page. Those fragments
 * are created in initPage, so the button's listener reads the fields only when it is clicked.
 */
package com.daltavia.app.modules.found.permission;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.fragment.ShootingNodeFragment;
import com.daltavia.app.modules.found.permission.fragment.TelephoneNodeFragment;

import java.util.ArrayList;
import java.util.List;

public class ModifyNoteActivty extends BaseActivity {
    /**
     * Indexed by pager position, so this order must match the fragment order added in initPage: 0
     * is shooting, 1 is call.
     */
    private static String[] titles = {"拍摄节点", "通话节点"};
    private String TAG = ModifyNoteActivty.class.getSimpleName();;

    TextView tv_tab_internal_evaluation;
    TextView tv_tab_owner_evaluation;
    NoScrollViewPager vp_main_evaluation;
    View tab_evaluation;
    //fragment
    TabViewHolder tabViewHolder;
    ShootingNodeFragment shootingNodeFragment ;
    TelephoneNodeFragment telephoneNodeFragment ;

    private int type;
    private CitySelectorFullNetPopup popupWindow;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_evaluation;
    }

    @Override
    public void initVariable() {
        tv_tab_internal_evaluation = (TextView) findView(R.id.tv_tab_internal_evaluation);
        tv_tab_owner_evaluation =  (TextView) findView(R.id.tv_tab_owner_evaluation);
        vp_main_evaluation =  (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);

        // Defaults to 0 when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        // initTab attaches listeners to views found in initVariable, and initPage sets the adapter
        // and fragments last.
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
        mTopBar.setText("子节点列表");
        // The first add button targets page 0, matching setCurrentItem(0) in initPage;
        // onPageSelected replaces it on later page changes.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                shootingNodeFragment.showAddNoteDialog() ;
            }
        });
    }

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's index in tvList is used as the page number, so tvList
                    // order must follow page order.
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
                // titles[position] assumes position stays within 0..1, the adapter's two pages.
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
                switch (position){
                    case 0:
                        // Clearing the right buttons before adding one keeps a single add button
                        // as pages change.
                        mTopBar.resetRightBtns();
                        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                shootingNodeFragment.showAddNoteDialog() ;
                            }
                        });
                        break ;
                    case 1:
                        mTopBar.resetRightBtns();
                        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                telephoneNodeFragment.showAddNoteDialog() ;
                            }
                        });
                        break ;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPage() {
        EvaluationPageAdapter pageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        shootingNodeFragment = new ShootingNodeFragment();
        telephoneNodeFragment = new TelephoneNodeFragment();
        pageAdapter.fragmentList.add(shootingNodeFragment);
        pageAdapter.fragmentList.add(telephoneNodeFragment);

        mTopBar.setText(titles[0]);
        vp_main_evaluation.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached when the other page is
        // shown.
        vp_main_evaluation.setOffscreenPageLimit(2);
        vp_main_evaluation.setCurrentItem(0, false);
    }

    /**
     * Pages come from the public fragmentList, which the caller fills before setAdapter. A null
     * list gives a count of 0.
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

    /**
     * Remembers the selected tab in currentIndex. It starts at 0, and the constructor marks the
     * first tab selected to match.
     */
    static class TabViewHolder {
        @BindView(R.id.tv_tab_internal_evaluation)
        TextView tv_tab_internal_evaluation;
        @BindView(R.id.tv_tab_owner_evaluation)
        TextView tv_tab_owner_evaluation;

        List<TextView> tvList = new ArrayList<>();
        int currentIndex = 0;

        TabViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);
            tv_tab_internal_evaluation.setText("拍摄节点");
            tv_tab_owner_evaluation.setText("通话节点");
            tv_tab_internal_evaluation.setSelected(true);
        }

        /**
         * Example: with currentIndex 0 and position 1, tab 0 is deselected, tab 1 is selected and
         * currentIndex becomes 1. Passing the current index deselects and then reselects the same
         * tab, so it stays selected.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }
}
