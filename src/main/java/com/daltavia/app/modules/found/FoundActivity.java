/*
 * A screen of four pages in a NoScrollViewPager, for direct chats, group chats, contacts and a
 * personal page, switched by a row of four tab layouts. initVariable finds the pager and the tab
 * row and builds the fragments, so it must run before initView, which wires them into the adapter,
 * the tab holder and the listeners. A tab click moves the pager to that tab's index. The
 * page-change listener then selects the tab, sets the top bar title and picks the top bar button.
 * The screen opens on the last page.
 */
package com.daltavia.app.modules.found;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.communicate.group.chat_new.chat_list.ConversationListFragment;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.ec_im.CreateGroupChatActivity;
import com.daltavia.app.modules.found.contacts.ContactsFragment;
import com.daltavia.app.modules.found.me.MeFragment;
import com.daltavia.app.modules.found.setting.MeSettingActivity;
import com.daltavia.app.modules.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FoundActivity extends BaseActivity {
    /**
     * Top bar titles are indexed by page position 0 to 3, in the same order as the fragments in
     * initPage and the tab lists in TabViewHolder.
     */
    final static private String[] titles = {"沟通", "群组", "通讯录", "个人中心"};
    private ConversationListFragment singleChatFragment;
    private ConversationListFragment groupChatFragment;
    private ContactsFragment contactsFragment;
    private MeFragment meFragment;

    LinearLayout tabFound;
    NoScrollViewPager vpFound;

    TabViewHolder tabViewHolder;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_found;
    }

    @Override
    public void initVariable() {
        vpFound = (NoScrollViewPager) findView(R.id.vp_found);
        tabFound = (LinearLayout) findView(R.id.tab_found);

        singleChatFragment = new ConversationListFragment();
        Bundle singleChatFragmentBundle = new Bundle();
        // Both conversation lists get the same last-logged-in user id and differ only in the from
        // argument, 0 here and 1 for the group list.
        singleChatFragmentBundle.putInt("userId", UserHelper.getLastLoginUserId());
        singleChatFragmentBundle.putInt("from", 0);
        singleChatFragment.setArguments(singleChatFragmentBundle);

        groupChatFragment = new ConversationListFragment();
        Bundle groupChatFragmentBundle = new Bundle();
        groupChatFragmentBundle.putInt("userId", UserHelper.getLastLoginUserId());
        groupChatFragmentBundle.putInt("from", 1);
        groupChatFragment.setArguments(groupChatFragmentBundle);
        contactsFragment = new ContactsFragment();
        meFragment = new MeFragment();
    }

    @Override
    public void initView() {
        initTitle();
        initPage();
        tabViewHolder = new TabViewHolder(tabFound);
        // The holder constructor leaves the first label unselected, so it is marked here to match
        // currentIndex 0.
        tabViewHolder.tvs.get(0).setSelected(true);
        for (View rly : tabViewHolder.rlys) {
            rly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked layout's index in rlys is used directly as the page index, which
                    // holds only while rlys and the adapter's fragment list share one order.
                    int position = tabViewHolder.rlys.indexOf(v);
                    vpFound.setCurrentItem(position);
                }
            });
        }
        vpFound.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabViewHolder.setSelected(position);
                mTopBar.setText(titles[position]);
                // Right buttons are reset on every page change. Only position 1 adds an add button
                // and position 3 a settings button; positions 0 and 2 add nothing here.
                mTopBar.resetRightBtns();
                switch (position) {
                    case 1:
                        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                Launcher.openActivity(FoundActivity.this, CreateGroupChatActivity.class);
                            }
                        });
                        break;
                    case 3:
                        mTopBar.addSettingBtn(new TopBar.OnTitleClickListener() {
                            @Override
                            public void onClick() {
                                Launcher.openActivity(FoundActivity.this, MeSettingActivity.class);
                            }
                        });
                        break;
                }
            }
        });
        // This runs after the listener is registered, so going from page 0 to 3 fires
        // onPageSelected(3): tab 3 is selected, the title becomes titles[3] and the settings
        // button is added.
        vpFound.setCurrentItem(3, true);

    }

    @Override
    public void initData() {

    }

    private void initPage() {
        MainActivity.MainPagerAdapter pagerAdapter = new MainActivity.MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fs.add(singleChatFragment);
        pagerAdapter.fs.add(groupChatFragment);
        pagerAdapter.fs.add(contactsFragment);
        pagerAdapter.fs.add(meFragment);
        vpFound.setAdapter(pagerAdapter);
        // With four pages, any page is at most 3 away from the current one, so a limit of 4 keeps
        // every page in the retained range.
        vpFound.setOffscreenPageLimit(4);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(titles[0]);
    }

    private void showTodayStatisticsActivity() {
    }


    /**
     * Holds the tab layouts in rlys and their labels in tvs, both in chat, group, contacts, me
     * order, and tracks the selected label in currentIndex.
     */
    static class TabViewHolder {
        @BindView(R.id.tv_tab_chat)
        TextView tvTabChat;
        @BindView(R.id.tv_tab_chat_num)
        TextView tvTabChatNum;
        @BindView(R.id.rly_found_chat)
        RelativeLayout rlyFoundChat;
        @BindView(R.id.tv_tab_group)
        TextView tvTabGroup;
        @BindView(R.id.tv_tab_group_num)
        TextView tvTabGroupNum;
        @BindView(R.id.rly_found_group)
        RelativeLayout rlyFoundGroup;
        @BindView(R.id.tv_tab_contacts)
        TextView tvTabContacts;
        @BindView(R.id.tv_tab_contacts_num)
        TextView tvTabContactsNum;
        @BindView(R.id.rly_found_contacts)
        RelativeLayout rlyFoundContacts;
        @BindView(R.id.tv_tab_me)
        TextView tvTabMe;
        @BindView(R.id.tv_me_num)
        TextView tvMeNum;
        @BindView(R.id.rly_found_me)
        RelativeLayout rlyFoundMe;

        List<View> rlys = new ArrayList<>();
        List<TextView> tvs = new ArrayList<>();
        int currentIndex = 0;

        TabViewHolder(View view) {
            ButterKnife.bind(this, view);
            rlys.add(rlyFoundChat);
            rlys.add(rlyFoundGroup);
            rlys.add(rlyFoundContacts);
            rlys.add(rlyFoundMe);
            tvs.add(tvTabChat);
            tvs.add(tvTabGroup);
            tvs.add(tvTabContacts);
            tvs.add(tvTabMe);
            tvTabChat.setSelected(false);
        }

        /**
         * The old label is deselected before the new one is selected; for example, currentIndex 0
         * and position 2 leave only tvs[2] selected and set currentIndex to 2. A position outside
         * 0 to 3 makes ArrayList.get throw after the old label is already cleared.
         */
        void setSelected(int position) {
            tvs.get(currentIndex).setSelected(false);
            tvs.get(position).setSelected(true);
            currentIndex = position;
        }
    }
}
