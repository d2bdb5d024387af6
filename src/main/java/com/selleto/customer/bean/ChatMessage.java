/*
 * Holds one message in a project progress thread: the sender fields from JSON, the message kind,
 * text, progress values and attached recording or images, stored in the ChatMessage table by
 * xUtils. The CLASSID_ constants number the message kinds 1 to 10. The TYPE_LEFT_ and TYPE_RIGHT_
 * constants reuse those numbers as view types, and the sign alone tells the two sides apart.
 */
package com.selleto.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 项目进度
 */
@Table(name = "ChatMessage")
public class ChatMessage {


    /**
     * Message kinds, numbered 1 to 10 with no gaps.
     */
    public static final int CLASSID_TXT = 1;
    public static final int CLASSID_GENDANYANQI = 2;
    public static final int CLASSID_WENZIBAOBEIYANQI = 3;
    public static final int CLASSID_CALLYANQI = 4;
    public static final int CLASSID_UPDATEJINDUYANQI = 5;
    public static final int CLASSID_UPDATEZJDYANQI = 6;
    public static final int CLASSID_PIC = 7;
    public static final int CLASSID_VOICE = 8;
    public static final int CLASSID_VEDIO = 9;
    public static final int CLASSID_TXT_PIC = 10;


    /**
     * Left-side view types equal their kind, so TYPE_LEFT_PIC is 7.
     */
    public static final int TYPE_LEFT_TXT = CLASSID_TXT;
    public static final int TYPE_LEFT_GENDANYANQI = CLASSID_GENDANYANQI;
    public static final int TYPE_LEFT_WENZIBAOBEIYANQI = CLASSID_WENZIBAOBEIYANQI;
    public static final int TYPE_LEFT_CALLYANQI = CLASSID_CALLYANQI;
    public static final int TYPE_LEFT_UPDATEJINDUYANQI = CLASSID_UPDATEJINDUYANQI;
    public static final int TYPE_LEFT_UPDATEZJDYANQI = CLASSID_UPDATEZJDYANQI;
    public static final int TYPE_LEFT_PIC = CLASSID_PIC;
    public static final int TYPE_LEFT_VOICE = CLASSID_VOICE;
    public static final int TYPE_LEFT_VEDIO = CLASSID_VEDIO;
    public static final int TYPE_LEFT_TXT_PIC = CLASSID_TXT_PIC;


    /**
     * Right-side view types are the negated kind, so TYPE_RIGHT_PIC is -7; the two sets never
     * collide, and the absolute value of any view type gives back its kind.
     */
    public static final int TYPE_RIGHT_TXT = -CLASSID_TXT;
    public static final int TYPE_RIGHT_GENDANYANQI = -CLASSID_GENDANYANQI;
    public static final int TYPE_RIGHT_WENZIBAOBEIYANQI = -CLASSID_WENZIBAOBEIYANQI;
    public static final int TYPE_RIGHT_CALLYANQI = -CLASSID_CALLYANQI;
    public static final int TYPE_RIGHT_UPDATEJINDUYANQI = -CLASSID_UPDATEJINDUYANQI;
    public static final int TYPE_RIGHT_UPDATEZJDYANQI = -CLASSID_UPDATEZJDYANQI;
    public static final int TYPE_RIGHT_PIC = -CLASSID_PIC;
    public static final int TYPE_RIGHT_VOICE = -CLASSID_VOICE;
    public static final int TYPE_RIGHT_VEDIO = -CLASSID_VEDIO;
    public static final int TYPE_RIGHT_TXT_PIC = -CLASSID_TXT_PIC;


    @Column(isId = true, name = "id")
    // ID
    public int id;
    // APP自己的用户ID
    @Column(name = "userID")
    public int userID;
    @Column(name = "listings_id")
    public int listings_id;


    /**
     * Gson fills these four sender fields from the JSON keys RoleName, UserNickName, UserImg and
     * UserId, and the columns take the sendMsg names.
     */
    @SerializedName("RoleName")
    @Column(name = "sendMsgRoleName")
    public String sendMsgRoleName;
    @SerializedName("UserNickName")
    @Column(name = "sendMsgUserNickName")
    public String sendMsgUserNickName;
    @SerializedName("UserImg")
    @Column(name = "sendMsgUserImg")
    public String sendMsgUserImg;
    @SerializedName("UserId")
    @Column(name = "sendMsgUserID")
    public int sendMsgUserID;



    /**
     * JSON "date" lands here under the column name gendanDate.
     */
    @SerializedName("date")
    @Column(name = "gendanDate")
    public String gendanDate;


    /**
     * The image and recording beans each carry a ChatId column of their own as well.
     */
    @Column(name = "ChatId")
    public int ChatId;
    @Column(name = "ClassId")
    public int ClassId;
    @Column(name = "Contents")
    public String Contents;
    @Column(name = "CreateDate")
    public String CreateDate;

    @Column(name = "Progress_1")
    public String Progress_1;
    @Column(name = "Progress_2")
    public String Progress_2;

    // 录音信息
    public ChatMessageMp3InfoBean Mp3Info;
    // 图片
    public List<ChatMessageImgListBean> ImgList;

    // 看用户是否是自己
    @Column(name = "isSelf")
    public int isSelf;
    // 是否正在播放录音的动画
    public boolean isPlay;

    /**
     * Unlike the strategy beans, fatherID here is text, not an int.
     */
    @Column(name = "fatherID")
    public String fatherID;
    // 判断消息的状态 是发送中还是 发送失败
    @Column(name = "sendStatus")
    public int sendStatus;
    // 视频的preUrl
    public String Video;
    // 视频封面的
    public String VideoImg;

    public String AboutUserId;

    //看是否显示时间
    public boolean showTimer;
}
