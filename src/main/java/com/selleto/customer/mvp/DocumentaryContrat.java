/*
 * Declares what a detail screen keyed by a DocumentaryId exchanges with its presenter. That covers
 * detail data, chat messages loaded page by page from local storage and from the network, progress
 * updates, the manyidu value, bring-to-front operations, schedule cancelling and launching
 * intents. The presenter answers each request through the matching View callback. For example,
 * loadMoreLocalChatMessage leads to loadMoreLocalChatMessageData, and modifyManYiDu on the
 * presenter is mirrored by modifyManYiDu on the view.
 */
package com.selleto.customer.mvp;

import android.content.Intent;

import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.CustomerDetailDataBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.HashMap;
import java.util.List;

public class DocumentaryContrat {

    public interface View extends BaseView {

        void refreshData(CustomerDetailDataBean dataBean);

        void refreshChatMessageData(List<ChatMessage> chatMessageList);

        /**
         * Takes both the previous and the replacement instance of one message.
         */
        void refreshChatMessage(ChatMessage oldMessage, ChatMessage newMessage);

        /**
         * Receives the offset along with the page, matching the offset passed to
         * loadMoreLocalChatMessage.
         */
        void loadMoreLocalChatMessageData(List<ChatMessage> chatMessage, int offset);

        void loadMoreNetChatMessageData(List<ChatMessage> chatMessageList);

        void modifyManYiDu(String manyidu);

        void stopRefresh();

        void setProgressFaild();

        void setToTheForntFinish(String msg, int operate);

        void createSite();

        void startIntent(Intent intent);

        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setDocumentaryId(String DocumentaryId);

        public abstract void loadLocalData();

        public abstract void loadNetData();

        /**
         * postMap carries the request fields, and position is the index of the affected item.
         */
        public abstract void updateProgress(HashMap<String, Object> postMap, int position);

        public abstract void refreshNetChatMessage(int oldMinId);

        public abstract void sendMsgToService(ChatMessage chatMessage);

        public abstract void loadMoreNetChatMessage(int refreshFlag);

        public abstract void refreshLocalChatMessage();

        public abstract void loadMoreLocalChatMessage(int offset, String documentaryId);

        public abstract void sendMessageToService(ChatMessage chatMessage);

        public abstract void modifyManYiDu(String documentaryId, String manyidu);

        /**
         * Takes two int arguments named Operate and operate. The view's setToTheForntFinish
         * reports back a message and an operate value.
         */
        public abstract void SetToTheFront(int Operate, int operate);

        public abstract void toQQ(String qq);

        public abstract void CancelSchedule(String schTitle, String reason);

        public abstract void setOperate(int operate);
    }
}
