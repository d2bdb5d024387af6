/*
 * Shows one tab of records in a pull-to-refresh list. onCreateView reads the title argument and,
 * once per fragment instance, builds the presenter, hands it the title, starts the first page
 * request and creates an empty ItemAdapter; initView then binds that adapter and wires the pull
 * gestures to the presenter. Results return through loadRefreshDate, which replaces the list, or
 * loadDate, which appends, and both close the refresh indicators. The nested MessageAdapter
 * renders chat messages as left or right text rows and flags which rows show a time.
 */
package com.daltavia.app.modules.found.documentary.record.all;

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

public class LastRecordAllFragment extends BaseFragment implements LastRecordAllContract.View {
    private String TAG = LastRecordAllFragment.class.getSimpleName();

    private PullableRecycleView lvChat;
    private PullToRefreshLayout refreshView;
    private LastRecordAllPresenter lastRecordPresenter;

    protected List<MessageResponse.WscMessage> messageList = new ArrayList<>();
    protected MessageAdapter msgAdapter;
    protected ItemAdapter itemAdapter;

    private String title;


    public static LastRecordAllFragment newInstance(String title) {
        LastRecordAllFragment lastRecordAllFragment = new LastRecordAllFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        lastRecordAllFragment.setArguments(args);
        return lastRecordAllFragment;
    }

    @Override
    protected void onLazyLoad() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取标题名字  以此为接口参数
        title = getArguments().getString("title");

        // The null check keeps one presenter and adapter when only the view is rebuilt, so the
        // page counter and the loaded items are not reset.
        if (lastRecordPresenter == null) {
            lastRecordPresenter = new LastRecordAllPresenter(this);
            lastRecordPresenter.setTitle(title);
            lastRecordPresenter.start();
            // It must exist before initView runs, since initView attaches it to the list.
            itemAdapter = new ItemAdapter(getActivity(), new ArrayList<LogResultBean.ItemBean>());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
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

    /**
     *
     * 初始化视图
     */
    @Override
    public void initView() {
        refreshView = findView(R.id.refresh_view);
        lvChat = findView(R.id.lst_cus);

        lvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvChat.setAdapter(itemAdapter);
        //设置下拉文案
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
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // Adds 1 to the presenter's page counter and requests that page with the loading
            // dialog; from a fresh start the counter goes from 0 to 1, so page 1 arrives through
            // loadDate and is appended.
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉加载下一页
                lastRecordPresenter.loadDate(1,true);
            }

            // Resets the counter to 0 through start and requests page 0 without a dialog; that
            // result comes back through loadRefreshDate and replaces the list.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉重新加载第一页
                lastRecordPresenter.start();
            }
        });
    }

    @Override
    public void loadRefreshDate(List<LogResultBean.ItemBean> items) {
        // Replaces every item with the first page, then scrolls to the last row when there are at
        // least two; a null list skips the scroll.
        hindLoadingDialog();
        itemAdapter.replaceAll(items);
        if (null != items) {
            if (items.size() > 1) {
                lvChat.scrollToPosition(items.size() - 1);
            }
        }
        onLoadSuccess();
    }

    @Override
    public void loadDate(List<LogResultBean.ItemBean> items) {
        // Appends a later page to the items already shown.
        hindLoadingDialog();
        itemAdapter.loadDate(items);
        onLoadSuccess();
    }


    /**
     * Ends both the pull-down and pull-up indicators, as the same callbacks serve both gestures;
     * refreshView is only set in initView, hence the null check.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (null != refreshView) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    protected void onLoadFailed() {
        refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    /**
     * Adapter for chat messages: getItemViewType returns the message's own type, where -1 builds a
     * right-aligned text row and 1 a left-aligned one, each keeping a RowHolderTxt in its tag for
     * reuse.
     */
    protected class MessageAdapter extends BaseAdapter {
        private List<MessageResponse.WscMessage> messages;
        private Context context;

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
            return messages.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            MessageResponse.WscMessage entity = messages.get(position);
            RowHolderTxt holder = null;
            // A fresh row gets a view class matching its type; a recycled row only has its holder
            // fetched back from the tag.
            if (convertView == null) {
                int type = getItemViewType(position);
                switch (type) {
                    case -1:
                        convertView = new RightRowText(context);
                        RightRowText rrt = (RightRowText) convertView;
                        holder = new RowHolderTxt(rrt);
                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = new LeftRowText(context);
                        LeftRowText ieft = (LeftRowText) convertView;
                        holder = new RowHolderTxt(ieft);
                        convertView.setTag(holder);
                        break;
                    default:
                        break;
                }
            } else {
                int type = getItemViewType(position);
                switch (type) {
                    case -1:
                        holder = (RowHolderTxt) convertView.getTag();
                        break;
                    case 1:
                        holder = (RowHolderTxt) convertView.getTag();
                        break;
                    default:
                        break;
                }
            }

            // The first row always shows its time; any other row shows it only when its CreateDate
            // is at least 180000 ms after the previous row's, e.g. 10:00:00 then 10:02:59 gives
            // 179000 and no time, while 10:03:00 gives 180000 and shows it.
            boolean isShowTime = false;
            if (position == 0) {
                isShowTime = true;

            }
            if (position != 0) {

                long ts = DateUtils.formatToLong(entity.CreateDate, "yyyy-MM-dd HH:mm:ss");
                MessageResponse.WscMessage lastRecord = messages.get(position - 1);
                long lastTs = DateUtils.formatToLong(lastRecord.CreateDate, "yyyy-MM-dd HH:mm:ss");
                // 与上一条相隔三分钟及以上时显示时间
                if (ts - lastTs >= 180000L) {
                    isShowTime = true;
                }
            }
            // Written onto the message itself, so the flag lives in the shared list rather than in
            // the row view.
            entity.showTimer = isShowTime;
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Swaps the backing list and redraws; the list is held as given, not copied.
         */
        public void setMessages(List<MessageResponse.WscMessage> messages) {
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }
}
