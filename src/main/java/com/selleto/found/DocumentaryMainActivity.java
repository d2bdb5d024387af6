/*
 * Shows one of two pages, latest records or monthly statistics, chosen once by the int extra type:
 * 0 shows RecordFragment and any other value shows MonthlyStatisticsFragment. The pager adapter
 * gets only the chosen fragment, and the tab for the other page is hidden. For the statistics page
 * the top bar gets two buttons. One opens a region picker popup whose choices are pushed into the
 * statistics fragment; the other starts PersonSelectActivity, whose result sets the user filter on
 * the same fragment. TabViewHolder keeps the tab highlight in step with the pager.
 */
package com.selleto.found;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.found.fragments.MonthlyStatisticsFragment;
import com.selleto.found.fragments.RecordFragment;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.KeyBoardUtil;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryMainActivity extends BaseActivity {
    /**
     * Log tag for CL calls.
     */
    private String TAG = DocumentaryMainActivity.class.getSimpleName();
    NoScrollViewPager vp_main_evaluation;
    TextView tv_tab_internal_evaluation, tv_tab_owner_evaluation;
    View tab_evaluation;
    /**
     * Top bar titles indexed by page position; they are the same texts TabViewHolder writes on the
     * two tabs.
     */
    private static String[] titles = {"最新记录", "月统计表"};
    /*最新记录*/
    RecordFragment recordFragment;

    /*月统计表*/
    MonthlyStatisticsFragment documentaryStatisticalFragment;

    /*类型*/
    private int type;
    /**
     * Created on first use and then reused, so the submit listener set at creation stays bound to
     * it.
     */
    private CitySelectorFullNetPopup popupWindow;
    TabViewHolder tabViewHolder;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_person_evaluation;
    }

    @Override
    public void initVariable() {
        vp_main_evaluation = (NoScrollViewPager) findViewById(R.id.vp_main_evaluation);
        tv_tab_internal_evaluation = (TextView) findView(R.id.tv_tab_internal_evaluation);
        tv_tab_owner_evaluation = (TextView) findView(R.id.tv_tab_owner_evaluation);
        tab_evaluation = findViewById(R.id.tab_evaluation);
        // Read once here and used by initPage to pick the single page; a missing extra gives 0,
        // the records page.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        // Order matters: initTitle sets the first title, and initPage may then overwrite it with
        // the second title and add the statistics buttons.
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
        mTopBar.setText(titles[0]);
    }

    /**
     * A tab click finds its own index in tvList and moves both pager and highlight there. Page
     * changes from the pager are mirrored back into tabs and title by the listener below.
     */
    private void initTab() {
        tabViewHolder = new TabViewHolder(tab_evaluation);
        int size = tabViewHolder.tvList.size();
        for (int i = 0; i < size; i++) {
            tabViewHolder.tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = tabViewHolder.tvList.indexOf(view);
                    vp_main_evaluation.setCurrentItem(position);
                    tabViewHolder.setSelected(position);
                }
            });
        }
        vp_main_evaluation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled
                    (int position, float positionOffset, int positionOffsetPixels) {
                // Logs on every scroll callback.
                ALog.e("onPageScrolled---");
            }


            @Override
            public void onPageSelected(int position) {
                // titles and tvList are both indexed by position, so each assumes at most two
                // pages. Page 1 clears the right buttons before adding them, so revisiting it does
                // not stack duplicates.
                mTopBar.setText(titles[position]);
                tabViewHolder.setSelected(position);
                switch (position) {
                    case 0:
                        mTopBar.resetRightBtns();
                        break;
                    case 1:
                        mTopBar.resetRightBtns();
                        addStatisticsRightBtns();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Adds the region and person buttons without clearing; callers reset the right buttons first.
     * The region button hides the keyboard of the top bar's search field before opening the popup.
     */
    private void addStatisticsRightBtns() {
        mTopBar.addRightBtn(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.closeKeybord((EditText) mTopBar.findViewById(R.id.et_inner_search));
                showCityPopupWindow(vp_main_evaluation, mTopBar);
            }
        });
        mTopBar.addRightBtn(com.selleto.lib.common.R.mipmap.common_btn_head_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DocumentaryMainActivity.this, PersonSelectActivity.class);
                // The current user's id is sent as text.
                intent.putExtra("userid", "" + UserHelper.getUser().id);//选择查看的用户ID
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }
        });
    }

    /**
     * 显示区域选择
     */
    public void showCityPopupWindow(View parentView, View anchor) {
        // With no connection a toast is shown and nothing opens.
        if (!NetUtils.isConnected(DocumentaryMainActivity.this, true)) {
            ToastUtil.showMessage(DocumentaryMainActivity.this, "请检查您的网络连接");
            return;
        }
        // A popup that is already showing is dismissed and then shown again at the anchor below.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(DocumentaryMainActivity.this, parentView, UserHelper.getUser().id + "", true);
            popupWindow.setOnSubmitListener(new CitySelectorFullNetPopup.OnSubmitListener() {
                @Override
                public void onSubmitContent(int content, int contentType, boolean searchStatus) {
                    CL.e(TAG, "content=" + content + ",contentType=" + contentType + ",searchStatus=" + searchStatus);
                    // contentType chooses which filter receives content: 0 province, 1 city, 2
                    // branch, 3 store, and other types set nothing. With searchStatus true the
                    // fragment starts its search and the popup closes; otherwise the value is only
                    // stored.
                    switch (contentType) {
                        case 0://省
                            documentaryStatisticalFragment.setProvinceId(content);
                            break;
                        case 1://市
                            documentaryStatisticalFragment.setCityId(content);
                            break;
                        case 2://分公司
                            documentaryStatisticalFragment.setZuid(content);
                            break;
                        case 3://门店
                            documentaryStatisticalFragment.setMdId(content);
                            break;


                    }
                    if (searchStatus) {
                        documentaryStatisticalFragment.setStartSearch();
                        popupWindow.dismiss();
                    }

                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Both fragments are always created but only one goes into the adapter, so the statistics
     * callbacks have an instance to call even on the records page.
     */
    private void initPage() {
        EvaluationPageAdapter pageAdapter = new EvaluationPageAdapter(getSupportFragmentManager());
        /*最新记录*/
        recordFragment = new RecordFragment();

        /*月统计表*/
        documentaryStatisticalFragment = new MonthlyStatisticsFragment();

        if (type == 0) {
            pageAdapter.fragmentList.add(recordFragment);
            tv_tab_owner_evaluation.setVisibility(View.GONE);
            mTopBar.setText(titles[0]);
        } else {
            tv_tab_internal_evaluation.setVisibility(View.GONE);
            mTopBar.setText(titles[1]);
            mTopBar.resetRightBtns();
            addStatisticsRightBtns();
            pageAdapter.fragmentList.add(documentaryStatisticalFragment);
        }
        vp_main_evaluation.setAdapter(pageAdapter);
        vp_main_evaluation.setOffscreenPageLimit(1);
        // Shows the only page without animation.
        vp_main_evaluation.setCurrentItem(0, false);
    }

    /**
     * Request code used by the person button and checked in onActivityResult.
     */
    public final static int REQUEST_SELECT_PERSON = 17;
    private static final int REQUEST_SELECT_PERSON_FOR_DELAY = 18;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result with data from the person picker; a missing selectUserId
        // defaults to 0, and both values are stored on the statistics fragment.
        if (requestCode == REQUEST_SELECT_PERSON && resultCode == RESULT_OK && null != data) {
            String selectUserName = data.getStringExtra("selectUserName");
            int selectUserId = data.getIntExtra("selectUserId", 0);
            CL.e(TAG, "选择的人员selectUserName:" + selectUserName + ",selectUserId:" + selectUserId);
            documentaryStatisticalFragment.setSelectUserName(selectUserName);
            documentaryStatisticalFragment.setSelectUserId(selectUserId);
        }
    }

    /**
     * Pages come from fragmentList, which initPage fills before setAdapter; the page count is the
     * list size.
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
     * Tracks the selected tab. Index 0 is selected at creation, and setSelected clears the
     * previous tab before marking the new one, so one tab is marked at a time.
     */
    static class TabViewHolder {
        List<TextView> tvList = new ArrayList<>();
        TextView tv_tab_internal_evaluation, tv_tab_owner_evaluation;
        int currentIndex = 0;

        TabViewHolder(View view) {
            tv_tab_internal_evaluation = (TextView) view.findViewById(R.id.tv_tab_internal_evaluation);
            tv_tab_owner_evaluation = (TextView) view.findViewById(R.id.tv_tab_owner_evaluation);
            tvList.add(tv_tab_internal_evaluation);
            tvList.add(tv_tab_owner_evaluation);
            tv_tab_internal_evaluation.setText("最新记录");
            tv_tab_owner_evaluation.setText("月统计表");
            tv_tab_internal_evaluation.setSelected(true);
        }

        void setSelected(int i) {
            tvList.get(currentIndex).setSelected(false);
            tvList.get(i).setSelected(true);
            currentIndex = i;
        }
    }
}
