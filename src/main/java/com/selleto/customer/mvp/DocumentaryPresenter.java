/*
 * Drives a customer detail screen: it fetches the customer's record (with its progress and follow
 * lists) and chat history from the server, caches them in the local database under this customer
 * id and the signed-in user, and feeds the view. When isOperate is 1, chat is read from the server
 * and shown directly; otherwise server replies are written to the cache and the view is refreshed
 * from it. A message is first written to the local table with a sending state, then posted, and
 * the row is replaced by the server's copy or marked failed. The other methods send one update
 * each (progress, satisfaction, pin to top, cancel schedule) and reload or notify the view.
 * setDocumentaryId and setOperate must be called before start, because every query and request
 * reads those two fields.
 */
package com.selleto.customer.mvp;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.customer.adapter.holder.ChatMessageState;
import com.selleto.customer.bean.ChatMessage;
import com.selleto.customer.bean.ChatMessageImgListBean;
import com.selleto.customer.bean.ChatMessageMp3InfoBean;
import com.selleto.customer.bean.CustomerDetailDataBean;
import com.selleto.customer.bean.CustomerDetailProgressBean;
import com.selleto.customer.respone.ChatResponse;
import com.selleto.customer.respone.DocumentaryInfoResponse;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class DocumentaryPresenter extends DocumentaryContrat.Presenter {
    private String TAG = DocumentaryPresenter.class.getSimpleName();
    /**
     * Customer id used three ways: as fatherID on cached chat rows, as customer_id or
     * search_user_id in requests, and as CustomerDetailDataBeanid on cached detail rows. It stays
     * null until setDocumentaryId is called.
     */
    private String documentaryId;
    /**
     * Only 1 and 0 are tested. refreshLocalChatMessage and loadMoreLocalChatMessage take the local
     * path for anything but 1, while the network callbacks cache replies only on 0.
     */
    private int isOperate;
    /**
     * Nothing here changes it, so every chat request sends page 0. Paging is done by the
     * LastChatId and FirstChatId cursors instead.
     */
    private int page = 0;

    public DocumentaryPresenter(DocumentaryContrat.View view) {
        super(view);
    }

    @Override
    public void setOperate(int isoperate) {
        this.isOperate = isoperate;
    }

    /**
     * Cached detail is shown before the network reload, so the view has something to render while
     * the request runs. Both network calls are asynchronous, and their replies may arrive in
     * either order.
     */
    @Override
    public void start() {
        loadLocalData();
        loadNetData();
        refreshLocalChatMessage();

    }

    /**
     * Shows the newest cached messages for this customer and user, then asks the server for
     * anything newer than the latest confirmed one.
     */
    @Override
    public void refreshLocalChatMessage() {
        if (isOperate == 1) {
            CL.e("刷新列表isOperate==1");
            refreshNetChatMessage(0);
        } else {
            try {
                // In xUtils, orderBy with true sorts descending, so limit(10) keeps the ten newest
                // rows. Rows whose ChatId is 0 are left out.
                List<ChatMessage> Data = DBHelper.db.selector(ChatMessage.class)
                        .where("fatherID", "=", documentaryId)
                        .and("ChatId", "!=", 0)
                        .and("userID", "=", UserHelper.getUser().id)
                        .orderBy("CreateDate", true)//按照数据库中的时间排序
                        .orderBy("ChatId", true)//按照ChatId排序
                        .limit(10)
                        .findAll();
                if (!RuleUtils.isEmptyList(Data)) {
                    CL.e(TAG, "从数据库中找到了数据:" + Data.size());
                    // Turns newest-first into oldest-first for display. For example, ChatIds 50
                    // down to 41 become 41 up to 50.
                    Collections.reverse(Data);
                    for (ChatMessage chatMessage : Data) {
                        CL.e(TAG, "找出来的数据:" + chatMessage.ChatId);
                        // Voice details live in their own table, keyed by ChatId and user, where
                        // saveChatMessageToDB puts them. They are reattached here only if a row
                        // exists.
                        if (chatMessage.ClassId == ChatMessage.CLASSID_VOICE) {//音频
                            ChatMessageMp3InfoBean chatMessageMp3InfoBean = DBHelper.db.selector(ChatMessageMp3InfoBean.class)
                                    .where("ChatId", "=", chatMessage.ChatId)
                                    .and("userID", "=", UserHelper.getUser().id)
                                    .findFirst();
                            if (chatMessageMp3InfoBean != null) {
                                chatMessage.Mp3Info = chatMessageMp3InfoBean;
                            }
                        }
                        // Picture and text-with-picture messages get their image rows back the
                        // same way. An empty result leaves ImgList as loaded.
                        if (chatMessage.ClassId == ChatMessage.CLASSID_PIC || chatMessage.ClassId == ChatMessage.CLASSID_TXT_PIC) {//图片
                            List<ChatMessageImgListBean> chatMessageImgListBeanList = DBHelper.db.selector(ChatMessageImgListBean.class)
                                    .where("ChatId", "=", chatMessage.ChatId)
                                    .and("userID", "=", UserHelper.getUser().id)
                                    .findAll();
                            if (!RuleUtils.isEmptyList(chatMessageImgListBeanList)) {
                                chatMessage.ImgList = chatMessageImgListBeanList;
                            }
                        }
                    }
                    view.refreshChatMessageData(Data);
                    // Walks back from the newest message to find the last one the server has
                    // confirmed. For [41 NONE, 42 NONE, 43 FAILED], index 2 is skipped and chatId
                    // becomes 42, so FAILED or SENDING rows never serve as the cursor.
                    int chatId = -1;
                    for (int i = Data.size() - 1; i > -1; i--) {
                        if (Data.get(i).sendStatus == ChatMessageState.NONE) {
                            chatId = Data.get(i).ChatId;
                            break;
                        }
                    }

                    // With no confirmed message, 0 asks the server for the latest page without a
                    // cursor.
                    if (chatId != -1) {
                        CL.e("刷新列表chatId!=-1");
                        refreshNetChatMessage(chatId);
                    } else {
                        CL.e("刷新列表else");
                        refreshNetChatMessage(0);
                    }
                } else {
                    refreshNetChatMessage(0);

                    CL.e(TAG, "从数据库中没有找到数据");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshNetChatMessage(int LastChatId) {
        CL.e(TAG, "刷新列表  得到数据");
        RequestParams params = new RequestParams(API.GET_CHAT);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", documentaryId);
        params.addParameter("LastChatId", LastChatId);
        params.addParameter("page", page);
        params.addParameter("pageSize", 10);
        params.addParameter("isOperate", isOperate);
        CL.e(TAG, "请求的消息体:" + params.toString());

        XHttp.get(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                CL.e(TAG, "请求回来的数据:" + (result.Data == null ? 0 : result.Data.size()));
                List<ChatMessage> Data = result.Data;
                // A null or empty reply still reaches the view, as an empty list, so it can end
                // its refresh.
                if (!RuleUtils.isEmptyList(Data)) {
                    Data = processingData(Data);
                    // In cached mode the reply is saved and the cache re-read. That re-read sends
                    // another request from the newest confirmed ChatId, so the round trips go on
                    // until a reply carries no messages.
                    if (isOperate == 0) {
                        saveChatMessageToDB(Data);
                        refreshLocalChatMessage();
                    } else {
                        view.refreshChatMessageData(Data);
                    }
                } else {
                    Data = new ArrayList<>();
                    view.refreshChatMessageData(Data);
                }
            }

            // Failures are ignored, and the view gets no call.
            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CHAT);
    }

    //处理取回来的数据
    private List<ChatMessage> processingData(List<ChatMessage> _Data) {
        //对数据的处理,主要是区分 是否是自己发的消息
        if (!RuleUtils.isEmptyList(_Data)) {
            // Stamps each message with the current user and this customer so the cache queries,
            // which filter on userID and fatherID, find it later. isSelf is 1 only when the sender
            // id equals the current user id.
            for (ChatMessage chatMessage : _Data) {
                chatMessage.userID = UserHelper.getUser().id;
                chatMessage.fatherID = documentaryId;
                if (chatMessage.sendMsgUserID == UserHelper.getUser().id) {
                    chatMessage.isSelf = 1;
                } else {
                    chatMessage.isSelf = 0;
                }
            }
        }
        return _Data;
    }

    //保存数据到数据库中
    private void saveChatMessageToDB(List<ChatMessage> Data) {
        // Returning on empty input also keeps the get(0) in the final log from being reached with
        // an empty list.
        if (RuleUtils.isEmptyList(Data)) {
            return;
        }
        CL.e(TAG, "保存到数据库的长度：" + Data.size());
        // For each message, old attachment and message rows with the same ChatId and user are
        // deleted before the new copy is written. A message fetched again therefore replaces its
        // rows instead of adding to them.
        for (ChatMessage chatMessage : Data) {
            CL.e(TAG, "chatMessage.isSelf====" + chatMessage.isSelf);
            List<ChatMessageImgListBean> ImgList = chatMessage.ImgList;
            try {
                DBHelper.db.delete(ChatMessageImgListBean.class, WhereBuilder.b().and("userID", "=", UserHelper.getUser().id).and("ChatId", "=", chatMessage.ChatId));
                CL.e(TAG, "从数据库中删除图片正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "从数据库中删除图片异常" + e);
            }
            if (!RuleUtils.isEmptyList(ImgList)) {
                // Links each image row to its message through ChatId and the user, which is the
                // key refreshLocalChatMessage reads back.
                for (ChatMessageImgListBean chatMessageImgListBean : ImgList) {
                    chatMessageImgListBean.userID = UserHelper.getUser().id;
                    chatMessageImgListBean.ChatId = chatMessage.ChatId;
                }
                try {
                    DBHelper.db.saveOrUpdate(ImgList);
                    CL.e(TAG, "插入图片数据成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "插入图片数据异常:" + e);
                }
            }
            // Voice messages must carry Mp3Info here, because its fields are written without a
            // null check.
            if (chatMessage.ClassId == ChatMessage.CLASSID_VOICE) {
                ChatMessageMp3InfoBean chatMessageMp3InfoBean = chatMessage.Mp3Info;
                chatMessageMp3InfoBean.ChatId = chatMessage.ChatId;
                chatMessageMp3InfoBean.userID = UserHelper.getUser().id;
                try {
                    // Deleting by entity removes the row matching this bean's primary key. The
                    // ChatId-based image delete above works by column values instead.
                    DBHelper.db.delete(chatMessageMp3InfoBean);
                    CL.e(TAG, "删除MP3数据成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "删除MP3数据异常:" + e);
                }
                try {
                    DBHelper.db.saveOrUpdate(chatMessageMp3InfoBean);
                    CL.e(TAG, "插入Mp3数据库正常");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "插入Mp3数据异常:" + e);
                }
            }
            // Each failed delete or save is logged, and the loop moves on, so one bad message does
            // not stop the rest from being cached.
            try {
                DBHelper.db.delete(ChatMessage.class, WhereBuilder.b().and("ChatId", "=", chatMessage.ChatId).and("userID", "=", UserHelper.getUser().id));
                CL.e("删除数据库");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e("删除数据库异常");
            }
        }

        try {
            // All messages are written in one batch after every per-message delete has run.
            DBHelper.db.saveOrUpdate(Data);
            CL.e(TAG, "保存数据成功 ChatId:" + Data.get(0).ChatId);
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "保存数据异常：" + e);
        }

    }

    @Override
    public void loadMoreLocalChatMessage(int FirstChatId, String messageTime) {
        if (isOperate == 1) {
            loadMoreNetChatMessage(FirstChatId);
        } else {
            CL.e(TAG, "第一个的ID是:" + FirstChatId);
            try {
                // The filter takes rows not newer than messageTime and with a smaller ChatId. The
                // list is sorted descending and is not reversed, so the view receives it
                // newest-first, together with FirstChatId. Unlike refreshLocalChatMessage, it does
                // not filter on userID.
                List<ChatMessage> messages = DBHelper.db.selector(ChatMessage.class)
                        .where("fatherID", "=", documentaryId)
                        .and("CreateDate", "<=", messageTime)
                        .and("ChatId", "<", FirstChatId)
                        .orderBy("createDate", true)
                        .orderBy("msgId", true)
                        .limit(10)
                        .findAll();
                // Whatever the query returns is passed on. An empty cache does not fall back to
                // the network here.
                view.loadMoreLocalChatMessageData(messages, FirstChatId);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMoreNetChatMessage(int FirstChatId) {
        CL.e(TAG, "来查找网络更多数据的chatId:" + FirstChatId);
        RequestParams params = new RequestParams(API.GET_CHAT);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", documentaryId);
        params.addParameter("FirstChatId", FirstChatId);
        params.addParameter("page", page);
        params.addParameter("pageSize", 10);
        // The reply is cached only when this presenter's isOperate is 0.
        params.addParameter("isOperate", isOperate);
        CL.e(TAG, "请求的消息体:" + params.toString());
        XHttp.get(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                CL.e(TAG, "请求回来的数据:" + (result.Data == null ? 0 : result.Data.size()));
                List<ChatMessage> Data = result.Data;
                if (!RuleUtils.isEmptyList(Data)) {
                    Data = processingData(Data);
                    // Cached copies are saved, but unlike refreshNetChatMessage the cache is not
                    // re-read. The view gets the processed server list, or an empty list,
                    // directly.
                    if (isOperate == 0) {
                        saveChatMessageToDB(Data);
                    }
                } else {
                    Data = new ArrayList<>();
                }
                view.loadMoreNetChatMessageData(Data);
            }

            // Errors are ignored, so the view is not told that the load finished.
            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CHAT);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void toQQ(String QQNumber) {
        // A null or empty number shows a toast and builds no intent.
        if (!TextUtils.isEmpty(QQNumber)) {
            try {
                // The number is appended to the URI as is. Opening it depends on an app that
                // handles the mqqwpa scheme.
                String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQNumber;
                ALog.i("qq号码" + QQNumber);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(qq));
                view.startIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
                view.showToast("请安装QQ客户端");
            }
        } else {
            view.showToast("该用户没有填写QQ号");
        }
    }

    @Override
    public void loadNetData() {
        RequestParams params = new RequestParams(API.GET_DOCUMENTARYINFO);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("search_user_id", documentaryId);

        params.addParameter("method", "select");
        view.showLoadingDialog();

        XHttp.get(params, DocumentaryInfoResponse.class, new RequestCallBack<DocumentaryInfoResponse>() {
            @Override
            public void onSuccess(DocumentaryInfoResponse result) {
                // Only Code 0 counts as success. Any other code shows the server's message and
                // leaves the cache untouched.
                if (result.Code == 0) {
                    saveToDB(result.Data);
                    loadLocalData();
                } else {
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());

            }

            // Runs after success and after error alike, so the loading dialog and pull-to-refresh
            // are cleared either way.
            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SETTLEMET_ROLE);
    }


    /**
     * Clears this customer's detail, follow and progress rows for the current user before writing
     * the new ones. An empty server list therefore empties the cache, and loadLocalData then gives
     * the view null.
     */
    private void saveToDB(List<CustomerDetailDataBean> list) {
        try {
            DBHelper.db.delete(CustomerDetailDataBean.class, WhereBuilder.b().and("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            DBHelper.db.delete(CustomerDetailFollowBean.class, WhereBuilder.b().and("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            DBHelper.db.delete(CustomerDetailProgressBean.class, WhereBuilder.b().and("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!RuleUtils.isEmptyList(list)) {
            // Only the first record of the reply is stored.
            CustomerDetailDataBean dataBean = list.get(0);
            dataBean.userId = UserHelper.getUser().id;
            try {
                DBHelper.db.saveOrUpdate(dataBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
            List<CustomerDetailProgressBean> progressBeanList = dataBean.progress;
            if (!RuleUtils.isEmptyList(progressBeanList)) {
                // Child rows are linked to the saved record by its CustomerDetailDataBeanid and
                // the user, which is how loadLocalData finds them.
                for (CustomerDetailProgressBean progressBean : progressBeanList) {
                    progressBean.userId = UserHelper.getUser().id;
                    progressBean.CustomerDetailDataBeanid = dataBean.CustomerDetailDataBeanid;
                }
                try {
                    DBHelper.db.saveOrUpdate(progressBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            List<CustomerDetailFollowBean> followBeanList = dataBean.follow;
            if (!RuleUtils.isEmptyList(followBeanList)) {
                for (CustomerDetailFollowBean followBean : followBeanList) {
                    followBean.userId = UserHelper.getUser().id;
                    followBean.CustomerDetailDataBeanid = dataBean.CustomerDetailDataBeanid;
                }
                try {
                    DBHelper.db.saveOrUpdate(followBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadLocalData() {
        CustomerDetailDataBean dataBean = null;
        try {
            dataBean = DBHelper.db.selector(CustomerDetailDataBean.class).where("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id).findFirst();
            if (dataBean != null) {
                List<CustomerDetailProgressBean> progressBeanList = DBHelper.db.selector(CustomerDetailProgressBean.class).where("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id).findAll();
                // The lists are replaced only when rows exist. Otherwise the record keeps whatever
                // values it was loaded with.
                if (!RuleUtils.isEmptyList(progressBeanList)) {
                    dataBean.progress = progressBeanList;
                }
                List<CustomerDetailFollowBean> followBeanList = DBHelper.db.selector(CustomerDetailFollowBean.class).where("CustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id).findAll();
                if (!RuleUtils.isEmptyList(followBeanList)) {
                    dataBean.follow = followBeanList;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, the view is refreshed even after a database error,
            // with null or a partly filled record.
            view.refreshData(dataBean);
        }
    }

    @Override
    public void updateProgress(HashMap<String, Object> hashMap, final int position) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER);

        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String keys = entry.getKey();
            // Every value is sent as text. A null value becomes the string "null", and the number
            // 3 becomes "3".
            String values = entry.getValue() + "";
            params.addParameter(keys, values);
        }

        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // Position 4 hands off to site creation without reloading. Any other position
                    // reloads both the detail and the chat, since the update may have added a chat
                    // entry.
                    if (position == 4) {
                        view.createSite();
                    } else {
                        loadNetData();
                        refreshLocalChatMessage();
                    }
                } else {
                    // Both a non-zero code and a transport error call setProgressFaild, so the
                    // view can undo its optimistic change.
                    view.setProgressFaild();
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
                view.setProgressFaild();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CUSTOMER);
    }

    @Override
    public void modifyManYiDu(final String manyidu, String intro) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("customer_id", documentaryId);
        params.addParameter("method", "update");
        params.addParameter("type", "manyidu");
        params.addParameter("manyidu", manyidu);
        params.addParameter("intro", intro);
        params.addParameter("user_id", UserHelper.getUser().id);

        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    try {
                        // The cache is patched only if a matching row is found. The view is told
                        // of the new value even when no row matched or the save failed.
                        CustomerDetailDataBean dataBean = DBHelper.db.selector(CustomerDetailDataBean.class).where("NewCustomerDetailDataBeanid", "=", documentaryId).and("userId", "=", UserHelper.getUser().id).findFirst();
                        if (dataBean != null) {
                            dataBean.manyidu = manyidu;
                            DBHelper.db.saveOrUpdate(dataBean);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    view.modifyManYiDu(manyidu);
                } else {
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CUSTOMER);
    }

    @Override
    public void setDocumentaryId(String documentaryId) {
        this.documentaryId = documentaryId;
    }

    @Override
    public void sendMessageToService(ChatMessage localChatMessage) {
        localChatMessage.sendStatus = ChatMessageState.SENDING;
        // The returned local row id is kept on the message. It is -1 when the insert or the id
        // lookup fails.
        int id = saveToSendBox(localChatMessage);
        CL.e(TAG, "当前的ID===" + id);
        localChatMessage.id = id;
        // Picture rows are saved as they arrive. Their ChatId is not set here.
        if (localChatMessage.ClassId == ChatMessage.CLASSID_PIC || localChatMessage.ClassId == ChatMessage.CLASSID_TXT_PIC) {
            List<ChatMessageImgListBean> imgListBeanArrayList = localChatMessage.ImgList;
            if (!RuleUtils.isEmptyList(imgListBeanArrayList)) {
                try {
                    DBHelper.db.saveOrUpdate(imgListBeanArrayList);
                    CL.e(TAG, "图片保存数据库成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "图片保存数据库异常" + e);
                }

            }
        }
        if (localChatMessage.ClassId == ChatMessage.CLASSID_VOICE) {
            ChatMessageMp3InfoBean chatMessageMp3InfoBean = localChatMessage.Mp3Info;
            if (chatMessageMp3InfoBean != null) {
                // The voice bean takes the local row id as its own id before it is saved.
                chatMessageMp3InfoBean.id = id;
                try {
                    DBHelper.db.saveOrUpdate(chatMessageMp3InfoBean);
                    CL.e(TAG, "音频文件保存数据库成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "音频文件保存数据库异常" + e);
                }

            }
        }
        sendMsgToService(localChatMessage);
    }

    @Override
    public void sendMsgToService(final ChatMessage localChatMessage) {
        RequestParams params = new RequestParams(API.POST_CHAT);
        params.addParameter("method", "insert");
        params.addParameter("user_id", localChatMessage.userID);//操作人的ID
        params.addParameter("customer_id", documentaryId);//客户ID
        if (!StringUtils.isEmpty(localChatMessage.AboutUserId)) {
            params.addParameter("AboutUserId", localChatMessage.AboutUserId);//相关人ID
        }

        if (!TextUtils.isEmpty(localChatMessage.Contents)) {
            params.addParameter("contents", localChatMessage.Contents);//内容
        }


        ChatMessageMp3InfoBean chatMessageMp3InfoBean = localChatMessage.Mp3Info;
        if (chatMessageMp3InfoBean != null) {
            // The voice recording is uploaded from the local file path in Mp3Url, together with
            // its transcript and duration.
            params.addParameter("MP3Url", new File(chatMessageMp3InfoBean.Mp3Url));
            params.addParameter("MP3Words", chatMessageMp3InfoBean.Mp3Words);
            params.addParameter("Duration", chatMessageMp3InfoBean.Mp3Duration);
        }
        //region 图片
        List<ChatMessageImgListBean> chatMessageImgListBeanList = localChatMessage.ImgList;
        if (!RuleUtils.isEmptyList(chatMessageImgListBeanList)) {
            for (ChatMessageImgListBean chatMessageImgListBean : chatMessageImgListBeanList) {
                // A random UUID suffix gives each image its own form key, so several images in one
                // message never share a key.
                params.addParameter("imgfile" + UUID.randomUUID().toString(), new File(chatMessageImgListBean.ImgUrl));
                CL.e(TAG, "发送图片的key:" + "imgfile" + chatMessageImgListBean.ImgId);
            }
        }
        //endregion

        XHttp.post(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                // A non-zero Code marks the local row as failed, as onError does. An empty Data
                // list leaves it at sendStatus 1.
                if (result.Code == 0) {
                    CL.e(TAG, "发送成功");
                    List<ChatMessage> list = result.Data;
                    if (!RuleUtils.isEmptyList(list)) {
                        //region     更新聊天气泡
                        ChatMessage chatMessage = list.get(0);
                        // The server copy takes over the local row id, isSelf, the customer and
                        // the user. The view can then swap the bubble in place, and the later save
                        // targets the same row id.
                        chatMessage.id = localChatMessage.id;
                        chatMessage.isSelf = 1;
                        chatMessage.fatherID = localChatMessage.fatherID;
                        chatMessage.sendStatus = ChatMessageState.NONE;//0正常  1正在发送 3发送失败
                        chatMessage.userID = localChatMessage.userID;
                        view.refreshChatMessage(localChatMessage, chatMessage);
                        //endregion

                        //region 删除发送成功的历史数据
                        if (localChatMessage.ClassId == ChatMessage.CLASSID_PIC || localChatMessage.ClassId == ChatMessage.CLASSID_TXT_PIC) {
                            try {
                                // Removes attachment rows stored under the local message's ChatId
                                // and user before the server copy is cached with its own
                                // attachments.
                                DBHelper.db.delete(ChatMessageImgListBean.class, WhereBuilder.b().and("ChatId", "=", localChatMessage.ChatId).and("userID", "=", UserHelper.getUser().id));
                                CL.e(TAG, "删除图片数据");

                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "删除图片数据异常:" + e);

                            }
                        }

                        if (localChatMessage.ClassId == ChatMessage.CLASSID_VOICE) {
                            try {
                                DBHelper.db.delete(ChatMessageMp3InfoBean.class, WhereBuilder.b().and("ChatId", "=", localChatMessage.ChatId).and("userID", "=", UserHelper.getUser().id));
                                CL.e(TAG, "删除音频数据");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "删除音频数据异常:" + e);
                            }
                        }
                        //endregion

                        //region 把消息保存到数据库中
                        List<ChatMessage> _list = new ArrayList<>();
                        _list.add(chatMessage);
                        saveChatMessageToDB(_list);
                        //endregion
                    }
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "===发送失败===");
                // The local row is rewritten as FAILED. The null second argument tells the view
                // that there is no server copy to swap in.
                localChatMessage.sendStatus = ChatMessageState.FAILED;
                try {
                    DBHelper.db.saveOrUpdate(localChatMessage);
                    CL.e(TAG, "发送失败  更新数据库状态");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                view.refreshChatMessage(localChatMessage, null);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void SetToTheFront(int customer_id, final int IsTop) {
        RequestParams params = new RequestParams(API.GET_SET_TO_THE_FRONT);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", customer_id);
        params.addParameter("IsTop", IsTop == 1 ? 0 : 1);

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.setToTheForntFinish(result.Message, IsTop);
                } else {
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_SET_TO_THE_FRONT);
    }

    @Override
    public void CancelSchedule(final String chatId, String fine) {
        RequestParams params = new RequestParams(API.GET_CANCLE_SCHEDULE);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("chatId", chatId);
        params.addParameter("fine", fine);

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    view.showMessage(result.Message);
                    loadNetData();
                } else {
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_CANCLE_SCHEDULE);
    }

    //保存数据到发件箱
    public int saveToSendBox(ChatMessage chatMessage) {
        try {
            DBHelper.db.save(chatMessage);
            Cursor c = DBHelper.db.execQuery("SELECT max(id) FROM ChatMessage");
            if (c != null) {
                // Returns the value from the first cursor row. With no cursor, no rows or a
                // DbException, the result is -1.
                while (c.moveToNext()) {
                    return c.getInt(0);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            Log.e(TAG, "在这里保存到数据库异常====" + e);
        }
        return -1;
    }
}
