/*
 * Keeps each conversation's message list as one Gson JSON string in SharedPreferences under the
 * key "ChatSessionsId=<id>_key". Every change reads the whole list, edits it in memory and writes
 * it back through saveMessageInfo. All public methods are synchronized on the class, so two such
 * read-modify-write cycles cannot interleave. The presenter reads with getMessageInfoList and
 * writes server pages, single messages, id changes and status changes through the others.
 */
package com.selleto.communicate.group.chat_new;

import android.content.Context;

import com.selleto.communicate.db.WscDbHelper;
import com.selleto.lib.common.db.SharedPreferencesHelp;
import com.selleto.lib.common.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message
 */
public class BaseChatSqlManager extends WscDbHelper {
    /**
     * One Gson instance serves both parsing and writing the stored JSON.
     */
    private static Gson mGson = new Gson();

    /**
     * 获取Chat对应的消息列表
     *
     * @param ChatSessionsId
     * @return
     */
    public static synchronized List<MessageResponse.DatasBean> getMessageInfoList(Context context, int ChatSessionsId) {
        // Returns a new list on each call, empty when nothing is stored, so callers can change it
        // freely until they save it back.
        List<MessageResponse.DatasBean> datasBeanList = new ArrayList<>();
        String str = SharedPreferencesHelp.getInstance(context).getValue("ChatSessionsId=" + ChatSessionsId + "_key", "");
        if (!StringUtils.isEmpty(str)) {
            MessageResponse messageResponse = mGson.fromJson(str, MessageResponse.class);
            datasBeanList.addAll(messageResponse.getDatas());
        }
        return datasBeanList;
    }

    /**
     * 删除消息
     *
     * @param context
     * @param ChatSessionsId
     */
    public static synchronized void deleteMessageInfo(Context context, int ChatSessionsId) {
        SharedPreferencesHelp help = SharedPreferencesHelp.getInstance(context);
        // Drops the whole stored list for that conversation.
        help.remove("ChatSessionsId=" + ChatSessionsId + "_key");
    }


    /**
     * 更新消息ID
     *
     * @param context
     * @param ChatSessionsId
     * @param oldChatId
     * @param newChatId
     */
    public static synchronized void updateMessage(Context context, int ChatSessionsId, int oldChatId, int newChatId) {
        // Every row holding oldChatId is renumbered, so rows sharing it all change; with no match
        // the list is rewritten unchanged.
        List<MessageResponse.DatasBean> datasBeanList = getMessageInfoList(context, ChatSessionsId);
        for (MessageResponse.DatasBean msg : datasBeanList) {
            if (msg.getChatId() == oldChatId)
                msg.setChatId(newChatId);
        }
        saveMessageInfo(context, ChatSessionsId, datasBeanList);
    }

    /**
     * 更新消息状态
     *
     * @param context
     * @param ChatSessionsId
     * @param chatId
     * @param sendStatus
     */
    public static synchronized void updateMessageStatus(Context context, int ChatSessionsId, int chatId, int sendStatus) {
        // Every row with that ChatId gets the status; the list is written back even when nothing
        // matched.
        List<MessageResponse.DatasBean> datasBeanList = getMessageInfoList(context, ChatSessionsId);
        for (MessageResponse.DatasBean msg : datasBeanList) {
            if (msg.getChatId() == chatId)
                msg.setSendStatus(sendStatus);
        }
        saveMessageInfo(context, ChatSessionsId, datasBeanList);
    }

    /**
     * 保存单条消息
     *
     * @param context
     * @param ChatSessionsId
     * @param datasBean
     */
    public static synchronized void saveLastMessage(Context context, int ChatSessionsId, MessageResponse.DatasBean datasBean) {
        List<MessageResponse.DatasBean> datasBeanList = getMessageInfoList(context, ChatSessionsId);
        // Appended at the end with no duplicate check.
        datasBeanList.add(datasBean);
        saveMessageInfo(context, ChatSessionsId, datasBeanList);
    }

    /**
     * 保存消息列表
     *
     * @param context
     * @param ChatSessionsId
     * @param datas
     * @param istop  是否插入到列表头部
     */
    public static synchronized void saveLastMessageList(Context context, int ChatSessionsId, List<MessageResponse.DatasBean> datas, boolean istop) {
        List<MessageResponse.DatasBean> datasBeanList = getMessageInfoList(context, ChatSessionsId);
        // istop puts the new rows before the stored ones, as for an older page; otherwise they go
        // after.
        if (istop) {
            datasBeanList.addAll(0, getNeedAddOpenidList(datasBeanList, datas));
        } else {
            datasBeanList.addAll(getNeedAddOpenidList(datasBeanList, datas));
        }
        saveMessageInfo(context, ChatSessionsId, datasBeanList);
    }

    /**
     * Returns the incoming rows whose ChatId is not stored, in incoming order. Example: stored 5,
     * 8 and incoming 3, 5, 9 give 3, 9. With nothing stored the incoming list itself is returned,
     * and duplicates inside the incoming list are kept in any case.
     */
    private static List<MessageResponse.DatasBean> getNeedAddOpenidList(List<MessageResponse.DatasBean> dbOpenidList, List<MessageResponse.DatasBean> allOpenidList) {
        if (dbOpenidList == null || dbOpenidList.isEmpty())
            return allOpenidList;
        Map<String, MessageResponse.DatasBean> dataMap = new HashMap<>();
        for (MessageResponse.DatasBean message : dbOpenidList) dataMap.put("" + message.getChatId(), message);
        List<MessageResponse.DatasBean> newList = new ArrayList<>();
        for (MessageResponse.DatasBean message : allOpenidList){
            if (!dataMap.containsKey("" + message.getChatId())) {
                newList.add(message);
            }
        }
        return newList;
    }

    /**
     * 保存消息
     *
     * @param context
     * @param ChatSessionsId
     * @param datasBeanList
     */
    public static synchronized void saveMessageInfo(Context context, int ChatSessionsId, List<MessageResponse.DatasBean> datasBeanList) {
        // Wrapped in MessageResponse so the stored JSON has the shape getMessageInfoList parses;
        // the previous value for the key is replaced.
        MessageResponse messageResponse = new MessageResponse();
        messageResponse.setDatas(datasBeanList);
        String str = mGson.toJson(messageResponse);
        SharedPreferencesHelp.getInstance(context).setValue("ChatSessionsId=" + ChatSessionsId + "_key", str);
    }
}
