/*
 * Shows a customer's dossier and chat history, caches both in the local database, and sends new
 * chat messages for a view that only receives finished data. Reads go to the database first:
 * loadLocalData and refreshLocalChatMessage render what is stored, while loadNetData and
 * refreshNetChatMessage fetch from the server, rewrite the stored rows and then render again from
 * the database. Most queries key on documentaryId together with the current user's id, so
 * setDocumentaryId has to run before start. isOperate switches chat reads to network only, with no
 * caching. Sending stores the message in a local send box first, then posts it and updates that
 * row according to the outcome.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageImgListBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatResponse;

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
     * Customer id that every dossier and chat query and request is scoped to; it is also written
     * into fetched messages as fatherID.
     */
    private String documentaryId;//档案id
    /**
     * With 1, every chat read goes to the server and nothing is cached. With 0, chat data is read
     * from and written to the local tables. The value is also sent to the server as isOperate.
     */
    private int isOperate;//是否查看的是操作人的聊天记录
    /**
     * Never changed, so it is always sent as 0. Paging works through LastChatId and FirstChatId
     * instead, with a page size of 10.
     */
    private int page = 0;//分页，固定传0

    public DocumentaryPresenter(DocumentaryContrat.View view) {
        super(view);
    }

    /**
     * Call this before start, because refreshLocalChatMessage checks isOperate before anything
     * else.
     */
    @Override
    public void setOperate(int isOperate) {
        this.isOperate = isOperate;
    }

    @Override
    public void start() {
        // The cached dossier shows at once. The network load later replaces it and redraws through
        // loadLocalData. The chat refresh runs independently of both.
        loadLocalData();//加载本地数据
        loadNetData();//去网络上加载数据
        refreshLocalChatMessage();//查询聊天记录
    }


    @Override
    public void refreshLocalChatMessage() {
        // Operator mode keeps nothing locally, so it skips the database and asks the server with
        // LastChatId 0.
        if (isOperate == 1) {
            CL.e("刷新列表isOperate==1");
            refreshNetChatMessage(0);
            return;
        }
        try {
            // Takes the 10 most recent stored messages of this customer for this user. orderBy
            // with true sorts descending, by CreateDate and then ChatId, so the newest come first.
            // Rows whose ChatId is still 0 are left out.
            List<ChatMessage> Data = DBHelper.db.selector(ChatMessage.class).where("fatherID", "=", documentaryId)
                    .and("ChatId", "!=", 0)//排除ChatId为0的消息
                    .and("userID", "=", UserHelper.getUser().id)
                    .orderBy("CreateDate", true)
                    .orderBy("ChatId", true)
                    .limit(10)
                    .findAll();
            if (!RuleUtils.isEmptyList(Data)) {
                CL.e(TAG, "从数据库中找到了数据:" + Data.size());
                // After the reverse the list runs from oldest to newest, which is the order the
                // view receives.
                Collections.reverse(Data);//把这一串倒序。
                for (ChatMessage chatMessage : Data) {
                    CL.e(TAG, "找出来的数据:" + chatMessage.ChatId);
                    // Media lives in separate tables keyed by ChatId and userID and is attached
                    // here. Class 8 gets its audio info, and classes 7 and 10 get their image
                    // list. A missing row leaves the field as loaded.
                    if (chatMessage.ClassId == 8) {
                        //找出来音频
                        ChatMessageMp3InfoBean chatMessageMp3InfoBean = DBHelper.db
                                .selector(ChatMessageMp3InfoBean.class)
                                .where("ChatId", "=", chatMessage.ChatId)
                                .and("userID", "=", UserHelper.getUser().id)
                                .findFirst();
                        if (chatMessageMp3InfoBean != null) {
                            chatMessage.Mp3Info = chatMessageMp3InfoBean;
                        }
                    }
                    //找出来图片
                    if (chatMessage.ClassId == 7 || chatMessage.ClassId == 10) {
                        List<ChatMessageImgListBean> chatMessageImgListBeanList = DBHelper.db
                                .selector(ChatMessageImgListBean.class)
                                .where("ChatId", "=", chatMessage.ChatId)
                                .and("userID", "=", UserHelper.getUser().id)
                                .findAll();
                        if (!RuleUtils.isEmptyList(chatMessageImgListBeanList)) {
                            chatMessage.ImgList = chatMessageImgListBeanList;
                        }
                    }
                }
                // The view is drawn from the cache before the server is asked for anything newer.
                view.refreshChatMessageData(Data);

                int chatId = -1;//最后一条发送成功的消息的ChatId

                // Scanning backwards through the oldest-to-newest list finds the newest message
                // with sendStatus 0. For example, statuses [0, 0, 3, 1] stop at index 1 and use
                // its ChatId. If no message succeeded, chatId stays -1.
                for (int i = Data.size() - 1; i > -1; i--) {//从后往前找
                    if (Data.get(i).sendStatus == 0) {
                        chatId = Data.get(i).ChatId;
                        break;
                    }
                }
                // A server reply with messages is saved, and then refreshLocalChatMessage runs
                // again, which requests from the new latest ChatId. The cycle ends when the server
                // returns an empty list, and that empty list is then passed to
                // refreshChatMessageData.
                if (chatId != -1) {
                    CL.e("刷新列表chatId!=-1");
                    refreshNetChatMessage(chatId);//从最后一条发送成功的消息开始获取
                } else {
                    CL.e("刷新列表else");
                    refreshNetChatMessage(0);
                }
            } else {
                refreshNetChatMessage(0);//数据库中没有数据
                CL.e(TAG, "从数据库中没有找到数据");
            }
        } catch (DbException e) {
            // On a database error nothing is shown and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * Requests one page of 10 messages for this customer, starting from LastChatId. In normal mode
     * the result reaches the view only through the database.
     */
    @Override
    public void refreshNetChatMessage(int LastChatId) {
        CL.e(TAG, "刷新列表  得到数据");
        RequestParams params = new RequestParams(API.GET_CHAT);
        params.addParameter("method", "select");//查询聊天记录
        params.addParameter("user_id", UserHelper.getUser().id);//用户id，我自己的id
        params.addParameter("customer_id", documentaryId);//客户的id
        params.addParameter("LastChatId", LastChatId);
        params.addParameter("page", page);//页数
        params.addParameter("pageSize", 10);//一页条数
        params.addParameter("isOperate", isOperate);//0表示查看自己的客户，1表示查看操作人的客户聊天记录
        CL.e(TAG, "请求的消息体:" + params.toString());
        XHttp.get(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                CL.e(TAG, "请求回来的数据:" + (result.Data == null ? 0 : result.Data.size()));
                List<ChatMessage> Data = result.Data;
                if (!RuleUtils.isEmptyList(Data)) {
                    // processingData must run before saving, because it sets the userID and
                    // fatherID that the local queries filter on.
                    Data = processingData(Data);//顺序没有改变仍然是服务器给的排序
                    // Operator mode shows the reply directly. Normal mode caches it and redraws
                    // from the database instead, so the view never gets this list itself.
                    if (isOperate == 0) {
                        saveChatMessageToDB(Data);
                        //保存后重新从数据库加载，连同之前的消息一起显示
                        refreshLocalChatMessage();
                        return;
                    }
                } else {
                    // A null or empty reply becomes an empty list, so every successful request
                    // updates the view.
                    Data = new ArrayList<>();
                }
                view.refreshChatMessageData(Data);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CHAT);
    }

    /**
     * Stamps each server message in place with the current user's id and documentaryId. It sets
     * isSelf to 1 exactly when the sender is the current user; for example, sendMsgUserID 42 with
     * user id 42 gives isSelf 1. The same list object is returned.
     */
    private List<ChatMessage> processingData(List<ChatMessage> _Data) {
        if (!RuleUtils.isEmptyList(_Data)) {
            for (ChatMessage chatMessage : _Data) {
                //我联系的那个客户是那个用户的
                chatMessage.userID = UserHelper.getUser().id;
                //客户id是什么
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

    /**
     * 保存所有的信息到数据库
     */
    private void saveChatMessageToDB(List<ChatMessage> Data) {
        // Each message goes through delete-then-write for its images, its audio and its own row,
        // keyed by ChatId and userID, so a message fetched again replaces its earlier copy. The
        // message rows themselves are saved together after the loop.
        if (RuleUtils.isEmptyList(Data)) {
            return;
        }
        CL.e(TAG, "保存到数据库的长度：" + Data.size());
        for (ChatMessage chatMessage : Data) {
            CL.e(TAG, "chatMessage.isSelf====" + chatMessage.isSelf);
            //这条消息的图片列表
            List<ChatMessageImgListBean> ImgList = chatMessage.ImgList;
            //从数据库中删除原先的图片
            try {
                // Old images are deleted even when the new message carries none, so an empty image
                // list from the server clears the stored ones.
                DBHelper.db.delete(ChatMessageImgListBean.class,
                        WhereBuilder.b()
                                .and("userID", "=", UserHelper.getUser().id)
                                .and("ChatId", "=", chatMessage.ChatId)
                );
                CL.e(TAG, "从数据库中删除图片正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "从数据库中删除图片异常" + e);
            }

            if (!RuleUtils.isEmptyList(ImgList)) {
                // The server's image beans get the owner and ChatId that refreshLocalChatMessage
                // uses to look them up.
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

            //这里专门写的先删除
            if (chatMessage.ClassId == 8) {
                ChatMessageMp3InfoBean chatMessageMp3InfoBean = chatMessage.Mp3Info;
                chatMessageMp3InfoBean.ChatId = chatMessage.ChatId;
                chatMessageMp3InfoBean.userID = UserHelper.getUser().id;
                //删除对应的数据
                try {
                    // The audio row is deleted as an entity and then saved again. A failure in
                    // either step is only logged, and the loop goes on with the next message.
                    DBHelper.db.delete(chatMessageMp3InfoBean);
                    CL.e(TAG, "删除MP3数据成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "删除MP3数据异常:" + e);
                }
                //插入数据
                try {
                    DBHelper.db.saveOrUpdate(chatMessageMp3InfoBean);
                    CL.e(TAG, "插入Mp3数据库正常");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "插入Mp3数据异常:" + e);
                }
            }

            //删除同ChatId的旧消息
            try {
                // Every stored row with this ChatId for this user is removed. The replacement is
                // not written here but in the single save after the loop.
                DBHelper.db.delete(ChatMessage.class,
                        WhereBuilder.b()//同ID的数据都删除了
                                .and("ChatId", "=", chatMessage.ChatId)
                                .and("userID", "=", UserHelper.getUser().id)
                );
                CL.e("删除数据库");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e("删除数据库异常");
            }
        }

        try {
            // Data is non-empty here because of the check on entry, so Data.get(0) in the log is
            // valid.
            DBHelper.db.saveOrUpdate(Data);
            CL.e(TAG, "保存数据成功 ChatId:" + Data.get(0).ChatId);
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "保存数据异常：" + e);
        }
    }

    /**
     * 本地加载更多数据
     *
     * @param FirstChatId 这一页的第一个值的id
     */
    @Override
    public void loadMoreLocalChatMessage(int FirstChatId, String messageTime) {
        // Operator mode has no cache, so paging goes straight to the server.
        if (isOperate == 1) {
            loadMoreNetChatMessage(FirstChatId);//所有的数据都是从网络上加载的
            return;
        }
        CL.e(TAG, "第一个的ID是:" + FirstChatId);
        try {
            // Pages backwards: at most 10 stored messages of this customer that are not newer than
            // messageTime and have a ChatId below FirstChatId, sorted descending. Unlike the
            // refresh, this page is not reversed and gets no images or audio attached.
            List<ChatMessage> messages = DBHelper.db.selector(ChatMessage.class)
                    .where("fatherID", "=", documentaryId)
                    .and("CreateDate", "<=", messageTime)
                    .and("ChatId", "<", FirstChatId)
                    .orderBy("createDate", true)
                    .orderBy("msgId", true)
                    .limit(10)
                    .findAll();
            // Whatever the query returns is passed on together with the FirstChatId that came in.
            // No server request follows from here.
            view.loadMoreLocalChatMessageData(messages, FirstChatId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as refreshNetChatMessage, but with FirstChatId in place of
     * LastChatId. In normal mode the results are cached, and in both modes they are also handed
     * straight to the view.
     */
    @Override
    public void loadMoreNetChatMessage(int FirstChatId) {
        CL.e(TAG, "来查找网络更多数据的chatId:" + FirstChatId);
        RequestParams params = new RequestParams(API.GET_CHAT);
        params.addParameter("method", "select");//查询聊天记录
        params.addParameter("user_id", UserHelper.getUser().id);//用户id，
        params.addParameter("customer_id", documentaryId);//客户的id
        params.addParameter("FirstChatId", FirstChatId);
        params.addParameter("page", page);//页数
        params.addParameter("pageSize", 10);//一页条数
        params.addParameter("isOperate", isOperate);//0表示查看自己的客户，1表示查看操作人的客户聊天记录
        CL.e(TAG, "请求的消息体:" + params.toString());
        XHttp.get(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                CL.e(TAG, "请求回来的数据:" + (result.Data == null ? 0 : result.Data.size()));
                List<ChatMessage> Data = result.Data;
                if (!RuleUtils.isEmptyList(Data)) {
                    Data = processingData(Data);
                    if (isOperate == 0) {
                        saveChatMessageToDB(Data);
                    }
                } else {
                    Data = new ArrayList<>();
                }
                view.loadMoreNetChatMessageData(Data);
            }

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

    /**
     * 跳客户qq
     */
    @Override
    public void toQQ(String QQNumber) {
        // A null or empty number only shows a hint. Otherwise a chat URI is built from the number,
        // and any exception while building or starting the intent shows the install hint.
        if (!TextUtils.isEmpty(QQNumber)) {
            try {
                String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQNumber;
                ALog.i("qq号码" + QQNumber);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
                view.startIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
                view.showToast("请安装QQ客户端");
            }
        } else {
            view.showToast("该用户没有填写QQ号");
        }
    }

    /**
     * 在此处去获取数据填入到数据库也就是设置好了数据源
     */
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

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_SETTLEMET_ROLE);
    }

    /**
     * 将客户档案数据保存到本地数据库：这个方法做了覆盖处理。
     */
    private void saveToDB(List<DataBean> list) {
        //先删除该客户在本地保存的数据
        try {
            // All three tables are cleared for this customer and user before the list is even
            // checked, so a null or empty list from the server also empties the cached dossier.
            DBHelper.db.delete(DataBean.class, WhereBuilder.b()
                    .and("CustomerDetailDataBeanid", "=", documentaryId)
                    .and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            DBHelper.db.delete(FollowBean.class, WhereBuilder.b()
                    .and("CustomerDetailDataBeanid", "=", documentaryId)
                    .and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            DBHelper.db.delete(ProgressBean.class, WhereBuilder.b()
                    .and("CustomerDetailDataBeanid", "=", documentaryId)
                    .and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (!RuleUtils.isEmptyList(list)) {
            DataBean dataBean = list.get(0);//只取第一条数据
            // userId has to be set, because loadLocalData and the deletes above filter on it.
            dataBean.userId = UserHelper.getUser().id;
            try {
                DBHelper.db.saveOrUpdate(dataBean);
            } catch (DbException e) {
                e.printStackTrace();
            }

            //保存进度记录
            List<ProgressBean> progressBeanList = dataBean.progress;
            if (!RuleUtils.isEmptyList(progressBeanList)) {
                for (ProgressBean progressBean : progressBeanList) {
                    progressBean.userId = UserHelper.getUser().id;
                    // Child rows are linked through the dossier's CustomerDetailDataBeanid, which
                    // loadLocalData matches against documentaryId.
                    progressBean.CustomerDetailDataBeanid = dataBean.CustomerDetailDataBeanid;
                }
                try {
                    DBHelper.db.saveOrUpdate(progressBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            //保存跟进记录
            List<FollowBean> followBeanList = dataBean.follow;
            if (!RuleUtils.isEmptyList(followBeanList)) {
                for (FollowBean followBean : followBeanList) {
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
        // dataBean starts as null so that the finally block still calls refreshData, passing null
        // when nothing is cached or the lookup threw.
        DataBean dataBean = null;
        try {
            dataBean = DBHelper.db.selector(DataBean.class)
                    .where("CustomerDetailDataBeanid", "=", documentaryId)
                    .and("userId", "=", UserHelper.getUser().id).findFirst();
            if (dataBean != null) {//此处有可能没有数据。
                List<ProgressBean> progressBeanList = DBHelper.db.selector(ProgressBean.class)
                        .where("CustomerDetailDataBeanid", "=", documentaryId)
                        .and("userId", "=", UserHelper.getUser().id).findAll();
                // The child lists only replace the bean's own fields when they are non-empty.
                if (!RuleUtils.isEmptyList(progressBeanList)) {
                    dataBean.progress = progressBeanList;
                }
                List<FollowBean> followBeanList = DBHelper.db.selector(FollowBean.class)
                        .where("CustomerDetailDataBeanid", "=", documentaryId)
                        .and("userId", "=", UserHelper.getUser().id).findAll();
                if (!RuleUtils.isEmptyList(followBeanList)) {
                    dataBean.follow = followBeanList;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            view.refreshData(dataBean);
        }
    }


    /**
     * 更新进度
     */
    @Override
    public void updateProgress(HashMap<String, Object> hashMap) {
        // Every map entry becomes a string parameter through + "", so 3 becomes "3" and a null
        // value becomes "null". No customer or user id is added here, so the map must carry every
        // parameter.
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String keys = entry.getKey();//key
            String values = entry.getValue() + "";//value
            params.addParameter(keys, values);
        }
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // On success the dossier is fetched again and the chat refreshed.
                    // setProgressFaild is called both for a non-zero Code and for a network error.
                    loadNetData();//重新加载档案
                    refreshLocalChatMessage();//并刷新聊天记录
                } else {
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


    /**
     * 更改满意度
     */
    @Override
    public void modifyManYiDu(final String manyidu) {
        // The cached dossier is updated only after the server accepts the change. The view is
        // notified even when no cached dossier exists.
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("customer_id", documentaryId);
        params.addParameter("method", "update");
        params.addParameter("type", "manyidu");
        params.addParameter("manyidu", manyidu);
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    //更改数据库的值
                    try {
                        DataBean dataBean = DBHelper.db.selector(DataBean.class)
                                .where("CustomerDetailDataBeanid", "=", documentaryId)
                                .and("userId", "=", UserHelper.getUser().id).findFirst();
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

    /**
     * 保存消息到发送盒中：将消息存入数据库，取得其id，然后发送消息。
     */
    @Override
    public void sendMessageToService(final ChatMessage localChatMessage) {
        // The message is stored with sendStatus 1 before any request is made, so it is in the
        // database while the post runs. saveToSendBox returns -1 if saving fails, and the message
        // is still posted.
        localChatMessage.sendStatus = 1;//0表示发送成功，1表示正在发送，3表示发送失败
        int id = saveToSendBox(localChatMessage);//先保存数据库，然后查询数据库中最大的那个ID,当做这个ID
        CL.e(TAG, "当前的ID===" + id);
        localChatMessage.id = id;//发送失败时用于更新数据库中的发送状态

        //保存图片数据
        if (localChatMessage.ClassId == 7 || localChatMessage.ClassId == 10) {
            // The images are stored as given. Unlike saveChatMessageToDB, this method sets no
            // ChatId or userID on them.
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

        if (localChatMessage.ClassId == 8) {
            localChatMessage.Mp3Info.id = id;//保存的这份值是自增长的，需要更新下
            ChatMessageMp3InfoBean chatMessageMp3InfoBean = localChatMessage.Mp3Info;
            if (chatMessageMp3InfoBean != null) {
                try {
                    DBHelper.db.saveOrUpdate(chatMessageMp3InfoBean);
                    CL.e(TAG, "音频文件保存数据库成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "音频文件保存数据库异常" + e);
                }
            }
        }
        sendMsgToService(localChatMessage);//去发送消息
    }

    /**
     * 真正的发送消息
     */
    @Override
    public void sendMsgToService(final ChatMessage localChatMessage) {
        // Text, the audio file with its transcript and duration, and each image file are added
        // only when present, so one call serves every message class.
        RequestParams params = new RequestParams(API.POST_CHAT);
        params.addParameter("method", "insert");//insert添加新的对话记录
        params.addParameter("user_id", localChatMessage.userID);//用户id
        params.addParameter("customer_id", documentaryId);//客户id
        if (!TextUtils.isEmpty(localChatMessage.Contents)) {
            params.addParameter("contents", localChatMessage.Contents);//文字消息内容
        }
        ChatMessageMp3InfoBean chatMessageMp3InfoBean = localChatMessage.Mp3Info;//如果是文本这个字段为null那么下面就不写了
        if (chatMessageMp3InfoBean != null) {
            params.addParameter("MP3Url", new File(chatMessageMp3InfoBean.Mp3Url));
            params.addParameter("MP3Words", chatMessageMp3InfoBean.Mp3Words);//语音转换为文字内容
            params.addParameter("Duration", chatMessageMp3InfoBean.Mp3Duration);//语音时长
        }

        List<ChatMessageImgListBean> chatMessageImgListBeanList = localChatMessage.ImgList;//如果没有图片这个就没有数据
        if (!RuleUtils.isEmptyList(chatMessageImgListBeanList)) {
            for (ChatMessageImgListBean chatMessageImgListBean : chatMessageImgListBeanList) {
                // A random UUID in each image key keeps several images from sharing one parameter
                // name. The log prints ImgId, not the key that was actually sent.
                params.addParameter("imgfile" + UUID.randomUUID().toString(), new File(chatMessageImgListBean.ImgUrl));//ImgUrl(图片地址文件)
                CL.e(TAG, "发送图片的key:imgfile" + chatMessageImgListBean.ImgId);
            }
        }
        XHttp.post(params, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                // Code 0 confirms the message. Any other code marks the local row as failed
                // (sendStatus 3).
                if (result.Code == 0) {
                    CL.e(TAG, "发送成功");
                    List<ChatMessage> list = result.Data;//服务器返回发送成功的消息
                    // A Code 0 reply with no messages changes nothing, and the row keeps
                    // sendStatus 1.
                    if (!RuleUtils.isEmptyList(list)) {
                        // Only the first returned message is used. It takes over the send-box row
                        // id and the local owner fields, so the view can match it with the pending
                        // message and the later save can update that same row, as the failure path
                        // does.
                        ChatMessage chatMessage = list.get(0);
                        chatMessage.id = localChatMessage.id;
                        chatMessage.isSelf = 1;
                        chatMessage.fatherID = localChatMessage.fatherID;
                        chatMessage.sendStatus = 0;//0表示发送成功
                        chatMessage.userID = localChatMessage.userID;//这个也要赋值。用于list队列的更新

                        view.refreshChatMessage(localChatMessage, chatMessage);

                        //删除在数据库中存储的图片
                        if (localChatMessage.ClassId == 7 || localChatMessage.ClassId == 10) {
                            try {
                                // Media stored under the local message's ChatId is removed. If the
                                // server reply carries media, saveChatMessageToDB writes it again.
                                DBHelper.db.delete(ChatMessageImgListBean.class,
                                        WhereBuilder.b()
                                                .and("ChatId", "=", localChatMessage.ChatId)
                                                .and("userID", "=", UserHelper.getUser().id)
                                );
                                CL.e(TAG, "删除图片数据");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "删除图片数据异常:" + e);
                            }
                        }


                        if (localChatMessage.ClassId == 8) {
                            //删除在数据库中存储的音频数据
                            try {
                                DBHelper.db.delete(ChatMessageMp3InfoBean.class,
                                        WhereBuilder.b()
                                                .and("ChatId", "=", localChatMessage.ChatId)
                                                .and("userID", "=", UserHelper.getUser().id)
                                );
                                CL.e(TAG, "删除音频数据");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "删除音频数据异常:" + e);
                            }
                        }

                        // Wrapped in a list so it goes through the same replace-by-ChatId save as
                        // fetched messages.
                        List<ChatMessage> _list = new ArrayList<>();
                        _list.add(chatMessage);
                        saveChatMessageToDB(_list);//将消息插入数据库
                    }
                } else {
                    localChatMessage.sendStatus = 3;//3表示发送失败
                    try {
                        DBHelper.db.saveOrUpdate(localChatMessage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // null as the second argument tells the view that no server copy exists for
                    // this message.
                    view.refreshChatMessage(localChatMessage, null);//并通知刷新ui
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "===发送失败===");

                // Handled the same way as a non-zero Code: the send-box row gets sendStatus 3 and
                // the view is refreshed with null.
                localChatMessage.sendStatus = 3;//3表示发送失败
                try {
                    DBHelper.db.saveOrUpdate(localChatMessage);
                    CL.e(TAG, "发送失败  更新数据库状态");
                } catch (DbException e) {
                    e.printStackTrace();
                }

                view.refreshChatMessage(localChatMessage, null);//并通知刷新ui
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 保存到数据库，返回一个ID
     */
    public int saveToSendBox(ChatMessage message) {
        try {
            DBHelper.db.save(message);
            // max(id) is taken as the id of the row just saved, which relies on ids growing with
            // each insert. An empty cursor, like a DbException, yields -1.
            Cursor c = DBHelper.db.execQuery("SELECT max(id) FROM ChatMessage");
            if (c != null && c.moveToNext()) {
                return c.getInt(0);
            } else return -1;

        } catch (DbException e) {
            e.printStackTrace();
            Log.e(TAG, "在这里保存到数据库异常====" + e);
        }
        return -1;
    }


}
