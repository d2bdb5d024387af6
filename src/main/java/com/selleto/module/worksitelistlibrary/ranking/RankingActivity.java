/*
 * Hosts a ranking screen built from a title bar, a hidden tab strip and a non-swipe pager whose
 * adapter holds one RankingFragment. The title bar's right button opens a city and staff selector
 * popup, created once and reused. Choices made in the popup are sent by kind to the fragment's
 * setters, and a search is started only when the popup reports a finished selection. initVariable
 * must bind the views before initTab and initPage use them, and initPage must create the fragment
 * before any popup choice is submitted.
 */
package com.selleto.module.worksitelistlibrary.ranking;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {
    private String TAG = RankingActivity.class.getSimpleName();


    /* -------------------------   公共代码 ------------------------------------ */

    private static String[] titles = new String[]{"跟单排名", "月统计表"};
    TextView tv_tab_internal_evaluation;
    TextView tv_tab_owner_evaluation;
    NoScrollViewPager vp_main_evaluation;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_ranking;
    }


    View tab_evaluation;

    @Override
    public void initVariable() {
        tv_tab_internal_evaluation = findView(R.id.tv_tab_internal_evaluation);
        tv_tab_owner_evaluation = findView(R.id.tv_tab_owner_evaluation);
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);
        tab_evaluation.setVisibility(View.GONE);

        // Falls back to 0 when the launching intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);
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
        // Always starts on the first title, matching the pager's starting page set in initPage.
        mTopBar.setText(titles[0]);

        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search field is cast to EditText so the keyboard is closed before the popup
                // covers the screen.
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                showCityPopupWindow(vp_main_evaluation, mTopBar);
            }
        });
    }


    /**
     * tvList is filled in page order, so a tab's index in the list is the same as its pager
     * position.
     */
    static class TabViewHolder {
        List<TextView> tvList = new ArrayList<>();
        TextView tv_tab_internal_evaluation;
        TextView tv_tab_owner_evaluation;

        /**
         * Starts at 0 because the constructor marks the first tab selected.
         */
        int currentIndex = 0;

        TabViewHolder(View view) {
            tv_tab_internal_evaluation = (TextView) view.findViewById(R.id.tv_tab_internal_evaluation);
            tv_tab_owner_evaluation = (TextView) view.findViewById(R.id.tv_tab_owner_evaluation);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);

            tv_tab_internal_evaluation.setText("跟单排名");
            tv_tab_owner_evaluation.setText("月统计表");

            tv_tab_internal_evaluation.setSelected(true);
        }

        // 切换选中状态改变样式
        void setSelected(int position) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(position).setSelected(true);
            currentIndex = position;
        }
    }

    TabViewHolder tabViewHolder;

    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        for (int i = 0, size = tabViewHolder.tvList.size(); i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf turns the clicked view back into its page position using the list
                    // order.
                    int position = tabViewHolder.tvList.indexOf(v);
                    vp_main_evaluation.setCurrentItem(position);

                    tabViewHolder.setSelected(position);

                }
            });
        }

        vp_main_evaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ALog.e("onPageScrolled---");
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes from tab clicks and from code both pass through here, so title and
                // tab state stay in sync whichever way the page changed.
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
                switch (position) {
                    case 0:
                        // Clearing the buttons first keeps them from piling up each time the page
                        // changes, since both cases add the same location button again.
                        mTopBar.resetRightBtns();
                        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                                showCityPopupWindow(vp_main_evaluation, mTopBar);
                            }
                        });
                        break;
                    case 1:
                        mTopBar.resetRightBtns();

                        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                                showCityPopupWindow(vp_main_evaluation, mTopBar);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }


        });

    }

    RankingFragment rankingFragment;

    private CitySelectorFullNetPopup popupWindow;

    /**
     * 显示城市及人筛选PopupWindow
     *
     * @param parentView 根布局
     * @param anchor     anchor View
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection the popup is not opened and only a toast is shown.
        if (!NetUtils.isConnected(this, true)) {
            ToastUtil.showMessage(this, "请检查您的网络连接");
            return;
        }
        // A popup that is already showing is dismissed before being shown again, so a second tap
        // re-anchors it.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


        // Built lazily once with the current user's id as a string; later calls reuse it and its
        // listener.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(RankingActivity.this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    CL.e(TAG, "content=" + content + "," + "contentType=" + contentType + ",searchStatus=" + searchStatus);
                    /*contentType(0：省  1：市  2：区人员 3：门店)*/
                    switch (contentType) {
                        case 0:
                            rankingFragment.setProvinceId(content);
                            break;
                        case 1:
                            rankingFragment.setCityId(content);
                            break;
                        case 2:
                            rankingFragment.setZuid(content);
                            break;
                        case 3:
                            rankingFragment.setMdId(content);
                            break;
                        default:
                            break;
                    }
                    // Choices gather in the fragment until searchStatus is true: province (0,
                    // false) then city (1, true) calls setProvinceId, then setCityId and
                    // setStartSearch, then closes the popup.
                    if (searchStatus) {
                        rankingFragment.setStartSearch();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Shown just below the title bar passed in as the anchor.
        popupWindow.showAsDropDown(anchor);
    }

    private void initPage() {
        EvaluationPageAdapter adapter = new EvaluationPageAdapter(getSupportFragmentManager());
        // Kept in a field because the popup listener sends its choices to this instance.
        rankingFragment = new RankingFragment();
        adapter.fragmentList.add(rankingFragment);


        mTopBar.setText(titles[0]);
        vp_main_evaluation.setAdapter(adapter);
        // A limit of 2 keeps both neighbour pages alive, so the fragment is not destroyed when the
        // page changes.
        vp_main_evaluation.setOffscreenPageLimit(2);
        // Passing false jumps to the first page without a scroll animation.
        vp_main_evaluation.setCurrentItem(0, false);

    }

    public static class EvaluationPageAdapter extends FragmentPagerAdapter {
        /**
         * Filled by the caller before the adapter is set on the pager; getItem assumes position is
         * below its size.
         */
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


    public static final int REQUEST_SELECT_PERSON = 17;
    private static final int REQUEST_SELECT_PERSON_FOR_DELAY = 18;
    private int type;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful person-picker result with non-null data is read; a missing
        // selectUserId falls back to 0, and the chosen name and id are only logged.
        if (requestCode == REQUEST_SELECT_PERSON && resultCode == RESULT_OK) {
            if (data != null) {
                String selectUserName = data.getStringExtra("selectUserName");
                int selectUserId = data.getIntExtra("selectUserId", 0);
                CL.e(TAG, "选择的人员selectUserName:" + selectUserName + ",selectUserId:" + selectUserId);
            }
        }
    }

}
