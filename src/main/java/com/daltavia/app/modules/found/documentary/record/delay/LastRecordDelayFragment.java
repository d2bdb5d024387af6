/*
 * Shows one category of delay records in a pull-to-refresh list backed by ItemAdapter, with the
 * category title passed in through the fragment arguments. On first view creation it builds a
 * LastRecordDelayPresenter, sets its category from the title and starts the first page load. The
 * presenter then calls back into loadRefreshDate or loadDate. Pull-down asks for the next page and
 * pull-up restarts from the first page, and each successful delivery closes both pull indicators.
 * MessageAdapter separately renders chat-style rows, choosing a left or right row per message and
 * deciding whether a timestamp shows.
 */
package com.daltavia.app.modules.found.documentary.record.delay;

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

public class LastRecordDelayFragment extends
        BaseFragment implements LastRecordDelayContract.View {


    /**
     * Log tag used by the lifecycle log calls below.
     */
    private String TAG = LastRecordDelayFragment.class.getSimpleName();
    private PullToRefreshLayout refreshView;
    private PullableRecycleView lvChat;

    protected MessageAdapter msgAdapter;
    protected ItemAdapter itemAdapter;
    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();

    private String title;

    /**
     * Kept across view recreation; the null check in onCreateView makes sure only one presenter
     * and one adapter exist per fragment instance.
     */
    private LastRecordDelayPresenter lastRecordPresenter;

    /**
     * Stores the title under the "title" key so onCreateView can read it back from the arguments,
     * including when the system recreates the fragment.
     */
    public static LastRecordDelayFragment newInstance(String title) {
        LastRecordDelayFragment lastRecordDelayFragment = new LastRecordDelayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        lastRecordDelayFragment.setArguments(bundle);
        return lastRecordDelayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        title = getArguments().getString("title");
        if (lastRecordPresenter == null) {
            lastRecordPresenter = new LastRecordDelayPresenter(this);
            // setTitle must run before start, because start sends the first request with the
            // category type chosen from the title.
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();
            // The adapter starts empty and is filled by the presenter's callbacks; initView
            // attaches this same instance to the list, so it must exist before then.
            itemAdapter = new ItemAdapter(getActivity(), new ArrayList<LogResultBean.ItemBean>());
        }
        return super.onCreateView(inflater, container, savedInstanceState);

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
    protected void onLazyLoad() {
    }

    @Override
    public void initView() {
        // Finds views in the layout given by getLayoutResId. Pull-down labels use the load strings
        // and pull-up labels the refresh strings, matching what each gesture triggers below.
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        lvChat = (PullableRecycleView) findView(R.id.lst_cus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lvChat.setLayoutManager(linearLayoutManager);
        lvChat.setAdapter(itemAdapter);
        refreshView.setPullDownDefaultText(R.string.ptrv_pulldown_to_load);
        refreshView.setPullDownTipText(R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(R.string.ptrv_refresh_fail);
        refreshView.setOnRefreshListener(
                new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // Pull-down adds one to the presenter's page counter and shows the loading
                        // dialog. Because the counter is then above zero, the result arrives
                        // through loadDate and is appended.
                        lastRecordPresenter.loadDate(1, true);

                        try {
                            String msgId = messageList.get(0).msgId + "";
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        // Pull-up resets the page counter to zero and fetches again without a
                        // dialog, so the result comes through loadRefreshDate and replaces the
                        // list.
                        lastRecordPresenter.start();

                    }
                }
        );
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> lists) {
        hindLoadingDialog();
        // Replaces the whole list with the first page. Scrolling to the last index happens only
        // with two or more items; for example, 10 items scroll to position 9.
        itemAdapter.replaceAll(lists);
        if (lists != null && lists.size() > 1) {
            lvChat.scrollToPosition(lists.size() - 1);
        }
        onLoadSuccess();
    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> lists) {
        hindLoadingDialog();
        // Adds the new page after the items already shown instead of replacing them.
        itemAdapter.loadDate(lists);
        onLoadSuccess();
    }

    /**
     * 加载成功的操作
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        // refreshView is only set by initView, so this check covers a result that lands before the
        // view exists. Both indicators are finished because either gesture may be the one in
        // progress.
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
     * Adapter for a ListView of chat messages. It keeps the list reference it is given, so changes
     * to that list show after notifyDataSetChanged.
     */
    protected class MessageAdapter extends BaseAdapter {
        private List<MessageResponse.WscMessage> messages;
        private Context context;

        /**
         * Constructor
         *
         * @param lists
         * @param context
         */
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The message's own type selects the row: 1 gives a left-side row and -1 a right-side
            // row in getView.
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two row kinds, left and right, that getView builds.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final MessageResponse.WscMessage entity = messages.get(position);
            // A new row gets a RowHolderTxt as its tag; a recycled row already carries one, which
            // the else branch reads back.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 1:
                        convertView = new LeftRowText(context);
                        RowHolderTxt leftViewHolder = new RowHolderTxt(convertView);
                        convertView.setTag(leftViewHolder);
                        break;
                    case -1:
                        convertView = new RightRowText(context);
                        RowHolderTxt rightViewHolder = new RowHolderTxt(convertView);
                        convertView.setTag(rightViewHolder);
                        break;

                }

            } else {
                switch (getItemViewType(position)) {
                    case 1:
                        RowHolderTxt leftViewHolder = (RowHolderTxt) convertView.getTag();
                        break;
                    case -1:
                        RowHolderTxt rightViewHolder = (RowHolderTxt) convertView.getTag();
                        break;
                }
            }

            // The first row always shows a time. Later rows show it only when their CreateDate is
            // at least three minutes (180000 ms) after the previous message's. For example,
            // 10:00:00 then 10:03:00 differ by exactly 180000 and show a time, while 10:02:59 does
            // not.
            boolean isDisplayTime = false;

            if (position == 0) {
                isDisplayTime = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage preEntity = messages.get(position - 1);
                long nextTime = DateUtils.formatToLong(entity.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long preTime = DateUtils.formatToLong(preEntity.CreateDate, "yyyy-MM-dd HH:mm:ss");
                // 与上一条消息相隔三分钟及以上时显示时间
                if (nextTime - preTime >= 1000 * 60 * 3) {
                    isDisplayTime = true;
                }
            }
            // The decision is written onto the message object itself, so it lives in the shared
            // list rather than in the row view.
            entity.showTimer = isDisplayTime;
            return convertView;
        }

        /**
         * description：更新消息
         *
         * @param messages
         */
        public void setMessages(List<MessageResponse.WscMessage> messages) {
            // Swaps in the new list reference and redraws; later getCount and getView calls read
            // from it.
            this.messages = messages;
            this.notifyDataSetChanged();

        }
    }
}
