/*
 * Shows contacts with an A–Z side index, a search box and pull-to-refresh, in one of two modes: a
 * plain list where tapping a contact opens a chat, or a selection list with check marks. Fragment
 * arguments can supply a preloaded contact list and ids to preselect. onLazyLoad hands these to
 * the presenter, which sorts and marks them; without them, presenter.start loads the data. The
 * presenter answers through refreshContactsList, which swaps the adapter's data, and through
 * stopLoading. Group headers and side-index jumps both rely on the presenter's sort, so that each
 * letter's contacts sit next to each other.
 */
package com.daltavia.app.modules.found.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;
import com.daltavia.app.common.view.ClearEditText;
import com.daltavia.app.common.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信录
 */

public class ContactsFragment extends BaseFragment implements ContactsContract.View {

    /**
     * Argument keys: a boolean for selection mode, a String array of user ids to preselect, and a
     * parcelable list of LinkmanInfo to show without loading.
     */
    public final static String SELECT_MODE = "selectMode";
    public final static String AUTO_SELECT_IDS = "autoSelectIds";
    public final static String ALL_CONTACTS = "allContacts";
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView textDialog;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.chat_edt_sousou)
    ClearEditText chat_edt_sousou;
    /**
     * Built in initVariable and used by every listener and by onLazyLoad, so it must exist before
     * either runs.
     */
    public ContactsContract.Presenter presenter;
    /**
     * Decides per row whether the check box shows and whether a tap toggles selection or opens a
     * chat.
     */
    private boolean selectMode;
    private ListAdapter mListAdapter;
    /**
     * Ids taken from the arguments; they are passed to the presenter before any load, so start and
     * the network fetch can mark them too.
     */
    private String[] autoSelectIds;
    private LoadDataCallback mLoadDataCallback;
    /**
     * Stays null when there are no arguments, which sends onLazyLoad to presenter.start.
     */
    private LinkmanResponse mLinkMan;
    public void setLoadDataCallback(LoadDataCallback loadDataCallback) {
        mLoadDataCallback = loadDataCallback;
    }

    @Override
    protected void onLazyLoad() {
        // When arguments exist, mLinkMan is always created, so the null check below only catches
        // the no-arguments case.
        if (getArguments() != null) {
            selectMode = getArguments().getBoolean(SELECT_MODE, false);
            autoSelectIds = getArguments().getStringArray(AUTO_SELECT_IDS);
            mLinkMan = new LinkmanResponse();
            mLinkMan.androidLinkManInfo = getArguments().getParcelableArrayList(ALL_CONTACTS);
            // Must come before start, because start and the network fetch read these ids when
            // their data arrives.
            presenter.setSelectContacts(autoSelectIds);
        }

        if (mLinkMan == null) {
            presenter.start();
        }else {
            // The parcelable list is null when the ALL_CONTACTS key is absent; in that case the
            // data is loaded as if no list were given.
            if(mLinkMan.androidLinkManInfo != null){
                presenter.setLocalData(mLinkMan);
                // Sorting must come before autoSelectContacts, because that call pushes the list
                // to the adapter, whose headers assume sorted order.
                presenter.sort();//排序
                presenter.autoSelectContacts(autoSelectIds);
            }else{
                presenter.start();
            }
        }

    }

    /**
     * Public entry that reruns the same argument-driven load as the lazy-load hook.
     */
    public void start() {
        onLazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void initVariable() {
        presenter = new ContactsPresenter(this);
        mListAdapter = new ListAdapter(getActivity(),
                new ArrayList<LinkmanResponse.LinkmanInfo>());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells an outside listener, if one was set, that the views exist and data may now be
        // loaded.
        if (mLoadDataCallback != null) {
            mLoadDataCallback.onLazyLoadData();
        }
    }

    @Override
    public void initView() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads through start, which prefers locally stored contacts and goes
                // to the network only when none are stored.
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        lvList.setAdapter(mListAdapter);
        // Only pull-down is used; onLoadMore does nothing, so pull-up is turned off.
        lvList.setCanPullUp(false);
        sideBar.setTextView(textDialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mListAdapter
                        .getPositionForSection(s.charAt(0));
                // -1 means no contact has that letter, so the list keeps its position.
                if (position != -1) {
                    lvList.setSelection(position);
                }

            }
        });

        chat_edt_sousou.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke re-filters; an empty string shows the whole stored list again.
                presenter.filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void refreshContactsList(List<LinkmanResponse.LinkmanInfo> datas) {
        // Replaces the adapter's rows with the given list; filterData passes either a new filtered
        // list or the presenter's own full list.
        mListAdapter.replaceData(datas);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(getActivity(), msg);
    }

    @Override
    public void stopLoading() {
        // Always reports success, including after a failed load.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Renders one contact per row and finds letter-group boundaries by scanning its current data.
     */
    public class ListAdapter extends CommonAdapter<LinkmanResponse.LinkmanInfo> {

        public ListAdapter(Context context, List<LinkmanResponse.LinkmanInfo> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contacts_list;
        }

        @Override
        public void bindData(final ViewHolder holder, final LinkmanResponse.LinkmanInfo item) {
            //根据position获取首字母的Char ascii值
            int section = getSectionForPosition(item);

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (holder.getmPosition() == getPositionForSection(section)) {
                // The header shows only on the first row of each letter group. For example, with
                // sorted letters A, A, B, only rows 0 and 2 show a header.
                holder.getView(R.id.catalog).setVisibility(View.VISIBLE);
                holder.setText(R.id.catalog, item.getSortLetters());
            } else {
                holder.getView(R.id.catalog).setVisibility(View.GONE);
            }

            //姓名
            holder.setText(R.id.title, item.UserNickName);
            //头像
            if (TextUtils.isEmpty(item.UserImg)) {
                ((ImageView) holder.getView(R.id.friend_icon))
                        .setImageResource(R.mipmap.common_default_user_icon);
            } else {
                ImageLoaderTools.loadIcon(item.UserImg, (ImageView) holder
                        .getView(R.id.friend_icon));
            }
            //选择框
            if (selectMode) {
                // Selection mode is read for each row at bind time, so changing it needs a rebind
                // to take effect.
                holder.getView(R.id.cb_select).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.cb_select).setVisibility(View.GONE);
            }
            //点击事件
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        // Auto-selected contacts are locked and cannot be unticked by tapping.
                        if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT)
                            return;
                        // A tap toggles between manual selection and normal; only manual
                        // selections are later collected by getSelectedIds.
                        if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT) {
                            item.selectStatus = LinkmanResponse.LinkmanInfo.STATUS_NORMAL;
                            ((RadioButton) holder.getView(R.id.cb_select)).setChecked(false);
                        } else {
                            item.selectStatus = LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT;
                            ((RadioButton) holder.getView(R.id.cb_select)).setChecked(true);
                        }
                    } else {
                        // Outside selection mode, a tap opens a chat with this contact, passing
                        // the contact's user id and nickname as the chat id and title.
                        Intent intent = new Intent(getActivity(), ChatNewActivity.class);
                        intent.putExtra("from", 2);
                        intent.putExtra("ChatId", item.DFUserId);
                        intent.putExtra("ChatTitle", item.UserNickName);
                        getActivity().startActivity(intent);
                    }
                }
            });
            // Rows are recycled, so the enabled and checked state is reset on every bind from the
            // item's selectStatus rather than kept from the previous item.
            if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT) {
                holder.getView(R.id.cb_select).setEnabled(false);
            } else {
                holder.getView(R.id.cb_select).setEnabled(true);
            }
            if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_NORMAL) {
                ((RadioButton)holder.getView(R.id.cb_select)).setChecked(false);
            } else if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_MANUAL_SELECT) {
                ((RadioButton)holder.getView(R.id.cb_select)).setChecked(true);
            } else if (item.selectStatus == LinkmanResponse.LinkmanInfo.STATUS_AUTO_SELECT) {
                ((RadioButton)holder.getView(R.id.cb_select)).setChecked(true);
            }
        }

        public int getSectionForPosition(LinkmanResponse.LinkmanInfo item) {
            // Returns the char code of the first sort letter, so the section can be compared with
            // a char in getPositionForSection. It needs sortLetters to be set, which the
            // presenter's sort does.
            return item.getSortLetters().charAt(0);
        }


        /**
         * Linear scan for the first row whose upper-cased first sort letter equals section. For
         * example, touching "M" returns the first row filed under M, or -1 if there is none.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = getItem(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }
    }

    public interface LoadDataCallback {
        void onLazyLoadData();
    }
}
