package com.selleto.communicate.group.chat_new;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

/**
 * Contract between the chat screen and its presenter. The view only renders and reports, while the
 * presenter loads, stores and sends messages.
 */
public class BaseChatContract {
    public interface View extends BaseView {

        /**
         * 刷新数据
         *
         * @param messageInfo
         * @param size
         * @param flag 1，上拉加载  2下拉加载 0.正常加载
         */
        void refreshData(List<MessageResponse.DatasBean> messageInfo, int size, int flag);

        /**
         * 停止刷新
         */
        void stopRefresh();

        /**
         * 更新列表消息发送状态，oldChatId和newChatId不为0时同时更新ChatId
         *
         * @param oldChatId
         * @param newChatId
         * @param status
         */
        void updateMessageStatus(int oldChatId, int newChatId, int status);

        /**
         * 设置标题
         *
         * @param title
         */
        void setTitle(String title);

        /**
         * 提示
         * @param message
         */
        void showMessage(String message);
    }

    /**
     * Presenter bound to one View through the BasePresenter constructor. Every operation is
     * abstract, so each chat screen supplies its own data source.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 加载数据
         */
        public abstract void loadData();

        /**
         * 加载更多
         */
        public abstract void loadMore();

        /**
         * 获取会话信息
         * @param mChatSessionId
         */
        public abstract void getMessageList(int mChatSessionId);

        /**
         * 获取本地数据列表
         */
        public abstract void getLocalMessageInfoList();

        /**
         * 保存Message到本地
         *
         * @param datasBean
         */
        public abstract void saveMessage(MessageResponse.DatasBean datasBean);

        /**
         * 更新本地消息发送状态
         *
         * @param newChatId
         * @param sendStatus
         */
        public abstract void updateMessageStatus(int newChatId, int sendStatus);

        /**
         * 发送消息
         *
         * @param message
         */
        public abstract void sendMessage(MessageResponse.SendMessageInfo message);
    }
}
