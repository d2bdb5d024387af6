/*
 * Shows a pull-to-refresh list of log items, where the title passed in at creation decides which
 * records are requested. The fragment builds its presenter once, passes it the title and starts a
 * first-page request. Pulling down asks for the next page, and pulling up starts again from the
 * first page. The presenter answers through loadRefreshDate, which replaces the list, or loadDate,
 * which appends to it, and both calls end the pull gesture.
 */
package com.daltavia.app.modules.found.documentary.record.call;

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

public class LastRecordCallFragment extends BaseFragment implements LastRecordCallContract.View {

    private String TAG = LastRecordCallFragment.class.getSimpleName();
    private String title;
    private LastRecordCallPresenter lastRecordPresenter;
    /**
     * 下拉刷新布局
     */

    private PullToRefreshLayout refreshView;
    /**
     * 适配器
     */
    protected MessageAdapter msgAdapter;
    /**
     * 聊天消息记录列表对应的视图
     */
    private PullableRecycleView lvChat;
    /**
     * 消息记录列表的数据源
     */
    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();

    /**
     * 记录列表适配器
     */
    protected ItemAdapter itemAdapter;

    /**
     * Stores the tab title under the "title" argument key, which onCreateView reads back and the
     * presenter maps to a request type.
     */
    public static LastRecordCallFragment newInstance(String strArg) {
        LastRecordCallFragment fragment = new LastRecordCallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", strArg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lastrecord;
    }

    @Override
    public void initVariable() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; without them, getArguments() returns null
        // here.
        title = getArguments().getString("title");
        // The guard creates the presenter, its first-page request and the item adapter only once
        // per fragment instance, so a recreated view keeps the same presenter, page counter and
        // loaded items.
        if (lastRecordPresenter == null) {
            lastRecordPresenter = new LastRecordCallPresenter(this);
            // setTitle must run before start, because the request that start sends carries the
            // type chosen from the title.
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
        lvChat= (PullableRecycleView) findView(R.id.lst_cus);

        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvChat.setAdapter(itemAdapter);


        // 下拉刷新/上拉加载时都有提示
        refreshView.setPullDownDefaultText(R.string.ptrv_pulldown_to_load);
        // The pull-down labels use the load texts and the pull-up labels use the refresh texts.
        // This matches the listener below, where pulling down fetches the next page and pulling up
        // reloads from the first page.
        refreshView.setPullDownTipText(R.string.ptrv_release_to_load);
        refreshView.setPullDownLoadingText(R.string.ptrv_loading);
        refreshView.setPullUpDefaultText(R.string.ptrv_pullup_to_refresh);
        refreshView.setPullUpTipText(R.string.ptrv_release_to_refresh);
        refreshView.setPullUpLoadingText(R.string.ptrv_refreshing);
        refreshView.setPullDownSuccessText(R.string.ptrv_load_succeed);
        refreshView.setPullDownFailedText(R.string.ptrv_load_fail);
        refreshView.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        refreshView.setPullUpFailedText(R.string.ptrv_refresh_fail);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Adds 1 to the presenter's page counter and requests that page with a loading
                // dialog. Because the counter is then non-zero, the result is appended through
                // loadDate instead of replacing the list.
                lastRecordPresenter.loadDate(1, true);

                try {
                    String msgId = messageList.get(0).msgId + "";
                } catch (Exception e) {

                }


            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // start resets the page counter to 0 and reloads without a dialog, so the answer
                // arrives through loadRefreshDate and replaces all items.
                lastRecordPresenter.start();

            }

        });


    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> itemBeanList) {
        // Called for page 0, so the whole list is swapped for the new items.
        hindLoadingDialog();
        itemAdapter.replaceAll(itemBeanList);
            // 滚动到最后一条
            if(itemBeanList!= null && itemBeanList.size()>1)
            {
                // Jumps to the last item only when more than one item arrives; for 5 items it
                // scrolls to index 4, and with 0 or 1 item the position stays where it is.
                lvChat.scrollToPosition(itemBeanList.size() - 1);
            }
        onLoadSuccess();
    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> itemBeanList) {
        hindLoadingDialog();
        // Appends a later page after the items already shown.
        itemAdapter.loadDate(itemBeanList);
        onLoadSuccess();
    }

    /**
     * Ends both the refresh and the load-more animations, because no record is kept of which
     * gesture started the request. The null check covers a response that arrives while refreshView
     * is not yet set.
     */
    protected void onLoadSuccess()
    {
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Unlike onLoadSuccess, this method has no null check, so it expects initView to have run
     * first.
     */
    protected void onLoadFailed()
    {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }


    /*
             * 聊天消息展示列表适配器
             */
    protected class MessageAdapter extends BaseAdapter {
        /**
         * 上下文引用
         */
        private Context context;

        public void setMessages(List<MessageResponse.WscMessage> messages) {
            this.messages = messages;
            this.notifyDataSetChanged();
        }

        /**
         * 用于存放消息的集合
         */
        private List<MessageResponse.WscMessage> messages;

        /**
         * 构造方法
         *
         * @param context 上下文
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

        /**
         * The view type is taken directly from each message's type value; getView handles -1 as a
         * right-hand row and 1 as a left-hand row.
         */
        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Builds a new row only when none is being recycled, choosing the right or left text row
         * by type and storing a RowHolderTxt as its tag. A recycled row only has its tag read
         * back. Any other type value leaves convertView null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageResponse.WscMessage message = messages.get(position);

            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case -1:
                        RightRowText right = new RightRowText(context);
                        RowHolderTxt rowHolderTxtRight = new RowHolderTxt(right);
                        right.setTag(rowHolderTxtRight);
                        convertView = right;

                        break;
                    case 1:
                        LeftRowText left = new LeftRowText(context);
                        RowHolderTxt rowHolderTxtLeft = new RowHolderTxt(left);
                        left.setTag(rowHolderTxtLeft);
                        convertView = left;
                        break;
                    /*
                     * 如需扩展聊天样式，此处修改值即可
                     */
                }

            } else {

                switch (getItemViewType(position)) {
                    case -1: {
                        RowHolderTxt tag = (RowHolderTxt) convertView.getTag();
                        break;
                    }
                    case 1: {
                        RowHolderTxt tag = (RowHolderTxt) convertView.getTag();
                        break;
                    }
                    /*
                     * 如需扩展聊天样式，此处修改值即可
                     */
                }
            }

            // Sets showTimer on the first message and on any message created at least 180000 ms
            // after the one before it. For example, a previous message at 10:00:00 and a current
            // one at 10:03:00 differ by exactly 180000, so the time is shown; a current one at
            // 10:02:59 would not show it.
            boolean showTimer = false;
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage pre = messages.get(position - 1);

                if (DateUtils.formatToLong(message.CreateDate, "yyyy-MM-dd HH:mm:ss") -
                        DateUtils.formatToLong(pre.CreateDate, "yyyy-MM-dd HH:mm:ss") >= 180000) {// 3分钟的毫秒数
                    showTimer = true;
                }


            }
            // The flag is written onto the message object itself and is recomputed each time the
            // row is drawn.
            message.showTimer = showTimer;

            switch (getItemViewType(position)) {
                case -1:

                    break;
                case 1:


                case 2:

            }


            return convertView;
        }


    }
}
