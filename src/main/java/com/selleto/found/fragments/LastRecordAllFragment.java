/*
 * Shows LogResultBean.ItemBean records in a pull-to-refresh list driven by a
 * LastRecordAllPresenter. onCreateView builds the presenter once, passes it the title from
 * newInstance and starts it, then creates the ItemAdapter. initView binds that adapter and wires
 * pull-down to loadDate(1, true) and pull-up to start(). The Contract.View callbacks
 * loadRefreshDate (replace contents) and loadDate (hand items to the adapter) both finish the pull
 * gestures through onLoadSuccess. The nested MessageAdapter is a ListView-style adapter for chat
 * messages that picks a left or right row by message type and flags which rows show a time stamp.
 */
package com.selleto.found.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.group.view.LeftRowText;
import com.selleto.communicate.group.view.RightRowText;
import com.selleto.communicate.group.view.holder.RowHolderTxt;
import com.selleto.customer.R;
import com.selleto.found.adapter.ItemAdapter;
import com.selleto.found.bean.LogResultBean;
import com.selleto.found.mvp.LastRecordAllContract;
import com.selleto.found.mvp.LastRecordAllPresenter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;

import java.util.ArrayList;
import java.util.List;

public class LastRecordAllFragment extends BaseFragment implements LastRecordAllContract.View {
    /**
     * Copy of the "title" argument, read in onCreateView and handed to the presenter through
     * setTitle.
     */
    private String title;
    private String TAG = LastRecordAllFragment.class.getSimpleName();

    protected List<MessageResponse.WscMessage> messageList = new ArrayList<MessageResponse.WscMessage>();

    protected MessageAdapter msgAdapter;
    /**
     * Created together with the presenter, so it outlives view recreation for as long as this
     * fragment instance lives.
     */
    protected ItemAdapter itemAdapter;
    /**
     * Null until the first onCreateView; the null check there keeps one presenter per fragment
     * instance even when the view is rebuilt.
     */
    private LastRecordAllPresenter lastRecordPresenter;
    private PullToRefreshLayout refreshView;
    private PullableRecycleView lvChat;

    /**
     * Stores the title under the "title" key that onCreateView reads back, so the fragment should
     * be built through this factory.
     */
    public static LastRecordAllFragment newInstance(String title) {
        LastRecordAllFragment fragment = new LastRecordAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getArguments().getString("title");
        // Runs only on the first view creation: a rebuilt view reuses the existing presenter and
        // adapter, so start() is not repeated and loaded items stay in the adapter.
        if (lastRecordPresenter == null) {
            lastRecordPresenter = new LastRecordAllPresenter(this);
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();
            itemAdapter = new ItemAdapter(getActivity(), new ArrayList<>());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lastrecord;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CL.e(TAG, "onDestroyView");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CL.e(TAG, "onDestroy");
    }

    /**
     * Needs itemAdapter from onCreateView, since the list is bound to it here with a vertical
     * LinearLayoutManager.
     */
    @Override
    public void initView() {
        refreshView = findView(R.id.refresh_view);
        lvChat = findView(R.id.lst_cus);
        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvChat.setAdapter(itemAdapter);

        // Each of the two pull directions gets default, release, loading, success and failure
        // strings from the communicate module's resources.
        refreshView.setPullDownDefaultText(com.selleto.communicate.R.string.ptrv_pulldown_to_load);
        refreshView.setPullDownTipText(com.selleto.communicate.R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(com.selleto.communicate.R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(com.selleto.communicate.R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(com.selleto.communicate.R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(com.selleto.communicate.R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(com.selleto.communicate.R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(com.selleto.communicate.R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(com.selleto.communicate.R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(com.selleto.communicate.R.string.ptrv_refresh_fail);
        // Pull-down reloads by calling loadDate with page 1 and true; pull-up calls start() again,
        // the same call made when the presenter was created.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                lastRecordPresenter.loadDate(1, true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                lastRecordPresenter.start();
            }
        });
    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> itemBeanList) {
        hindLoadingDialog();
        // Replaces the adapter contents, then scrolls to the last row only when there are at least
        // two items; with 5 items it scrolls to position 4, while null or single-item lists skip
        // the scroll.
        itemAdapter.replaceAll(itemBeanList);
        if (itemBeanList != null && itemBeanList.size() > 1)
            lvChat.scrollToPosition(itemBeanList.size() - 1);
        onLoadSuccess();
    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> itemBeanList) {
        hindLoadingDialog();
        // Passes the items to the adapter's own loadDate without scrolling, then closes both pull
        // states.
        itemAdapter.loadDate(itemBeanList);
        onLoadSuccess();
    }

    /**
     * Ends both the refresh and the load-more animation with SUCCEED, because either gesture may
     * have started the load. The null check covers results that arrive before initView has
     * assigned refreshView.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Failure counterpart of onLoadSuccess that marks both pull states FAIL; it uses refreshView
     * directly, so initView must have run.
     */
    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    /**
     * Adapter
     */
    protected class MessageAdapter extends BaseAdapter {
        private Context context;
        /**
         * The caller's list reference, replaced as a whole by setMessages.
         */
        private List<MessageResponse.WscMessage> messages;

        public MessageAdapter(List<MessageResponse.WscMessage> lists, Context context) {
            this.context = context;
            this.messages = lists;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageResponse.WscMessage getItem(int position) {
            return messages.get(position);
        }

        /**
         * The position doubles as the id, so ids move whenever rows shift.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view type is the message's own getType value; getView builds rows for -1 and 1.
         */
        @Override
        public int getItemViewType(int position) {
            // 获取消息的类型
            MessageResponse.WscMessage message = this.getItem(position);
            return message.getType();
        }

        /**
         * One count each for the right-side and the left-side row.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Builds a row on first use and tags it with a RowHolderTxt, while recycled views keep
         * their tag. It then works out showTimer and stores it on the message itself, so the flag
         * is recomputed against the current neighbour each time the row is drawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageResponse.WscMessage message = this.getItem(position);
            RowHolderTxt holder;
            // type -1 uses a right-side row, type 1 a left-side row
            if (convertView == null) {

                switch (getItemViewType(position)) {
                    case -1:
                        convertView = new RightRowText(context);
                        holder = new RowHolderTxt(convertView);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = new LeftRowText(context);
                        holder = new RowHolderTxt(convertView);
                        convertView.setTag(holder);
                        break;
                }
            } else {
                switch (getItemViewType(position)) {
                    case -1:
                        holder = (RowHolderTxt) convertView.getTag();
                        break;
                    case 1:
                        holder = (RowHolderTxt) convertView.getTag();
                        break;
                }
            }

            boolean showTimer = false;
            // The first row has no predecessor, so it always shows the time.
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage message1 = this.getItem(position - 1);
                // Both CreateDate strings are parsed with the same yyyy-MM-dd HH:mm:ss pattern
                // before they are subtracted.
                long long2 = DateUtils.formatToLong(message.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long long1 = DateUtils.formatToLong(message1.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long diff = long2 - long1;
                // The limit 2*60*1000 + 60000 is 180000, three minutes counted in milliseconds: a
                // gap of 180000 shows the time, while a gap of 179000 does not.
                if (diff >= (2 * 60 * 1000 + 60000)) {
                    showTimer = true;
                }
            }
            message.showTimer = showTimer;
            return convertView;
        }

        /**
         * Swaps in the new list reference instead of copying it, then redraws the rows.
         */
        public void setMessages(List<MessageResponse.WscMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }
    }
}
