/*
 * Fetches one customer's chat messages from the server, tags each message with the logged-in user
 * and the customer id, caches the messages in the local database, and then posts a
 * ChatMessageEvent so other components know new data is stored. getNewMsg drives the flow: when
 * the response list is non-empty it calls processingData first, then saveChatMessageToDB, then
 * posts the event. The save step replaces each message's image rows, its Mp3Info row when ClassId
 * is 8, and its message row. Every stored row is keyed by UserHelper.getUser().id together with
 * ChatId.
 */
package com.daltavia.app.modules.crm.customer_new;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageImgListBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessageMp3InfoBean;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatResponse;
import com.selleto.customer.bean.ChatMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * 获取客户每一个跟单的聊天数据
 */
public class CustomerChatManager {
    private String TAG = CustomerChatManager.class.getSimpleName();
    private static CustomerChatManager sInstence;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CustomerChatManager getInstance(){
        if (sInstence == null){
            sInstence = new CustomerChatManager();
        }
        return sInstence;
    }
    /**
     * Always asks for page 0 with isOperate 0; documentaryId is sent as customer_id and is later
     * stored on each message as fatherID.
     */
    public void getNewMsg(final int documentaryId, int chatId){
        RequestParams requestParams = new RequestParams(API.GET_CHAT);
        requestParams.addParameter("method","select");
        requestParams.addParameter("user_id",UserHelper.getUser().id);
        requestParams.addParameter("customer_id",documentaryId);
        requestParams.addParameter("ChatId",chatId);
        requestParams.addParameter("page",0);
        requestParams.addParameter("isOperate",0);
        CL.e(TAG,"请求的消息体:"+requestParams.toString());
        XHttp.get(requestParams, ChatResponse.class, new RequestCallBack<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                // Logs 0 when Data is null, so the log line itself cannot throw.
                CL.e(TAG,"请求回来的数据:"+(result.Data == null ? 0 : result.Data.size()));
                List<ChatMessage> Data = result.Data;
                // A null or empty result stores nothing and posts no event.
                if(!RuleUtils.isEmptyList(Data)){
                    // Must run before the save so that userID, fatherID and isSelf are written to
                    // the database along with each message.
                    processingData(Data,documentaryId);
                    saveChatMessageToDB(Data);
                    EventBus.getDefault().post(new ChatMessageEvent());
                }
            }

            // Failures are dropped here, so listeners get no event and the cache keeps its earlier
            // rows.
            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        },API.GET_CHAT);
    }
    /**
     * For each message, the image rows, the Mp3Info row and the message row are deleted and then
     * written again. The messages themselves are stored in one batch at the end. Each database
     * step catches its own DbException, so one failing step does not stop the ones after it.
     */
    private void saveChatMessageToDB(List<ChatMessage> _Data) {
        //先把消息体保存到数据库中
        if (RuleUtils.isEmptyList(_Data)) {
            return;
        }
        CL.e(TAG,"保存到数据库的长度："+_Data.size());
        for(ChatMessage chatMessage : _Data){
            CL.e(TAG,"chatMessage.isSelf===="+chatMessage.isSelf);
            //图片列表
            List<ChatMessageImgListBean> imgList = chatMessage.ImgList;

            // Runs even when imgList is empty, so a message that now has no images loses its old
            // image rows.
            try {
                //先删除数据库中的老图片数据
                DBHelper.db.delete(ChatMessageImgListBean.class, WhereBuilder.b()
                        .and("userID", "=",  UserHelper.getUser().id)//api登录的id
                        .and("ChatId", "=", chatMessage.ChatId));
                CL.e(TAG,"从数据库中删除图片正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG,"从数据库中删除图片异常"+e);
            }
            if (!RuleUtils.isEmptyList(imgList)){
                //开始保存imgList数据到数据库 将userID和ChatId保存都去
                for(ChatMessageImgListBean chatMessageImgListBean : imgList){
                    // Stamps both keys on each image so that the delete above matches these rows
                    // on the next refresh.
                    chatMessageImgListBean.userID = UserHelper.getUser().id;
                    chatMessageImgListBean.ChatId = chatMessage.ChatId;
                }
                try {
                    DBHelper.db.saveOrUpdate(imgList);
                    CL.e(TAG,"插入图片数据成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG,"插入图片数据异常:"+e);
                }
            }
            // Only messages with ClassId 8 touch the Mp3Info table.
            if (chatMessage.ClassId == 8){//如果是mp3消息的话
                ChatMessageMp3InfoBean mp3InfoBean = chatMessage.Mp3Info;
                mp3InfoBean.ChatId = chatMessage.ChatId;
                mp3InfoBean.userID = UserHelper.getUser().id;
                // 删除旧的MP3数据
                try {
                    DBHelper.db.delete(mp3InfoBean);
                    CL.e(TAG,"删除MP3数据成功");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG,"删除MP3数据异常:"+e);
                }
                //插入 mp3数据
                try {
                    DBHelper.db.saveOrUpdate(mp3InfoBean);
                    CL.e(TAG,"插入Mp3数据库正常");
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG,"插入Mp3数据异常:"+e);
                }
            }
            //删除数据库中旧的消息实体
            try {
                // Removing the old row first means the batch save below writes a fresh copy, e.g.
                // a message with ChatId 7 ends up with one row for this user.
                DBHelper.db.delete(ChatMessage.class, WhereBuilder.b()
                        .and("ChatId", "=", chatMessage.ChatId)
                        .and("userID", "=",  UserHelper.getUser().id));

                CL.e("删除数据库");
            }catch (DbException e){
                e.printStackTrace();
                CL.e("删除数据库异常");
            }
        }
        try {
            DBHelper.db.saveOrUpdate(_Data);
            // get(0) cannot fail here because the early return rules out an empty list.
            CL.e(TAG,"保存数据成功 ChatId:"+_Data.get(0).ChatId);
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG,"保存数据异常："+e);
        }

    }
    /**
     * Changes the given list in place and returns that same list; getNewMsg ignores the return
     * value.
     */
    private List<ChatMessage> processingData(List<ChatMessage> _Data,int documentaryId) {
        if (!RuleUtils.isEmptyList(_Data)) {
            for(ChatMessage chatMessage : _Data){
                chatMessage.userID =  UserHelper.getUser().id;
                // Stores the id as a string, e.g. 42 becomes "42".
                chatMessage.fatherID =documentaryId+"";
                // A message sent by the logged-in user gets isSelf 1; a message from anyone else
                // gets 0.
                if(chatMessage.sendMsgUserID ==  UserHelper.getUser().id){
                    chatMessage.isSelf = 1;

                }else{
                    chatMessage.isSelf = 0;
                }
            }

        }
        return _Data;
    }
}
