/*
 * Shows a pull-to-refresh list of log records for one category, picked by the title passed to
 * newInstance. onCreateView builds the presenter and an empty ItemAdapter once per fragment
 * instance and starts the first load. initView then binds that adapter to the list and wires the
 * pull gestures to the presenter. The presenter calls back with loadRefreshDate for page 0, which
 * replaces the items, or loadDate for later pages, and both end the pull animations. A nested
 * chat-style MessageAdapter picks a row kind from each message's type and decides when to show a
 * timestamp.
 */
package com.daltavia.app.modules.found.documentary.record.text;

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
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.record.ItemAdapter;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description    :  聊天
 * PackageName    : com.daltavia.app.modules.found.documentary.record.text
 */
public class LastRecordTextFragment extends BaseFragment implements LastRecordTextContract.View {

    private PullableRecycleView lvChat;
    private PullToRefreshLayout refreshView;
    private String TAG = LastRecordTextFragment.class.getSimpleName();
    private LastRecordTextPresenter lastRecordPresenter;
    protected ItemAdapter itemAdapter;
    protected MessageAdapter msgAdapter;
    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();
    private String title;

    /**
     * The title is kept in the arguments bundle under "title" so it survives fragment recreation,
     * and onCreateView reads it back to pick the record category.
     */
    public static LastRecordTextFragment newInstance(String title) {
        LastRecordTextFragment lastRecordTextFragment = new LastRecordTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        lastRecordTextFragment.setArguments(bundle);
        return lastRecordTextFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        title = getArguments().getString("title");
        // The presenter and adapter are created only on the first onCreateView, so a recreated
        // view does not restart loading and reuses the adapter that initView attaches again.
        if (null == lastRecordPresenter) {
            lastRecordPresenter = new LastRecordTextPresenter(this);
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();
            itemAdapter = new ItemAdapter(getActivity(),new ArrayList<LogResultBean.ItemBean>());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lastrecord;
    }

    @Override
    public void initVariable() {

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

    @Override
    public void initView() {
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        lvChat = (PullableRecycleView) findView(R.id.lst_cus);

        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvChat.setAdapter(itemAdapter);

        //刷新view文案
        refreshView.setPullDownDefaultText(R.string.ptrv_pulldown_to_load);
        // The pull-down strings speak of loading and the pull-up strings of refreshing, matching
        // the listener below, where pulling down fetches the next page and pulling up reloads from
        // page 0.
        refreshView.setPullDownTipText(R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(R.string.ptrv_refresh_fail);

        // Pulling down adds one to the presenter's page counter and shows a loading dialog, so
        // each pull fetches the next page; pulling up calls start, which resets the counter to 0
        // and replaces the whole list.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                lastRecordPresenter.loadDate(1, true);
                try {
                    String orderId = messageList.get(0).msgId + "";
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多操作
                lastRecordPresenter.start();
            }
        });
    }


    /**
     * 刷新时替换全部数据
     *
     * @param itemBeanList
     */
    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> itemBeanList) {
        hindLoadingDialog();
        itemAdapter.replaceAll(itemBeanList);

        // Scrolls to the last row of the replaced list; with null, zero or one item no scroll is
        // made.
        if (itemBeanList != null && itemBeanList.size() > 1) {
            lvChat.scrollToPosition(itemBeanList.size() - 1);
        }
        onLoadSuccess();
    }

    /**
     * 请求再往后的数据
     *
     * @param itemBeanList
     */
    @Override
    public void loadDate(List<LogResultBean.ItemBean> itemBeanList) {
        hindLoadingDialog();
        itemAdapter.loadDate(itemBeanList);
        onLoadSuccess();
    }

    /**
     * Both the refresh and load-more animations are ended because the callbacks do not say which
     * gesture started the request; the null check covers a response that arrives before initView
     * has found the layout.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    /**
     * Adapter over a list of chat messages; it keeps the list reference it is given, not a copy,
     * so swapping lists goes through setMessages, which also notifies the view.
     */
    protected class MessageAdapter extends BaseAdapter {

        private List<MessageResponse.WscMessage> messages;
        private Context context;

        public MessageAdapter(List<MessageResponse.WscMessage> lists, Context context) {
            this.context = context;
            messages = lists;
        }

        public int getCount() {
            return messages.size();
        }

        public MessageResponse.WscMessage getItem(int position) {
            return messages.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * The message type doubles as the row type: 1 selects a LeftRowText row and -1 a
         * RightRowText row in getView.
         */
        public int getItemViewType(int position) {
            return messages.get(position).getType();
        }

        public int getViewTypeCount() {
            return 2;
        }

        public View getView(int position, View convertView, ViewGroup arg2) {
            MessageResponse.WscMessage msg = messages.get(position);

            // A new row is built, with its RowHolderTxt stored as the view tag, only when no
            // recycled view is offered; any other type leaves convertView null.
            if (convertView == null) {
                RowHolderTxt textHolder = null;
                int type = getItemViewType(position);
                switch (type) {
                    case 1:
                        convertView = new LeftRowText(context);
                        textHolder = new RowHolderTxt(convertView);
                        convertView.setTag(textHolder);
                        break;
                    case -1:
                        convertView = new RightRowText(context);
                        textHolder = new RowHolderTxt(convertView);
                        convertView.setTag(textHolder);
                        break;
                }
            } else {
                RowHolderTxt textHolder = null;

                int type = getItemViewType(position);
                switch (type) {
                    case 1:
                        textHolder = (RowHolderTxt) convertView.getTag();
                        break;
                    case -1:
                        textHolder = (RowHolderTxt) convertView.getTag();
                        break;
                }
            }
            // The first message always shows its time; a later one shows it only when at least
            // 180000 ms passed since the previous message, e.g. 10:00:00 then 10:03:00 gives
            // exactly 180000 and shows, while 10:02:59 gives 179000 and hides.
            boolean showTimer = false;
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage preMsg = messages.get(position - 1);
                long currentMillis = DateUtils.formatToLong(msg.CreateDate,
                        "yyyy-MM-dd HH:mm:ss");
                long preMillis = DateUtils.formatToLong(preMsg.CreateDate,
                        "yyyy-MM-dd HH:mm:ss");
                if (currentMillis - preMillis >= 60 * 3 * 1000)//3分钟内不再显示发送时间
                    showTimer = true;
            }
            // The flag is written onto the message object itself, so it is recomputed on every
            // bind and depends on the list order.
            msg.showTimer = showTimer;

            switch (getItemViewType(position)) {
                case 1:
            }

            return convertView;
        }

        public void setMessages(List<MessageResponse.WscMessage> messages) {
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }
}
