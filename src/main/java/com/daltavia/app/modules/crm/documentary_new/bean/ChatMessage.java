/*
 * Holds one chat message both as a record parsed by Gson and as a row of the xUtils table
 * ChatMessage. SerializedName maps the JSON keys date, RoleName, UserId, UserImg and UserNickName
 * onto fields with other names, and fields without it use their own names as keys. Images and
 * audio are kept in their own tables, which link back by ChatId. Each group of constants pairs a
 * left row type, a right row type that is its negation, and a ClassId equal to the left value.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @title 沟通信息
 */
@Table(name = "ChatMessage")
public class ChatMessage {

    @Column(isId = true, name = "id")
    public int id;
    @Column(name = "fatherID")
    public String fatherID;
    @Column(name = "ChatId")
    public int ChatId;
    @Column(name = "CreateDate")
    public String CreateDate;
    @Column(name = "Contents")
    public String Contents;
    @Column(name = "isSelf")
    public int isSelf;
    @Column(name = "ClassId")
    public int ClassId;
    /**
     * Read from the JSON key date but stored under the column gendanDate.
     */
    @Column(name = "gendanDate")
    @SerializedName("date")
    public String gendanDate;
    @Column(name = "sendStatus")
    public int sendStatus;
    @Column(name = "sendMsgRoleName")
    @SerializedName("RoleName")
    public String sendMsgRoleName;
    @Column(name = "sendMsgUserID")
    @SerializedName("UserId")
    public int sendMsgUserID;
    @Column(name = "sendMsgUserImg")
    @SerializedName("UserImg")
    public String sendMsgUserImg;
    @Column(name = "sendMsgUserNickName")
    @SerializedName("UserNickName")
    public String sendMsgUserNickName;
    /**
     * Not filled by the UserId JSON key, which goes to sendMsgUserID, so JSON would have to name
     * this userID for it to be set.
     */
    @Column(name = "userID")
    public int userID;

    @Column(name = "Progress_1")
    public String Progress_1;
    @Column(name = "Progress_2")
    public String Progress_2;

    /**
     * ImgList, Mp3Info, Video and VideoImg have no Column annotation, so Gson can fill them, but
     * they are not stored in this table.
     */
    public List<ChatMessageImgListBean> ImgList;
    public ChatMessageMp3InfoBean Mp3Info;

    public String Video;
    public String VideoImg;

    public boolean showTimer;//是否展示进度情况

    //文字*******************************************************************************************************************

    public static final int TYPE_LEFT_TXT = 1;//(左边)文字
    /**
     * Right types negate the left ones, so left text 1 becomes right text -1, and among these
     * constants a negative value always marks a right row.
     */
    public static final int TYPE_RIGHT_TXT = -1;//(右边)文字
    public static final int CLASSID_TXT = 1;//文字

    //跟单********************************************************************************************************************

    public static final int TYPE_LEFT_GENDANYANQI = 2;//(左边)跟单颜旗
    public static final int TYPE_RIGHT_GENDANYANQI = -2;//(右边)跟单颜旗
    public static final int CLASSID_GENDANYANQI = 2;//跟单颜旗


    //文字报备颜气*************************************************************************************************************

    public static final int TYPE_LEFT_WENZIBAOBEIYANQI = 3;//(左边)文字报备颜气
    public static final int TYPE_RIGHT_WENZIBAOBEIYANQI = -3;//(右边)文字报备颜气
    public static final int CLASSID_WENZIBAOBEIYANQI = 3;//文字报备颜气

    //语音部分
    public static final int TYPE_LEFT_VOICE = 8;//(左边)语音
    public static final int TYPE_RIGHT_VOICE = -8;//(右边)语音
    public static final int CLASSID_VOICE = 8;//语音

    //图片部分
    public static final int TYPE_LEFT_PIC = 7;//(左边)图片
    public static final int TYPE_RIGHT_PIC = -7;//(右边)图片
    public static final int CLASSID_PIC = 7;//图片

    //视频部分
    public static final int TYPE_LEFT_VEDIO = 9;//(左边)视频
    public static final int TYPE_RIGHT_VEDIO = -9;//( 右边)视频
    public static final int CLASSID_VEDIO = 9;//视频

    //CALL颜气*************************************************************************************************************

    public static final int TYPE_LEFT_CALLYANQI = 4;//(左边)CALL颜旗
    public static final int TYPE_RIGHT_CALLYANQI = -4;//(右边)CALL颜旗
    public static final int CLASSID_CALLYANQI = 4;//CALL颜旗

    //更新进度颜气*************************************************************************************************************

    public static final int TYPE_LEFT_UPDATEJINDUYANQI = 5;//(左边)更新进度颜气
    public static final int TYPE_RIGHT_UPDATEJINDUYANQI = -5;//(右边)更新进度颜气
    public static final int CLASSID_UPDATEJINDUYANQI = 5;//更新进度颜气

    //更新战机点颜气*************************************************************************************************************

    public static final int TYPE_LEFT_UPDATEZJDYANQI = 6;//(左边)更新战机点颜气
    public static final int TYPE_RIGHT_UPDATEZJDYANQI = -6;//(右边)更新战机点颜气
    public static final int CLASSID_UPDATEZJDYANQI = 6;//更新战机点颜气

    //图片文字部分
    public static final int TYPE_LEFT_TXT_PIC = 10;//(左边) 图片加文字
    public static final int TYPE_RIGHT_TXT_PIC = -10;//(右边) 图片加文字
    /**
     * Type numbers run from 1 to 10 with no gaps, so each ClassId matches exactly one left and
     * right pair.
     */
    public static final int CLASSID_TXT_PIC = 10;//图片加文字

    /**
     * Also has no column, so a row read back from the table starts with false.
     */
    public boolean isPlay;

}
