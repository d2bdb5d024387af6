/*
 * The group list screen, built on BaseFragment's lifecycle. initVariable creates the presenter and
 * registers on EventBus, initView builds one tab per WscGroupType.TYPES entry plus the list,
 * initData starts the presenter, and onLazyLoad syncs every type on first show. The presenter
 * reads getCurrentTypeId, getSearchKey and getUserId, and answers through showList, showMoreList
 * and the count and message methods. EventBus events reload the list or only the tab counts, and
 * subclasses decide what opening a group or tapping the bell does.
 */
package com.selleto.communicate.group.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import com.selleto.communicate.db.WscGroupSqlManager;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.communicate.push.EventGroupChange;
import com.selleto.communicate.push.EventReadMsg;
import com.selleto.communicate.utils.WscGroupType;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Site groups of one type (the tabs), each with its last message and unread count. Opening a
 * group marks it read and posts EventReadMsg; what a group opens is left to the app.
 */
public abstract class WscGroupListFragment extends BaseFragment implements WscGroupListContract.View {

    /**
     * Tab labels in the same order as WscGroupType.TYPES. initView indexes both with one i, so
     * this array must be at least as long and stay aligned.
     */
    private static final String[] TYPE_NAMES = {"内部沟通", "工地投诉", "工地变更", "整改记录", "质量隐患", "内部建议", "客户评价", "项目人员动态"};

    private WscGroupListContract.Presenter presenter;
    private LinearLayout ll_tab;
    private PullToRefreshLayout refresh_view;
    private PullableListView lv_list;
    private TextView tv_load_msg;
    private TextView tv_communicate_num;
    private GroupAdapter adapter;
    private CitySelectorFullNetPopup popupWindow;
    /**
     * The type the list shows; the presenter reads it every time it loads or syncs.
     */
    private int currentTypeId = WscGroupType.CONDITION_COMMUNICATE;
    /**
     * Kept non-null, since search turns null into "".
     */
    private String searchKey = "";

    /**
     * Opens the chat of a group.
     */
    protected abstract void onGroupClick(int Id, String name, int typeId);

    /**
     * The bell of today's reminders was tapped.
     */
    protected void goTodayRemindActivity() {
    }

    /**
     * The list came into sight; the app may show today's reminders.
     */
    protected void showTodayRemindActivity() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.wsc_fragment_group_list;
    }

    @Override
    public void initVariable() {
        presenter = new WscGroupListPresenter(this);
        // The check keeps a second call from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        ll_tab = findView(R.id.ll_tab);
        refresh_view = findView(R.id.refresh_view);
        lv_list = findView(R.id.lv_list);
        tv_load_msg = findView(R.id.tv_load_msg);
        tv_communicate_num = findView(R.id.tv_communicate_num);
        ImageView iv_bell = findView(R.id.iv_bell);
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTodayRemindActivity();
            }
        });
        for (int i = 0; i < WscGroupType.TYPES.length; i++) {
            final int typeId = WscGroupType.TYPES[i];
            TextView tab = (TextView) View.inflate(getContext(), R.layout.wsc_item_group_tab, null);
            tab.setText(TYPE_NAMES[i]);
            // Only the tab of the starting type is selected at first.
            tab.setSelected(typeId == currentTypeId);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped tab is selected and every other deselected, by comparing each
                    // child with the clicked view.
                    for (int j = 0; j < ll_tab.getChildCount(); j++) {
                        ll_tab.getChildAt(j).setSelected(ll_tab.getChildAt(j) == v);
                    }
                    currentTypeId = typeId;
                    // Stored rows show at once, and the server sync then refreshes them.
                    presenter.loadLocalGroupsByType();
                    presenter.syncGroupsByType();
                }
            });
            ll_tab.addView(tab);
        }
        // Starts empty; showList fills it.
        adapter = new GroupAdapter(getContext(), null);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WscGroupResponse.WscGroup group = adapter.getItem(position);
                // Clearing returns the old count. Only a positive count posts EventReadMsg,
                // redraws the rows and recounts the tabs, so a group that was already read skips
                // all of that.
                int readNum = WscGroupSqlManager.getInstance().clearGroupNewMsgNum(group.groupId);
                if (readNum > 0) {
                    EventBus.getDefault().post(new EventReadMsg(group.groupId, readNum));
                    adapter.notifyDataSetChanged();
                    presenter.updateTypesNum();
                }
                // The chat is opened with the current tab's type, which is also the type the list
                // was loaded for.
                onGroupClick(group.groupId, group.JJName, currentTypeId);
            }
        });
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.syncGroupsByType();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.syncMoreGroupsByType();
            }
        });
    }

    @Override
    public void initData() {
        presenter.start();
    }

    /**
     * The tab is shown the first time: every type is brought up to date.
     */
    @Override
    protected void onLazyLoad() {
        presenter.syncAllGroups();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        showTodayRemindActivity();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initVariable.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChange(EventGroupChange event) {
        // Events can arrive after registering but before initView has created the views.
        if (presenter == null || lv_list == null) {
            return;
        }
        // Null typeIds means any type may have changed, so the shown list reloads. Otherwise the
        // list reloads only if the current type is named; if not, only the tab counts update.
        if (event.typeIds == null || event.typeIds.contains(currentTypeId)) {
            presenter.loadLocalGroupsByType();
        } else {
            presenter.updateTypesNum();
        }
    }

    /**
     * Today's reminders still open, shown on the bell.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindNum(Integer size) {
        if (size == null || tv_communicate_num == null) {
            return;
        }
        // Counts above 99 show as "99+", and zero or less hides the badge: 120 shows "99+", while
        // 0 hides it.
        tv_communicate_num.setText(size > 99 ? "99+" : size + "");
        tv_communicate_num.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Filters the groups of the current type by name.
     */
    public void search(String text) {
        searchKey = text == null ? "" : text;
        // Before initVariable has run, the key is only stored, and the next load uses it.
        if (presenter != null) {
            presenter.searchLocalGroupsByType();
        }
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        if (!NetUtils.isConnected(getActivity(), true)) {
            return;
        }
        // The popup is built once and reused, so its listener is attached only once.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(getActivity(), parentView, "" + WscHelper.getUser().userId, true);
            popupWindow.setOnSubmitAndNameListener(new CitySelectorFullNetPopup.OnSubmitAndNameListener() {
                @Override
                public void onSubmitContent(String name, int content, int contentType, boolean isSearch) {
                    // contentType decides which presenter setter takes the chosen id: 0 the
                    // province, 1 the city, 2 setZuid, 3 setMdId. Any other value sets nothing.
                    switch (contentType) {
                        case 0:
                            presenter.setProvinceId(content);
                            break;
                        case 1:
                            presenter.setCityId(content);
                            break;
                        case 2:
                            presenter.setZuid(content);
                            break;
                        case 3:
                            presenter.setMdId(content);
                            break;
                        default:
                            break;
                    }
                    // Only a search submit re-syncs and closes the popup, and an empty name first
                    // clears the area filter.
                    if (isSearch) {
                        if (TextUtils.isEmpty(name)) {
                            presenter.clearCity();
                        }
                        presenter.syncGroupsByType();
                        popupWindow.dismiss();
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void showList(List<WscGroupResponse.WscGroup> groups) {
        // Ends any running pull-to-refresh as successful before showing the rows.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        adapter.replaceData(groups);
        // The empty-list message shows only when no group came back.
        tv_load_msg.setVisibility(groups == null || groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMoreList(List<WscGroupResponse.WscGroup> groups) {
        // Ends the load-more gesture and appends rather than replaces.
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        adapter.addData(groups);
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public int getCurrentTypeId() {
        return currentTypeId;
    }

    @Override
    public String getUserId() {
        return "" + WscHelper.getUser().userId;
    }

    /**
     * Unread counts of the first seven tabs.
     */
    @Override
    public void showNotConfirmNum(int zongwoDeQun, int woTiaoZhengDeQun, int woTiaoZhengDeReJian, int hetongTingZhongYaoQiuXinXiGenZong,
                                  int zhuDanZhuanKaiTuanJianShangFa, int zhuShenTuanZhangJinDuShenHe, int shenLiDU) {
        // Seven counts go to the first seven tabs in order. The loop stops at the shorter of the
        // two, so the eighth tab keeps its plain label. Example: a count of 3 for the second tab
        // shows its name followed by "(3)".
        int[] nums = {zongwoDeQun, woTiaoZhengDeQun, woTiaoZhengDeReJian, hetongTingZhongYaoQiuXinXiGenZong,
                zhuDanZhuanKaiTuanJianShangFa, zhuShenTuanZhangJinDuShenHe, shenLiDU};
        for (int i = 0; i < nums.length && i < ll_tab.getChildCount(); i++) {
            ((TextView) ll_tab.getChildAt(i)).setText(nums[i] > 0 ? TYPE_NAMES[i] + "(" + nums[i] + ")" : TYPE_NAMES[i]);
        }
    }

    @Override
    public void showLoadMsg(String msg) {
        tv_load_msg.setText(msg);
        tv_load_msg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadMsg(String msg) {
        tv_load_msg.setText(msg);
    }

    @Override
    public void noMoreData() {
        // Ends the load-more gesture as successful, since an empty page is not an error.
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        showToast("没有更多了");
    }

    @Override
    public void showErrorMsg(String message) {
        // Both gestures are ended as failed, because the error may come from either a refresh or a
        // load more.
        refresh_view.refreshFinish(PullToRefreshLayout.FAIL);
        refresh_view.loadmoreFinish(PullToRefreshLayout.FAIL);
        showToast(message);
    }

    /**
     * Row adapter for the groups, reading each row's unread count from the database when the row
     * is bound.
     */
    class GroupAdapter extends CommonAdapter<WscGroupResponse.WscGroup> {

        GroupAdapter(Context context, List<WscGroupResponse.WscGroup> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, WscGroupResponse.WscGroup item) {
            holder.setText(R.id.tv_name, item.JJName);
            // The stored summary is passed through ChatFaceUtil.parseMessage before display.
            holder.setText(R.id.tv_last_msg, ChatFaceUtil.parseMessage(mContext, item.Intro));
            holder.setText(R.id.tv_time, item.CreateDate);
            // One database read per bound row, so a count reset by clearGroupNewMsgNum shows as
            // soon as the list redraws.
            int num = WscGroupSqlManager.getInstance().getGroupNewMsgNum(item.groupId);
            holder.setText(R.id.tv_msg_num, num > 99 ? "99+" : num + "");
            holder.setVisibility(R.id.tv_msg_num, num > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsc_item_group;
        }
    }
}
