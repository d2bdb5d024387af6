/*
 * Declares the chat-list screen's view callbacks and the abstract presenter that feeds them:
 * refreshList replaces the shown sessions, loadMoreData appends a page, and stopRefresh ends the
 * refresh indicator.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ConversationListContract {

    public interface View extends BaseView {

        void refreshList(List<ConversationListResponse.DatasBean> datasBeanList);

        void loadMoreData(List<ConversationListResponse.DatasBean> datasBeanList);

        void stopRefresh();
    }

    /**
     * The View is held through BasePresenter, so implementations call view methods from their
     * network and database callbacks.
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getMessageList();

        public abstract void loadNetData();

        public abstract void updateNewCount(int ChatSessionsId);

        public abstract void loadData();

        public abstract void loadMore();

        public abstract void updateMessageInfo(int ChatSessionsId, String info, String time);
    }
}
