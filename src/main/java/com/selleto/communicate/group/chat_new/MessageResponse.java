/*
 * Holds the server reply for a chat page and the row type used across this chat. DatasBean is one
 * message and carries both server fields and local display state (sendStatus, isSelf, isPlay,
 * showTimer); its xUtils Table and Column annotations map it to a ChatInfo table. getType turns a
 * row into one of six view types, and SendMessageInfo is what the presenter posts when sending a
 * message.
 */
package com.selleto.communicate.group.chat_new;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class MessageResponse extends BaseResponse {
    /**
     * Null when the reply carried no list.
     */
    public List<DatasBean> datas;

    /**
     * Left types are 1, 2 and 3, right types their negatives, so the sign gives the side and the
     * magnitude gives the content kind: -2 is an own voice row.
     */
    public static final int TYPE_LEFT_TXT = 1;//左文字
    public static final int TYPE_LEFT_VOICE = TYPE_LEFT_TXT + 1;//左语音
    public static final int TYPE_LEFT_PICTURE = TYPE_LEFT_TXT + 2;//左图片
    public static final int TYPE_RIGHT_TXT = -TYPE_LEFT_TXT;//右文字
    public static final int TYPE_RIGHT_VOICE = -TYPE_LEFT_VOICE;//右语音
    public static final int TYPE_RIGHT_PICTURE = -TYPE_LEFT_PICTURE;//右图片

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Table(name = "ChatInfo")
    public static class DatasBean {
        /**
         * Table key, separate from the server's ChatId.
         */
        @Column(name = "id", isId = true)
        public int id;
        /**
         * Server message id; the presenter and BaseChatSqlManager match, merge and renumber rows
         * by it. Starts at 0.
         */
        @Column(name = "ChatId")
        public int ChatId = 0;//消息Id
        @Column(name = "ChatSessionsId")
        public int ChatSessionsId;//会话Id
        @Column(name = "UserId")
        public int UserId;//发送人ID
        @Column(name = "UserImg")
        public String UserImg;//头像
        @Column(name = "UserNickName")
        public String UserNickName;//群聊天,昵称
        @Column(name = "Content")
        public String Content;//内容
        @Column(name = "StrCreateDate")
        public String StrCreateDate;//时间
        @Column(name = "Mp3Url")
        public String Mp3Url;//音频地址
        @Column(name = "Mp3Num")
        public int Mp3Num;//音频时长
        @Column(name = "MP3Words")
        public String MP3Words;//音频文字
        @Column(name = "RoleName")
        public String RoleName;//角色名称
        /**
         * Holds the MsgState values.
         */
        @Column(name = "sendStatus")
        public int sendStatus;//消息发送状态 1发送中 2成功 3失败
        @Column(name = "isPlay")
        public boolean isPlay;//是否开始播放
        /**
         * 0 means sent by the logged-in user and 1 by anyone else; isSelf() and setSelf() read it
         * that way.
         */
        @Column(name = "isSelf")
        public int isSelf;
        @Column(name = "showTimer")
        public boolean showTimer;
        @Column(name = "ImgUrl")
        public String ImgUrl;
        @Column(name = "SmallImg")
        public String SmallImg;

        public boolean isSelf() {
            return isSelf == 0;
        }

        public void setSelf(boolean self) {
            // true stores 0, false stores 1.
            isSelf = !self ? 1 : 0;
        }

        public int getChatId() {
            return ChatId;
        }

        public void setChatId(int chatId) {
            ChatId = chatId;
        }

        public int getChatSessionsId() {
            return ChatSessionsId;
        }

        public void setChatSessionsId(int chatSessionsId) {
            ChatSessionsId = chatSessionsId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getUserImg() {
            return UserImg;
        }

        public void setUserImg(String userImg) {
            UserImg = userImg;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String userNickName) {
            UserNickName = userNickName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getStrCreateDate() {
            return StrCreateDate;
        }

        public void setStrCreateDate(String strCreateDate) {
            StrCreateDate = strCreateDate;
        }

        public String getMp3Url() {
            return Mp3Url;
        }

        public void setMp3Url(String mp3Url) {
            Mp3Url = mp3Url;
        }

        public int getMp3Num() {
            return Mp3Num;
        }

        public void setMp3Num(int mp3Num) {
            Mp3Num = mp3Num;
        }

        public String getMP3Words() {
            return MP3Words;
        }

        public void setMP3Words(String MP3Words) {
            this.MP3Words = MP3Words;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }

        public boolean isShowTimer() {
            return showTimer;
        }

        public void setShowTimer(boolean showTimer) {
            this.showTimer = showTimer;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getSmallImg() {
            return SmallImg;
        }

        public void setSmallImg(String smallImg) {
            SmallImg = smallImg;
        }

        /**
         * Voice wins over picture and picture over text, so a row with both Mp3Url and ImgUrl is a
         * voice row. Example: an own row with only ImgUrl gives TYPE_RIGHT_PICTURE, -3. A row with
         * none of the three is TYPE_LEFT_TXT, even when it is the user's own.
         */
        public int getType() {
            if (!TextUtils.isEmpty(Mp3Url)) {
                if (isSelf()) {
                    return TYPE_RIGHT_VOICE;
                } else {
                    return TYPE_LEFT_VOICE;
                }
            } else if (!TextUtils.isEmpty(ImgUrl)) {
                if (isSelf()) {
                    return TYPE_RIGHT_PICTURE;
                } else {
                    return TYPE_LEFT_PICTURE;
                }
            } else if (!TextUtils.isEmpty(Content)) {
                if (isSelf()) {
                    return TYPE_RIGHT_TXT;
                } else {
                    return TYPE_LEFT_TXT;
                }
            }
            return TYPE_LEFT_TXT;
        }

    }

    public static class SendMessageInfo {
        /**
         * Local id of the pending row; sendMessage uses it to find and renumber that row once the
         * server replies.
         */
        public int ChatId;
        public int userId;
        public String content;
        public int targetUserId;
        public int chatSessionsId;
        /**
         * Local file path; when non-null it is uploaded as a File body part, as is ImgFile.
         */
        public String Mp3File;
        public String MP3Words;
        /**
         * Defaults to 0 and is sent with every message.
         */
        public int duration = 0;
        public String ImgFile;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTargetUserId() {
            return targetUserId;
        }

        public void setTargetUserId(int targetUserId) {
            this.targetUserId = targetUserId;
        }

        public int getChatSessionsId() {
            return chatSessionsId;
        }

        public void setChatSessionsId(int chatSessionsId) {
            this.chatSessionsId = chatSessionsId;
        }

        public String getMp3File() {
            return Mp3File;
        }

        public void setMp3File(String mp3File) {
            Mp3File = mp3File;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getImgFile() {
            return ImgFile;
        }

        public void setImgFile(String imgFile) {
            ImgFile = imgFile;
        }

        public String getMP3Words() {
            return MP3Words;
        }

        public void setMP3Words(String MP3Words) {
            this.MP3Words = MP3Words;
        }
    }
}
