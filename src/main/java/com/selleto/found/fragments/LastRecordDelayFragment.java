/*
 * Shows a pull-to-refresh list of LogResultBean.ItemBean rows supplied by a
 * LastRecordDelayPresenter, as the view side of LastRecordDelayContract. newInstance stores a
 * title in the arguments. On first creation only, onCreateView reads that title, builds the
 * presenter, passes it the title, starts it and creates an empty ItemAdapter. initView attaches
 * that adapter to the list and maps pull-down to loadDate(1, true) and pull-up to start() on the
 * presenter. Results return through loadRefreshDate or loadDate, and both finish the indicators as
 * succeeded. A nested MessageAdapter turns chat messages into left or right text rows and marks
 * which ones show a time.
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
import com.selleto.found.mvp.LastRecordDelayContract;
import com.selleto.found.mvp.LastRecordDelayPresenter;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;

import java.util.ArrayList;
import java.util.List;

public class LastRecordDelayFragment extends BaseFragment implements LastRecordDelayContract.View{
    /**
     * Tag passed to CL.e in the lifecycle callbacks below.
     */
    private String TAG=LastRecordDelayFragment.class.getSimpleName();

    private PullableRecycleView lvChat;
    protected MessageAdapter msgAdapter;
    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();
    /**
     * The adapter actually attached to the list. It is created once in onCreateView and filled by
     * loadRefreshDate and loadDate.
     */
    protected ItemAdapter itemAdapter;
    private PullToRefreshLayout refreshView;
    private LastRecordDelayPresenter lastRecordPresenter;
    private String title;

    /**
     * Puts the title in the arguments bundle under the "title" key, which onCreateView reads back.
     * A fragment created without these arguments has a null getArguments() there and fails on the
     * getString call.
     */
    public static LastRecordDelayFragment newInstance(String title) {
        LastRecordDelayFragment recordDelayFragment = new LastRecordDelayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        recordDelayFragment.setArguments(bundle);
        return recordDelayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, but it reaches the presenter only when the presenter is
        // first built.
        title= getArguments().getString("title");
        // The null check means the presenter, its start call and the adapter are created once per
        // fragment instance. Recreating the view after onDestroyView reuses them, so the loaded
        // rows are kept and no new initial request is made.
        if (lastRecordPresenter==null){
            lastRecordPresenter = new LastRecordDelayPresenter(LastRecordDelayFragment.this);
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();

            // Starts empty; rows arrive later through loadRefreshDate or loadDate.
            itemAdapter = new ItemAdapter(getActivity(),new ArrayList<LogResultBean.ItemBean>());
        }
        // The adapter must already exist at this point, because initView hands itemAdapter to the
        // list.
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
        // Calls the base teardown first, then passes TAG and the event name to CL.e. The presenter
        // and adapter fields are left as they are.
        super.onDestroyView();
        CL.e(TAG,"onDestroyView");
    }

    @Override
    public void onDestroy() {
        // Calls the base teardown, then passes TAG and the event name to CL.e.
        super.onDestroy();
        CL.e(TAG,"onDestroy");
    }

    @Override
    public void initView() {


        refreshView = (PullToRefreshLayout)findView(R.id.refresh_view);
        lvChat = (PullableRecycleView) findView(R.id.lst_cus);
        // A LinearLayoutManager gives a single vertical column of rows.
        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds the adapter made in onCreateView. If that step had not run yet, this would set a
        // null adapter.
        lvChat.setAdapter(itemAdapter);


        // The pull-down and pull-up state labels come from the communicate module's string
        // resources, not this module's R.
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
                // Pull-down asks the presenter for page 1 with the flag set to true. The results
                // come back through this view's loadRefreshDate or loadDate callbacks.
                lastRecordPresenter.loadDate(1, true);
                try {
                    String msgid = messageList.get(0).msgId + "";
                } catch (Exception ex) {
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up repeats start(), the same call made when the presenter was first built.
                lastRecordPresenter.start();
            }
        });
    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> list) {
        // Replaces every row with the new list. It then scrolls to the last row only when there
        // are at least two; for example, a list of 5 scrolls to position 4. A null or single-item
        // list skips the scroll but still finishes both indicators.
        hindLoadingDialog();
        itemAdapter.replaceAll(list);
        if (list != null && list.size() > 1)
            lvChat.scrollToPosition(list.size() - 1);

        onLoadSuccess();

    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> list) {
        // Hands the list to the adapter's own loadDate without scrolling, then finishes the
        // indicators.
        hindLoadingDialog();
        itemAdapter.loadDate(list);
        onLoadSuccess();
    }

    protected void onLoadSuccess() {
        // Finishes both the pull-down and the pull-up indicator as succeeded, whichever gesture
        // started the load. The null check covers a callback that arrives before initView has
        // found the layout.
        hindLoadingDialog();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    protected void onLoadFailed() {
        // Marks both indicators as failed. It has no null check, so initView must have run before
        // this is called.
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }


    /***
     *   聊天内容的adapter
     */
    protected class MessageAdapter extends BaseAdapter {
        /**
         * The backing list, held by reference; setMessages swaps it out.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the message's own getType(). getView builds a right-aligned row for
            // -1 and a left-aligned row for 1.
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // The two types match the -1 and 1 cases in getView.
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            MessageResponse.WscMessage msg = this.messages.get(position);
            // A new row is a RightRowText for type -1 or a LeftRowText for type 1. Each is tagged
            // with a RowHolderTxt built around that row.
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
                // A recycled row carries the holder that was tagged onto it when it was created.
                switch (getItemViewType(position)) {
                    case -1:
                        RowHolderTxt rowHolderTxt = (RowHolderTxt) view.getTag();
                        break;
                    case 1:
                        RowHolderTxt leftrowHolderTxt= (RowHolderTxt) view.getTag();
                        break;
                }
            }
            // The time is shown for the first message and for any message created at least 3 *
            // 1000 * 60 = 180000 ms after the one before it.
            boolean showTimer = false;
            if (position == 0) {
                showTimer = true;
            }
            if (position != 0) {
                MessageResponse.WscMessage lst = this.messages.get(position - 1);
                // Both CreateDate strings are parsed with the same pattern. For example, 10:00:00
                // followed by 10:03:00 gives 180000 and shows the time, while 10:02:59 gives
                // 179000 and does not.
                long time2 = DateUtils.formatToLong(lst.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long time1 = DateUtils.formatToLong(msg.CreateDate, "yyyy-MM-dd HH:mm:ss");
                long time = time1 - time2;
                if (time >= 3 * 1000 * 60)
                    showTimer = true;
            }
            // The flag is written onto the message object itself, so it stays in the shared list.
            msg.showTimer = showTimer;
            if (getItemViewType(position) != 1) {
            }
            return view;
        }

        public void setMessages(List<MessageResponse.WscMessage> messages) {
            // Replaces the list reference and then asks attached views to redraw from it.
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }
}
