package com.selleto.communicate.group.chat_new.chat_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat_new.BaseChatActivity;
import com.selleto.communicate.group.chat_new.ChatNewActivity;
import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.communicate.push.EventNewConversation;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.utils.DensityUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 会话列表页面
 */

public class ConversationListFragment extends BaseFragment implements ConversationListContract.View {

    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    Adapter adapter;
    ConversationListContract.Presenter presenter;

    /*单聊页面跳转的标志位*/
    public static final int FROM_SINGLE_CHAT = 0;
    /*群聊页面跳转的标志位*/
    public static final int FROM_GROUP_CHAT = 1;

    private int form = FROM_SINGLE_CHAT;

    List<ConversationListResponse.DatasBean> datasBeanList = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initView() {

        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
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
        adapter = new Adapter(getContext(), datasBeanList);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatNewActivity.class);
                intent.putExtra("ChatId", adapter.getItem(position).getChatSessionsId());
                intent.putExtra("from", form);
                intent.putExtra("ChatTitle", adapter.getItem(position).getTitle());
                intent.putParcelableArrayListExtra("userList", (ArrayList) adapter.getItem(position).getUserList());

                startActivityForResult(intent, 1);
                presenter.updateNewCount(adapter.getItem(position).getChatSessionsId());

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int sendChatSessionsId = BaseChatActivity.sendChatSessionsId;

        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    protected void onLazyLoad() {
        presenter.start();
    }

    @Override
    public void initVariable() {
        if (presenter == null) {
            Bundle bundle = getArguments();
            form = bundle.getInt("from");
            presenter = new ConversationListPresenter(getContext(), this, bundle.getInt("userId"), bundle.getInt("from"));
        }

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRefreshNotifyMessage(final EventNewConversation data) {

        boolean saveFlag = false;
        int position = 0;
        for (int i = 0; i < datasBeanList.size(); i++) {
            if (data.message.ChatSessionsId == datasBeanList.get(i).ChatSessionsId) {

                saveFlag = true;
                position = i;
                break;
            }
        }
        if (saveFlag) {
            datasBeanList.remove(position);
            datasBeanList.add(position, data.message);

        } else {
            datasBeanList.add(0, data.message);
        }

        adapter.replaceData(datasBeanList);
    }

    @Override
    public void refreshList(List<ConversationListResponse.DatasBean> datasBeanList) {
        if (datasBeanList == null) {
            adapter.replaceData(this.datasBeanList);
            return;
        }
        //刷新成功
        this.datasBeanList = datasBeanList;
        adapter.replaceData(this.datasBeanList);


    }

    @Override
    public void loadMoreData(List<ConversationListResponse.DatasBean> datasBeanList) {

        if (datasBeanList == null) {
            return;
        }
        //加载成功
        adapter.addData(datasBeanList);
    }

    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    class Adapter extends CommonAdapter<ConversationListResponse.DatasBean> {

        public Adapter(Context context, List<ConversationListResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, ConversationListResponse.DatasBean item) {

            TextView tvLastMsg = (TextView) holder.getView(R.id.tv_last_msg);
            holder.getView(R.id.msg_time);
            SpannableStringBuilder lastMsg = ChatFaceUtil.parseMessage(mContext, item.LatestNews, DensityUtils.sp2px(mContext, 20));
            tvLastMsg.setText(lastMsg);
            holder.setText(R.id.tv_user_name, item.Title);
            holder.setText(R.id.msg_time, item.LatestNewsDate);
            TextView tvMsgNum = (TextView) holder.getView(R.id.tv_msg_num);
            tvMsgNum.setText(item.NewsNumber + "");
            if (item.NewsNumber > 0) {
                tvMsgNum.setVisibility(View.VISIBLE);
            } else {
                tvMsgNum.setVisibility(View.GONE);
            }
            GroupAvatarView groupAvatarView = (GroupAvatarView) holder.getView(R.id.groupAvatarView);
            if (item.UserList != null) {
                Collections.reverse(item.UserList);
                List<String> icons = new ArrayList<>();
                for (ConversationListResponse.DatasBean.UserListBean userListBean : item.UserList) {
                    icons.add(userListBean.getUserImg());
                }
                groupAvatarView.showAvatars(icons);
            }
        }


        @Override
        public int getLayoutId() {
            return R.layout.conversationlist_item;
        }
    }

}
