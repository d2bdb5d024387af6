/*
 * Drives one chat screen: it reads a conversation's cached messages through BaseChatSqlManager,
 * requests newer or older pages from the server, merges each page into that cache and hands the
 * merged list to the view. start() picks the first load by the entry source in from. loadData()
 * and loadMore() set flag and lastChatId; getMsgById() reads them to shape its request, and its
 * callback reads flag to decide how to store the page. flag, lastChatId and messageList are shared
 * between these calls and the Handler. sendMessage() posts one message, renumbers its local ChatId
 * to the server's id, then reloads.
 */
package com.selleto.communicate.group.chat_new;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.communicate.group.chat_new.chat_list.ConversationService;
import com.selleto.lib.common.http.BaseBackResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class BaseChatPresenter extends BaseChatContract.Presenter {
    private Context context;
    //消息类型 0，列表进入  1聊天通知   2好友进入  3我的消息列表
    private int from;
    //群Id或用户Id
    private int msgId;
    /**
     * Conversation id given by the caller; after a non-empty page loads it is overwritten with
     * msgId.
     */
    private int chatSessionId;
    // 1，上拉加载  2下拉加载 0.正常加载
    private int flag = 0;
    /**
     * Paging anchor: the newest cached ChatId for flag 1 and the oldest for flag 2. It stays 0
     * until loadData or loadMore finds cached rows, and otherwise keeps its last value.
     */
    private int lastChatId;
    /**
     * Last snapshot read from the cache; the Handler shows this list, so it is reassigned before
     * message 11 is sent.
     */
    List<MessageResponse.DatasBean> messageList = new ArrayList<>();

    public BaseChatPresenter(Context context, BaseChatContract.View view, int from, int msgId, int chatSessionId) {
        super(view);
        this.context = context;
        this.from = from;
        this.msgId = msgId;
        this.chatSessionId = chatSessionId;
    }

    @Override
    public void loadData() {
        // Shows the cache through the Handler, which reads flag when it handles the message rather
        // than when it is posted.
        getLocalMessageInfoList();
        flag = 1;
        if (messageList.size() > 0) {
            // Example: cached ChatIds 5, 8 and 12 give lastChatId 12, so the request asks for rows
            // after 12. With an empty cache lastChatId keeps its previous value.
            lastChatId = messageList.get(messageList.size() - 1).getChatId();
        }
        getMsgById(msgId);
    }

    @Override
    public void loadMore() {
        // The first cached row is the oldest because older pages are prepended. Example: cached 5,
        // 8, 12 give lastChatId 5, sent as FistChatId, and the reply is stored at the head.
        messageList = BaseChatSqlManager.getMessageInfoList(context, msgId);

        // With no cached rows, flag and lastChatId keep whatever they held and the request still
        // goes out.
        if (messageList != null && messageList.size() > 0) {
            flag = 2;
            lastChatId = messageList.get(0).getChatId();
        }
        getMsgById(msgId);
    }

    @Override
    public void start() {
        // Entry 0 only shows the cache, 1 and 2 fetch from the server, and 3 looks up the stored
        // conversation first.
        switch (from) {
            //0为列表进入
            case 0:
                messageList = BaseChatSqlManager.getMessageInfoList(context, msgId);
                // Size 0 with the current flag, which is 0 unless an earlier load left it set.
                view.refreshData(messageList, 0, flag);
                break;

            //1为通知 2为好友进入
            case 1:
            case 2:
                getMsgById(msgId);
                break;

            // 3显示来自我的消息列表
            case 3:
                // A stored conversation supplies the title and a normal load; otherwise the
                // conversation list is fetched, and msgId is sent as its ChatSessionsId.
                ConversationListResponse.DatasBean datasBean = ConversationService.getConversationInfo(chatSessionId);
                if (datasBean != null) {
                    view.setTitle(datasBean.Title);
                    loadData();
                } else {
                    getMessageList(msgId);
                }
                break;
        }
    }

    @Override
    public void getMessageList(int ChatSessionsId) {
        RequestParams params = new RequestParams(API.GET_MESSAGE_LIST);
        params.addParameter("UserId", UserHelper.getLastLoginUserId());
        params.addParameter("ChatSessionsId", ChatSessionsId);
        XHttp.get(params, ConversationListResponse.class, new RequestCallBack<ConversationListResponse>() {
            @Override
            public void onSuccess(ConversationListResponse result) {
                if (result.status == 1) {
                    if (result.datas != null && result.datas.size() > 0) {
                        // Each conversation is tagged Category "1" when its user list holds
                        // exactly one user and "2" otherwise, then saved, and the first one's
                        // ChatSessionsId drives the message request. An empty list stops here.
                        for (int i = 0; i < result.datas.size(); i++) {
                            result.datas.get(i).Category = result.datas.get(i).getUserList().size() == 1 ? "1" : "2";
                        }
                        ConversationService.saveAndroidConversation(result.datas);
                        int ChatSessionsId = result.datas.get(0).ChatSessionsId;
                        getMsgById(ChatSessionsId);
                    }
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the loading dialog and the refresh indicator end
                // either way.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_MESSAGE_LIST);
    }

    @Override
    public void destroy() {

    }

    /**
     * 更新消息发送状态
     *
     * @param newChatId
     */
    @Override
    public void updateMessageStatus(int newChatId, int sendStatus) {
        // Changes only the cached row under msgId; the view is not told.
        BaseChatSqlManager.updateMessageStatus(context, msgId, newChatId, sendStatus);

    }


    /**
     * 获取聊天信息
     *
     * @param ChatSessionsId
     */
    private void getMsgById(int ChatSessionsId) {
        // Parameters depend on from and flag, but the reply is always stored under msgId, whatever
        // id was passed in.
        RequestParams params = new RequestParams(API.GET_MESSAGE_DETAILS_LIST);
        params.addParameter("UserId", WscHelper.getUser().userId);
        switch (from) {
            //从列表和好友进入
            case 0:
            // Entry 0 sends the id as a session id and entry 2 as a target user id; flag 2 pages
            // backward with FistChatId, any other flag sends LastChatId.
            case 2:
                if (from == 0) {
                    params.addParameter("ChatSessionsId", ChatSessionsId);
                } else {
                    params.addParameter("targetUserId", ChatSessionsId);
                }
                if (flag == 2) {
                    params.addParameter("FistChatId", lastChatId);
                } else {
                    params.addParameter("LastChatId", lastChatId);
                }
                break;
            //从通知进入
            case 1:
                // From a notification only flag 1 adds StartChatId; otherwise the session id goes
                // alone.
                params.addParameter("ChatSessionsId", ChatSessionsId);
                // 上拉加载
                if (flag == 1)
                    params.addParameter("StartChatId", lastChatId);
                break;
            //从我的列表进入
            case 3:
                // Entry 3 sends the id as ChatId with no paging anchor.
                params.addParameter("ChatId", ChatSessionsId);
                break;
        }
        XHttp.get(params, MessageResponse.class, new RequestCallBack<MessageResponse>() {
            @Override
            public void onSuccess(MessageResponse result) {
                // A null reply is ignored; onFinish still stops the refresh.
                if (result == null) {
                    return;
                }
                // Paged loads mark each row isSelf 0 when the sender is the logged-in user, else
                // 1, and mark it SUCCESS. Rows whose ChatId is already cached are dropped; flag 2
                // prepends the rest and flag 1 appends them.
                if (flag == 1 || flag == 2) {
                    if (result.datas != null && result.datas.size() > 0) {
                        for (int i = 0; i < result.datas.size(); i++) {
                            result.datas.get(i).isSelf = WscHelper.getUser().userId == result.datas.get(i).UserId ? 0 : 1;
                            result.datas.get(i).sendStatus = MsgState.SUCCESS;
                        }
                        BaseChatSqlManager.saveLastMessageList(context, msgId, result.datas, flag == 2);
                        // The view gets the whole merged cache plus the count of rows returned,
                        // not of rows added.
                        view.refreshData(BaseChatSqlManager.getMessageInfoList(context, msgId), result.datas.size(), flag);

                        chatSessionId = msgId;

                        BaseChatActivity.chatId = msgId;
                        WscHelper.currentChatGroupId = msgId;
                        // Reset only after a non-empty page; an empty page leaves flag at 1 or 2,
                        // so the next request pages the same way.
                        flag = 0;
                    }
                } else if (result.datas != null) {
                    // With flag 0 rows are stored as returned, without isSelf or sendStatus being
                    // set.
                    BaseChatSqlManager.saveLastMessageList(context, msgId, result.datas, flag == 2);
                    view.refreshData(BaseChatSqlManager.getMessageInfoList(context, msgId), result.datas.size(), flag);
                }
            }


            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.stopRefresh();
            }
        }, API.GET_MESSAGE_DETAILS_LIST);
    }


    @Override
    public void getLocalMessageInfoList() {
        messageList = BaseChatSqlManager.getMessageInfoList(context, msgId);
        // 11 is the only what value the Handler acts on.
        handler.sendEmptyMessage(11);
    }

    @Override
    public void saveMessage(MessageResponse.DatasBean datasBean) {
        // Appends to the end of the cache without the ChatId check used for server pages.
        BaseChatSqlManager.saveLastMessage(context, msgId, datasBean);
    }

    //本地化历史消息、本端、已发送状态
    public List<MessageResponse.DatasBean> updateMessageInfo(List<MessageResponse.DatasBean> messageList) {
        // Edits the passed list in place and returns the same list; isSelf 0 means the logged-in
        // user sent it, as DatasBean.isSelf() reads it.
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).isSelf = WscHelper.getUser().userId == messageList.get(i).UserId ? 0 : 1;
            messageList.get(i).sendStatus = MsgState.SUCCESS;
        }

        return messageList;
    }

    /**
     * Built without an explicit Looper, so it uses the creating thread's looper; message 11
     * redraws messageList with the flag current at handling time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                view.refreshData(messageList, 0, flag);
            }
        }
    };

    /**
     * 发送消息
     *
     * @param message
     */
    @Override
    public void sendMessage(final MessageResponse.SendMessageInfo message) {
        // Text fields are always sent; voice, transcript and image are added only when set, the
        // files as multipart body parts.
        RequestParams params = new RequestParams(API.POST_SEND_MESSAGE);
        params.addParameter("userId", message.userId);
        params.addParameter("content", message.content);
        params.addParameter("targetUserId", message.targetUserId);
        params.addParameter("chatSessionsId", message.chatSessionsId);
        if (message.Mp3File != null) {
            params.addBodyParameter("Mp3File", new File(message.Mp3File));
        }
        if (message.MP3Words != null) {
            params.addParameter("MP3Words", message.MP3Words);
        }
        // String.valueOf of an int is never empty, so duration is sent on every call, 0 included.
        if (!StringUtils.isEmpty(String.valueOf(message.duration))) {
            params.addParameter("duration", message.duration);
        }
        if (message.ImgFile != null) {
            params.addBodyParameter("ImgFile", new File(message.ImgFile));
        }
        XHttp.post(params, BaseBackResponse.class, new RequestCallBack<BaseBackResponse>() {
            @Override
            public void onSuccess(BaseBackResponse result) {
                if (result.status == 1) {
                    // result.datas is the server's id for the message: the cached row with the
                    // local ChatId is renumbered, the view row is renumbered and marked SUCCESS,
                    // then loadData pulls anything newer.
                    BaseChatSqlManager.updateMessage(context, msgId, message.ChatId, result.datas);
                    view.updateMessageStatus(message.ChatId, result.datas, MsgState.SUCCESS);
                    loadData();
                } else {
                    view.showToast(result.msg);
                    // A rejected send keeps the local ChatId and marks the row FAILED in the view
                    // only; the cache keeps its previous status.
                    view.updateMessageStatus(message.ChatId, message.ChatId, MsgState.FAILED);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
                // The row keeps its local ChatId and is marked failed, so it can be sent again.
                view.updateMessageStatus(message.ChatId, message.ChatId, MsgState.FAILED);
            }

            @Override
            public void onFinish() {
                view.stopRefresh();
            }
        });
    }


}
