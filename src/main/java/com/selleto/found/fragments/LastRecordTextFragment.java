/*
 * Shows a pull-to-refresh list of LogResultBean.ItemBean rows supplied by a
 * LastRecordTextPresenter, as the view side of LastRecordTextContract. newInstance keeps a title
 * in the arguments. On first creation only, onCreateView reads it, creates the presenter, gives it
 * the title, starts it and builds an empty ItemAdapter. initView sets that adapter on the list and
 * maps pull-down to loadDate(1, true) and pull-up to start(). The presenter answers through
 * loadRefreshDate or loadDate, and each finishes the indicators as succeeded. A nested
 * MessageAdapter renders chat messages as left or right text rows and decides which ones display a
 * time.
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
import com.selleto.found.mvp.LastRecordTextContract;
import com.selleto.found.mvp.LastRecordTextPresenter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;

import java.util.ArrayList;
import java.util.List;

public class LastRecordTextFragment extends BaseFragment implements LastRecordTextContract.View{

    /**
     * Tag passed to CL.e in the lifecycle callbacks below.
     */
    private String TAG=LastRecordTextFragment.class.getSimpleName();

    private PullableRecycleView lvChat;
    protected MessageAdapter msgAdapter;
    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();
    /**
     * The adapter bound to the list. It is built once in onCreateView and refilled by
     * loadRefreshDate and loadDate.
     */
    protected ItemAdapter itemAdapter;
    private PullToRefreshLayout refreshView;
    private LastRecordTextPresenter lastRecordPresenter;
    private String title;

    /**
     * Stores the title under the "title" key in the arguments bundle, which onCreateView reads
     * back. A fragment created without these arguments has a null getArguments() there and fails
     * on getString.
     */
    public static LastRecordTextFragment newInstance(String title) {
        LastRecordTextFragment textFragment = new LastRecordTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        textFragment.setArguments(bundle);
        return textFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, but it is handed to the presenter only when the presenter
        // is first made.
        title= getArguments().getString("title");
        // Because of this guard, the presenter, its start call and the adapter happen once per
        // fragment instance. A view recreated after onDestroyView reuses them and keeps its rows
        // without a fresh initial request.
        if (lastRecordPresenter==null){
            lastRecordPresenter = new LastRecordTextPresenter(LastRecordTextFragment.this);
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();

            // Starts with no rows; data arrives through loadRefreshDate or loadDate.
            itemAdapter = new ItemAdapter(getActivity(),new ArrayList<LogResultBean.ItemBean>());
        }
        // itemAdapter must already be set here, since initView passes it to the list.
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
    protected void onLazyLoad() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        // Runs the base teardown, then passes TAG and the event name to CL.e. The presenter and
        // adapter are kept.
        super.onDestroyView();
        CL.e(TAG,"onDestroyView");
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown, then passes TAG and the event name to CL.e.
        super.onDestroy();
        CL.e(TAG,"onDestroy");
    }

    @Override
    public void initView() {


        refreshView = (PullToRefreshLayout)findView(R.id.refresh_view);
        lvChat = (PullableRecycleView) findView(R.id.lst_cus);
        // A LinearLayoutManager lays the rows out in one vertical column.
        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attaches the adapter built in onCreateView. Without that earlier step, this would set a
        // null adapter.
        lvChat.setAdapter(itemAdapter);


        // The state labels for both gestures come from the communicate module's R, not this
        // module's R.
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

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down requests page 1 from the presenter with the flag true. The answer
                // arrives through loadRefreshDate or loadDate.
                lastRecordPresenter.loadDate(1, true);
                try {
                    String msgid = messageList.get(0).msgId + "";
                } catch (Exception ex) {
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up calls start() again, the same call made on first creation.
                lastRecordPresenter.start();
            }
        });
    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> list) {
        // Swaps in the whole new list. It then scrolls to its last row only when it holds two or
        // more; for example, 3 items scroll to position 2. A null or single-item list skips
        // scrolling, but the indicators still finish.
        hindLoadingDialog();
        itemAdapter.replaceAll(list);
        if (list != null && list.size() > 1)
            lvChat.scrollToPosition(list.size() - 1);

        onLoadSuccess();

    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> list) {
        // Passes the list to the adapter's loadDate without any scrolling, then finishes the
        // indicators.
        hindLoadingDialog();
        itemAdapter.loadDate(list);
        onLoadSuccess();
    }

    protected void onLoadSuccess() {
        // Marks both the pull-down and the pull-up indicator as succeeded, regardless of which one
        // started the load. The null check covers results that arrive before initView has looked
        // up the layout.
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    protected void onLoadFailed() {
        // Marks both indicators as failed. It has no null check, so initView must have run first.
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }


    /***
     *   聊天内容的adapter
     */
    protected class MessageAdapter extends BaseAdapter {
        /**
         * The message list, held by reference and replaced by setMessages.
         */
        private List<MessageResponse.WscMessage> messages;
        private Context context;

        public MessageAdapter(List<MessageResponse.WscMessage> messageList, Context context) {
            this.context = context;
            this.messages = messageList;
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
            // The position is used as the item id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each message's getType() is its view type. getView maps -1 to a right-aligned row
            // and 1 to a left-aligned one.
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, matching the -1 and 1 branches in getView.
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MessageResponse.WscMessage msg = this.messages.get(position);
            // A fresh row is a RightRowText for type -1 or a LeftRowText for type 1. A
            // RowHolderTxt wrapping the row is stored as its tag.
            if (view == null) {
                switch (getItemViewType(position)) {
                    case -1:
                        RightRowText rightRowText = new RightRowText(context);
                        view=rightRowText;
                        RowHolderTxt RightRowHolderTxt = new RowHolderTxt(rightRowText);
                        view.setTag(RightRowHolderTxt);
                        break;
                    case 1:
                        LeftRowText leftRowText = new LeftRowText(context);
                        view=leftRowText;
                        RowHolderTxt LeftRowHolderTxt = new RowHolderTxt(view);
                        view.setTag(LeftRowHolderTxt);
                        break;
                }
            }
            else{
                // A recycled row already carries the holder set as its tag at creation.
                switch (getItemViewType(position)) {
                    case -1:
                        RowHolderTxt rowHolderTxt = (RowHolderTxt) view.getTag();
                        break;
                    case 1:
                        RowHolderTxt leftrowHolderTxt= (RowHolderTxt) view.getTag();
                        break;
                }
            }
            // The time shows for position 0 and for any message at least 3 * 1000 * 60 = 180000 ms
            // newer than the previous one.
            boolean showTimer = false;
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage lst = this.messages.get(position - 1);
                // Both CreateDate values are parsed with one pattern. For example, 09:10:00 then
                // 09:13:30 gives 210000 ms and shows the time, while 09:12:00 gives 120000 and
                // hides it.
                long time2 = DateUtils.formatToLong(lst.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long time1 = DateUtils.formatToLong(msg.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long time = time1 - time2;
                if (time >= 3 * 1000 * 60)
                    showTimer = true;
            }
            // The result is stored on the message itself, inside the shared list.
            msg.showTimer = showTimer;
            if (getItemViewType(position) != 1) {
            }
            return view;
        }

        public void setMessages(List<MessageResponse.WscMessage> messages) {
            // Swaps the list reference and triggers a redraw of attached views.
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }
}
