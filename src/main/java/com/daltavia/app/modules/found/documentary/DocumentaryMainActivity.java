/*
 * Two-page screen: page 0 holds a RankingFragment and page 1 a MonthlyStatisticsFragment inside a
 * NoScrollViewPager, switched by custom tab TextViews. initView builds the title, then the tabs
 * and page listener, then the pages. Each page change updates the top bar title, the highlighted
 * tab and the right-side top bar buttons. Both pages get a city-selector button, and page 1 also
 * gets a person picker. Results from the shared city popup go to whichever fragment popupLeftTab
 * names, and person picker results reach the monthly fragment through onActivityResult.
 */
package com.daltavia.app.modules.found.documentary;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.ranking.RankingFragment;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.monthlystatistics.MonthlyStatisticsFragment;
import com.daltavia.app.modules.found.documentary.monthlystatistics.personselect.PersonSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单-跟单列表
 */
public class DocumentaryMainActivity extends BaseActivity {

    private String TAG = DocumentaryMainActivity.class.getSimpleName();

    NoScrollViewPager vp_main_evaluation;
    View tab_evaluation;

    TextView tv_tab_internal_evaluation;
    TextView tv_tab_owner_evaluation;

    RankingFragment rankingFragment;
    MonthlyStatisticsFragment documentaryStatisticalFragment;
    /**
     * Indexed by page position in initTitle, onPageSelected and initPage, so it needs one entry
     * per pager page, in the same order as fragmentList.
     */
    private static String[] titles = new String[]{"跟单排名", "月统计表"};

    //城市选择器弹窗
    private CitySelectorFullNetPopup popupWindow;
    //城市选择结果当前对应的页签
    private boolean popupLeftTab;

    TabViewHolder tabViewHolder;

    /**
     * Request code matched in onActivityResult to route the picked person to the monthly
     * statistics fragment.
     */
    public static final int REQUEST_SELECT_PERSON = 17;
    private static final int REQUEST_SELECT_PERSON_FOR_DELAY = 18;

    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_evaluation;
    }

    @Override
    public void initVariable() {
        tv_tab_internal_evaluation = (TextView) findView(R.id.tv_tab_internal_evaluation);
        tv_tab_owner_evaluation = (TextView) findView(R.id.tv_tab_owner_evaluation);

        // initTab and initPage dereference the pager and the tab container, so both must be found
        // here before initView runs.
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);

        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        // setCurrentItem(0) in initPage leaves the current item unchanged, so onPageSelected is
        // not called for the first page and the city button added in initTitle is the one page 0
        // starts with.
        this.initTitle();
        this.initTab();
        this.initPage();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(titles[0]);

        //右侧城市选择
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects et_inner_search in the top bar to be an EditText; the keyboard
                // is closed before the popup covers the screen.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                // true routes the popup's result to the ranking fragment, which is page 0.
                showCityPopupWindow(vp_main_evaluation, mTopBar, true);
            }
        });
    }

    /**
     * 自定义tab
     */
    private void initTab() {
        // TabViewHolder binds its own fields from tab_evaluation through ButterKnife, separate
        // from the fields this activity found in initVariable.
        tabViewHolder = new TabViewHolder(tab_evaluation);
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's index in tvList is used as the page index, so tvList order must
                    // match page order: 0 ranking, 1 monthly.
                    int position = tabViewHolder.tvList.indexOf(v);
                    // Changing the page also fires onPageSelected, which calls setSelected for the
                    // same position again; repeating it clears and re-selects the same tab, so the
                    // outcome is unchanged.
                    vp_main_evaluation.setCurrentItem(position);
                    tabViewHolder.setSelected(position);
                }
            });
        }

        vp_main_evaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll step, so this log line repeats many times per swipe.
                ALog.e("onPageScrolled---");
            }

            @Override
            public void onPageSelected(int position) {
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);

                switch (position) {
                    case 0:
                        // Each case clears the buttons first, so switching pages back and forth
                        // never stacks duplicate buttons.
                        mTopBar.resetRightBtns();
                        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                                showCityPopupWindow(vp_main_evaluation, mTopBar, true);
                            }
                        });
                        break;
                    case 1:
                        mTopBar.resetRightBtns();
                        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                                // false routes the shared popup's result to the monthly statistics
                                // fragment on page 1.
                                showCityPopupWindow(vp_main_evaluation, mTopBar, false);
                            }
                        });
                        mTopBar.addRightBtn(R.mipmap.common_btn_head_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(DocumentaryMainActivity.this, PersonSelectActivity.class);
                                // The current user's id is sent as a string.
                                intent.putExtra("userid", "" + UserHelper.getUser().id);
                                startActivityForResult(intent, REQUEST_SELECT_PERSON);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void showCityPopupWindow(View parentView, View anchor, boolean leftTab) {
        // Without a connection only a toast is shown and no popup is created or displayed.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(DocumentaryMainActivity.this, "请检查您的网络连接");
            return;
        }
        // An open popup is closed so it can be shown again under the new anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The submit listener reads this field when a choice is submitted, not when it is created,
        // so one listener serves both tabs.
        popupLeftTab = leftTab;
        // The popup is built once and reused, so the parentView and user id from the first call
        // stay in effect for all later calls.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, "" + UserHelper.getUser().id, true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    CL.e(TAG, "content=" + content + ",contentType=" + contentType + ",searchStatus=" + searchStatus);
                    // contentType picks the level being set: 0 province, 1 city, 2 district, 3
                    // store. Any other value sets nothing, but the searchStatus step below still
                    // runs.
                    switch (contentType) {
                        case 0://省
                            if (popupLeftTab) {
                                rankingFragment.setProvinceId(content);
                            } else {
                                documentaryStatisticalFragment.setProvinceId(content);
                            }
                            break;
                        case 1://市
                            if (popupLeftTab) {
                                rankingFragment.setCityId(content);
                            } else {
                                documentaryStatisticalFragment.setCityId(content);
                            }
                            break;
                        case 2://区
                            if (popupLeftTab) {
                                rankingFragment.setZuid(content);
                            } else {
                                documentaryStatisticalFragment.setZuid(content);
                            }
                            break;
                        case 3://门店
                            if (popupLeftTab) {
                                rankingFragment.setMdId(content);
                            } else {
                                documentaryStatisticalFragment.setMdId(content);
                            }
                            break;

                    }
                    // Only when searchStatus is true does the chosen fragment start a search and
                    // the popup close; otherwise the popup stays open.
                    if (searchStatus) {
                        if (popupLeftTab) {
                            rankingFragment.setStartSearch();
                        } else {
                            documentaryStatisticalFragment.setStartSearch();
                        }
                        popupWindow.dismiss();
                    }
                }
            });
        }

        popupWindow.showAsDropDown(anchor);
    }

    private void initPage() {
        // Fragment references are also kept in fields so the popup listener and onActivityResult
        // can call them directly. The order of adding sets the page positions used by titles and
        // tvList.
        EvaluationPageAdapter pageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        rankingFragment = new RankingFragment();
        documentaryStatisticalFragment = new MonthlyStatisticsFragment();
        pageAdapter.fragmentList.add(rankingFragment);
        pageAdapter.fragmentList.add(documentaryStatisticalFragment);

        mTopBar.setText(titles[0]);

        vp_main_evaluation.setAdapter(pageAdapter);
        // With two pages a limit of 2 keeps both fragments loaded, so the page not on screen still
        // has live views when the popup or picker updates it.
        vp_main_evaluation.setOffscreenPageLimit(2);//一次性加载多个Fragment
        vp_main_evaluation.setCurrentItem(0, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //跟单统计返回页面
        if (requestCode == REQUEST_SELECT_PERSON && resultCode == Activity.RESULT_OK && data != null) {
            String selectUserName = data.getStringExtra("selectUserName");
            // A result without "selectUserId" yields 0.
            int selectUserId = data.getIntExtra("selectUserId", 0);

            CL.e(TAG, "选择的人员selectUserName:" + selectUserName + ",selectUserId:" + selectUserId);
            documentaryStatisticalFragment.setSelectUserName(selectUserName);
            documentaryStatisticalFragment.setSelectUserId(selectUserId);
        }
    }


    /**
     * fragmentList is public and is filled by initPage before the adapter is attached to the
     * pager.
     */
    public static class EvaluationPageAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragmentList = new ArrayList<>();

        public EvaluationPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // fragmentList.get throws for a position outside the list; the pager asks only for
            // positions below getCount.
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * 切换上方的头部导航
     */
    static class TabViewHolder {
        @BindView(R.id.tv_tab_internal_evaluation)
        TextView tv_tab_internal_evaluation;

        @BindView(R.id.tv_tab_owner_evaluation)
        TextView tv_tab_owner_evaluation;

        List<TextView> tvList = new ArrayList<>();
        /**
         * Starts at 0 to match the first tab, which the constructor marks selected.
         */
        int currentIndex = 0;

        TabViewHolder(View view) {
            // Fills the two @BindView fields; adding them to tvList in this order makes index 0
            // the ranking tab and index 1 the monthly tab.
            ButterKnife.bind(this, view);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);
            tv_tab_internal_evaluation.setText("跟单排名");
            tv_tab_owner_evaluation.setText("月统计表");
            tv_tab_internal_evaluation.setSelected(true);
        }

        /**
         * Clears the old tab before marking the new one, so one tab stays selected; e.g.
         * currentIndex 0 and position 1 turns tab 0 off and tab 1 on, then sets currentIndex to 1.
         * A position other than 0 or 1 throws.
         */
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }
}
