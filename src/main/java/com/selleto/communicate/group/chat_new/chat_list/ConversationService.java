/*
 * Keeps the local copy of chat sessions and their members in the database and fetches single
 * sessions from the server. A full refresh deletes a category's sessions and saves the new list,
 * linking each member row to its session by ChatSessionsId so that getConversationPersonList can
 * reattach members when a session is read back. getMessageList fetches one session, stores it and
 * posts it on the EventBus for listeners. Every database method prints and swallows DbException,
 * so callers get null or an unchanged row instead of an error.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.push.EventNewConversation;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class ConversationService {


    /**
     * Delete runs before save so that sessions of this category which the server no longer returns
     * do not remain in the database.
     */
    public static void refreshAndroidConversationList(List<ConversationListResponse.DatasBean> datasBeanList, String userId, String Category) {

        deleteAndroidConversationList(userId, Category);
        saveAndroidConversation(datasBeanList);
    }

    /**
     * Only changes a session already stored; an unknown ChatSessionsId leaves the database
     * untouched.
     */
    public static void updateMessageInfo(int ChatSessionsId, String info, String time) {

        ConversationListResponse.DatasBean datasBean = getMessageInfoById(ChatSessionsId);
        if (datasBean == null) {
            return;
        }
        datasBean.LatestNews = info;
        datasBean.LatestNewsDate = time;
        saveOrUpdateMessageInfo(datasBean);

    }


    /**
     * Asks the server for a single session by ChatSessionsId. When at least one comes back, only
     * the first is stored and announced; failures are ignored.
     */
    public static void getMessageList(int ChatSessionsId){
        RequestParams params = new RequestParams(API.GET_MESSAGE_LIST);
        params.addParameter("UserId", WscHelper.getUser().userId);
        params.addParameter("ChatSessionsId", ChatSessionsId);
        XHttp.get(params, ConversationListResponse.class, new RequestCallBack<ConversationListResponse>() {
            @Override
            public void onSuccess(ConversationListResponse result) {
                if (result.status == 1 && result.datas != null && result.datas.size() > 0) {

                    for (int i = 0; i < result.datas.size(); i++) {
                        // As in BaseChatPresenter: one user is a single chat, more are a group chat.
                        String Category = "1";
                        // A null or one-member UserList keeps Category "1"; for example, three
                        // members give "2".
                        if (result.datas.get(i).UserList != null && result.datas.get(i).UserList.size() > 1) {
                            Category = "2";
                        }
                        result.datas.get(i).Category = Category;
                    }
                    ConversationService.saveOrUpdateMessageInfo(result.datas.get(0));
                    EventBus.getDefault().post(new EventNewConversation(result.datas.get(0)));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_MESSAGE_LIST);
    }


    /**
     * A DbException is printed and the write is skipped.
     */
    public static void saveOrUpdateMessageInfo(ConversationListResponse.DatasBean datasBean) {
        try {
            DBHelper.db.saveOrUpdate(datasBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static void saveAndroidConversation(List<ConversationListResponse.DatasBean> datasBeanList) {
        try {
            // Each member's ChatSessionsId is copied from its session before saving, because that
            // column is how getConversationPersonList finds members later. Sessions with a null
            // UserList save no members.
            for (int i = 0; i < datasBeanList.size(); i++) {
                if (datasBeanList.get(i).UserList != null) {
                    for (int j = 0; j < datasBeanList.get(i).UserList.size(); j++) {
                        datasBeanList.get(i).UserList.get(j).ChatSessionsId = datasBeanList.get(i).ChatSessionsId;
                    }
                    DBHelper.db.saveOrUpdate(datasBeanList.get(i).UserList);
                }
            }
            // All sessions are saved in one call after the members. An exception in any member
            // save skips this too, because both share one try.
            DBHelper.db.saveOrUpdate(datasBeanList);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the unread count of one stored session; a missing session is ignored.
     */
    public static void updateNewsNumber(int ChatSessionsId) {
        try {
            ConversationListResponse.DatasBean datasBean =
                    DBHelper.db.selector(ConversationListResponse.DatasBean.class)
                            .where("ChatSessionsId", "=", ChatSessionsId).findFirst();
            if (datasBean == null) {
                return;
            }
            datasBean.NewsNumber = 0;
            DBHelper.db.update(datasBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAndroidConversationList(String userId, String Category) {
        try {
            // Rows are matched on Category only.
            DBHelper.db.delete(ConversationListResponse.DatasBean.class, WhereBuilder.b("Category", "=", Category));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the session is absent or the lookup throws. A found session gets its
     * members attached from their own table.
     */
    public static ConversationListResponse.DatasBean getMessageInfoById(int ChatSessionsId) {
        ConversationListResponse.DatasBean datasBean = null;
        try {
            datasBean =
                    DBHelper.db.selector(ConversationListResponse.DatasBean.class)
                            .where("ChatSessionsId", "=", ChatSessionsId).findFirst();
            if (datasBean == null) {
                return null;
            }
            datasBean.UserList = getConversationPersonList(ChatSessionsId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datasBean;
    }

    /**
     * Returns null, not an empty list, when the query throws; otherwise findAll's result is passed
     * through as it is.
     */
    public static List<ConversationListResponse.DatasBean> getConversationList(String Category) {
        List<ConversationListResponse.DatasBean> userList = null;
        try {
            userList =
                    DBHelper.db.selector(ConversationListResponse.DatasBean.class)
                            .where("Category", "=", Category).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Same lookup as getMessageInfoById, reading members by the stored row's ChatSessionsId.
     */
    public static ConversationListResponse.DatasBean getConversationInfo(int ChatSessionsId) {
        ConversationListResponse.DatasBean datasBean = null;
        try {
            datasBean =
                    DBHelper.db.selector(ConversationListResponse.DatasBean.class)
                            .where("ChatSessionsId", "=", ChatSessionsId).findFirst();
            if (datasBean == null) {
                return null;
            }
            datasBean.UserList = getConversationPersonList(datasBean.ChatSessionsId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datasBean;
    }


    /**
     * Finds member rows by the ChatSessionsId copied in saveAndroidConversation; returns null when
     * the query throws.
     */
    public static List<ConversationListResponse.DatasBean.UserListBean> getConversationPersonList(int ChatSessionsId) {
        List<ConversationListResponse.DatasBean.UserListBean> userList = null;
        try {

            userList =
                    DBHelper.db.selector(ConversationListResponse.DatasBean.UserListBean.class)
                            .where("ChatSessionsId", "=", ChatSessionsId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userList;
    }
}
