/*
 * Models a chat message response and the message records kept in a local database through xUtils
 * table annotations. WscMessage carries the server fields and uses Gson names where they differ.
 * Its getType maps ClassId, content and the isSelf flag to a view type: the positive constant for
 * other people's messages and its negative for the user's own. List fields without a column, such
 * as images, btsrxx and Standard, have their own row classes. The set…Db methods stamp an owning
 * id on each child row, and convertImagesFromDb rebuilds the two URL lists from loaded Image rows.
 */
package com.selleto.communicate.group.chat;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Carries either one message under datas or a list under Adults, each a WscMessage.
 */
public class MessageResponse extends BaseResponse {

    // 左侧消息类型
    public static final int TYPE_LEFT_TXT = 0x01;
    public static final int TYPE_LEFT_VOICE = 0x02;
    public static final int TYPE_LEFT_PICTURE = 0x03;
    public static final int TYPE_LEFT_OPERATE = 0x04;
    public static final int TYPE_LEFT_NODE_PICTURE = 0x05;

    // 右侧消息类型
    public static final int TYPE_RIGHT_TXT = -0x01;
    /**
     * Each right-side value is the negative of the matching left-side one, as TYPE_RIGHT_VOICE -2
     * against TYPE_LEFT_VOICE 2.
     */
    public static final int TYPE_RIGHT_VOICE = -0x02;
    public static final int TYPE_RIGHT_PICTURE = -0x03;
    public static final int TYPE_RIGHT_OPERATE = -0x04;
    public static final int TYPE_RIGHT_NODE_PICTURE = -0x05;

    @SerializedName("datas")
    public WscMessage message;

    @SerializedName("Adults")
    public List<WscMessage> messages = new ArrayList<>();


    @Table(name = "message")
    public static class WscMessage {
        /**
         * The server's AdultsId becomes msgId, which child rows use to point back to this message.
         */
        @SerializedName("AdultsId")
        @Column(name = "msgId")
        public int msgId;
        @Column(name = "uid")
        public int uid;
        /**
         * Row form of imgList and imgBigList, one Image per small/big URL pair.
         */
        public List<Image> images;

        public void setImages2Db() {
            // Images are built only when both URL lists are non-empty and equal in length, pairing
            // them by index. With 3 small and 2 big URLs, nothing is built and images keeps its
            // previous value.
            if (RuleUtils.isEmptyList(imgList) || RuleUtils.isEmptyList(imgBigList)) {
                return;
            }
            if (imgList.size() != imgBigList.size()) {
                return;
            }

            images = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                Image img = new Image();
                img.smallImg = imgList.get(i);
                img.bigImg = imgBigList.get(i);
                img.msgId = msgId;
                images.add(img);
            }
        }

        /**
         * Reverse of setImages2Db: a non-empty images list replaces imgList and imgBigList with
         * its small and big URLs, in the same order.
         */
        public void convertImagesFromDb() {
            if (RuleUtils.isEmptyList(images)) {
                return;
            }
            imgList = new ArrayList<>();
            imgBigList = new ArrayList<>();

            for (Image image : images) {
                imgList.add(image.smallImg);
                imgBigList.add(image.bigImg);
            }

        }

        /**
         * ClassId is checked first, then content, and isSelf 1 picks the right-side value. For
         * ClassId 0, a voice URL wins. Text with images or a video gives operate, text alone gives
         * text, images alone give picture, and nothing gives text. ClassId 10 gives node picture
         * only when Standard has items, ClassId 5 gives picture, and any other ClassId gives
         * operate. Example: ClassId 0, Intro set, no images or video, isSelf 1 returns
         * TYPE_RIGHT_TXT, -1.
         */
        public int getType() {
            CL.e("Message", "ClassId====" + ClassId + ",msgId====" + msgId + ",imgList====" + RuleUtils.isEmptyList(imgList));
            if (ClassId == 0) {
                if (!TextUtils.isEmpty(MP3Url)) {
                    return isSelf() ? TYPE_RIGHT_VOICE : TYPE_LEFT_VOICE;
                } else if (!TextUtils.isEmpty(Intro)) {
                    if (!RuleUtils.isEmptyList(imgList) || !TextUtils.isEmpty(Video)) {
                        return isSelf() ? TYPE_RIGHT_OPERATE : TYPE_LEFT_OPERATE;
                    } else {
                        return isSelf() ? TYPE_RIGHT_TXT : TYPE_LEFT_TXT;
                    }
                } else if (!RuleUtils.isEmptyList(imgList)) {
                    return isSelf() ? TYPE_RIGHT_PICTURE : TYPE_LEFT_PICTURE;
                } else {
                    return isSelf() ? TYPE_RIGHT_TXT : TYPE_LEFT_TXT;

                }
            } else if (ClassId == 10) {
                if (Standard == null || Standard.size() == 0) {
                    return isSelf() ? TYPE_RIGHT_PICTURE : TYPE_LEFT_PICTURE;
                } else {
                    return isSelf() ? TYPE_RIGHT_NODE_PICTURE : TYPE_LEFT_NODE_PICTURE;

                }
            } else if (ClassId == 5) {
                return isSelf() ? TYPE_RIGHT_PICTURE : TYPE_LEFT_PICTURE;
            } else {
                return isSelf() ? TYPE_RIGHT_OPERATE : TYPE_LEFT_OPERATE;
            }
        }


        @Column(name = "CreateDate")
        public String CreateDate;
        @Column(name = "ClassId")
        public int ClassId;//判断消息的类型
        @Column(name = "Intro")
        public String Intro;//文本信息
        @Column(name = "Intro1")
        public String Intro1;
        @Column(name = "MP3Url")
        public String MP3Url;
        @Column(name = "Duration")
        public String Duration;

        @Column(name = "MP3Words")
        public String MP3Words;//语音的文字消息体

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getMP3Words() {
            return MP3Words;
        }

        public void setMP3Words(String MP3Words) {
            this.MP3Words = MP3Words;
        }

        public String AboutUserId;
        @Column(name = "UserNickName")
        public String UserNickName;
        @Column(name = "Week")
        public String Week;
        @Column(name = "UserId")
        public int UserId;
        @Column(name = "UserImg")
        public String UserImg;
        public List<String> imgList;//图片消息的小图
        public List<String> imgBigList;//图片消息的大图
        @Column(name = "Video")
        public String Video;//视频链接
        @Column(name = "VideoImg")
        public String VideoImg;//视频封面
        @Column(name = "RoleName")
        public String RoleName;//用户职位
        @Column(name = "PhotosFolderId")
        public int PhotosFolderId;//图片文件夹id

        public List<StandardBean> Standard;
        @Column(name = "IsSignOverdue")
        public int IsSignOverdue;//用于标识签名的状态

        @Column(name = "isSelf")
        public int isSelf;


        @Column(name = "isOpen")
        public int isOpen;

        /**
         * Only the stored value 1 counts as the user's own message; setSelf writes 1 or 0.
         */
        public boolean isSelf() {
            return isSelf == 1;
        }

        public void setSelf(boolean isSelf) {
            this.isSelf = isSelf ? 1 : 0;
        }

        @Column(name = "IsOperate")
        public int IsOperate;


        public boolean isPlay;

        //是否更多操作
        public boolean isOperate() {
            // Any nonzero IsOperate counts as true.
            return IsOperate != 0;
        }

        @Column(name = "Score")
        public int Score;//被评价的得分结果，大于1表示有评价
        @Column(name = "ComplaintNames")
        public String ComplaintNames;
        @Column(name = "NeedAppraise")
        public int NeedAppraise;
        public List<BTSUser> btsrxx;

        /**
         * A Score of 2 or more counts as assessed, the same threshold getAssessLevel uses.
         */
        public boolean hasAssess() {

            return Score >= 2;
        }

        /**
         * Thresholds: below 2 is unrated, 2 to 4 bad, 5 to 6 medium, 7 and up good. A Score of 5
         * passes the first check, fails the second and returns the medium label.
         */
        public String getAssessLevel() {
            if (Score < 2) {
                return "未评价";
            }
            if (Score <= 4) {
                return "差评";
            }
            if (Score <= 6) {
                return "中评";
            }
            return "好评";
        }

        @Column(name = "qualityProblem")
        public int qualityProblem;
        @Column(name = "sendStatus")
        public int sendStatus = MsgState.NONE;//由自己发出的消息，该值存在几种状态，1发送中、0发送成功。3发送失败


        @Column(name = "status")
        public int status;//0未处理，1已处理
        @Column(name = "hg")
        public String hg;

        public boolean hasDealt() {
            return status == 1;
        }

        /**
         * Local primary key of the row, separate from the server's msgId.
         */
        @Column(isId = true, name = "id")
        public int id;

        public boolean showTimer;

        /**
         * Stamps this message's msgId on every BTSUser so their rows can be tied to it; a null or
         * empty list is left alone.
         */
        public void setBTSUser2Db() {
            if (RuleUtils.isEmptyList(btsrxx)) {
                return;
            }

            int size = btsrxx.size();
            for (int i = 0; i < size; i++) {
                btsrxx.get(i).msgId = msgId;
            }
        }

        /**
         * Does the same for each Standard entry, and each entry then stamps its own ImgList.
         */
        public void setStandardBeanDb() {
            if (RuleUtils.isEmptyList(Standard)) {
                return;
            }

            int size = Standard.size();
            for (int i = 0; i < size; i++) {
                Standard.get(i).msgId = msgId;
                Standard.get(i).setStandardImgListDb();
            }
        }

        @Table(name = "WscChatImage")
        public static class Image {

            @Column(isId = true, name = "id")
            public int id;
            @Column(name = "msgId")
            public int msgId;
            @Column(name = "bigImg")
            public String bigImg;
            @Column(name = "smallImg")
            public String smallImg;
        }

        @Table(name = "WscChatBTSUser")
        public static class BTSUser {

            @Column(isId = true, name = "id")
            public int id;

            @Column(name = "msgId")
            public int msgId;

            @Column(name = "btsid")
            public int btsid;

            @Column(name = "btsname")
            public String btsname;
        }

        @Column(name = "panelTypeId")
        public int panelTypeId;

        @Column(name = "zlysid")
        public String zlysid;//质量验收id
        @Column(name = "strJson")
        public String strJson;
        @Column(name = "groupId")
        public int groupId;
        @Column(name = "uImg")
        public String uImg;
        @Column(name = "uNickName")
        public String uNickName;
        @Column(name = "uname")
        public String uname;
        @Column(name = "uRoleName")
        public String uRoleName;
        public String parentID;
        public String fineUserIds;
        @Column(name = "updateDate")
        public String updateDate;
        @Column(name = "gy")
        public String gy;
        @Column(name = "fs")
        public String fs;
        @Column(name = "sfnm")
        public String sfnm;
        @Column(name = "pjdx")
        public String pjdx;

        @Column(name = "afterSalesId")
        public int afterSalesId;
        @Column(name = "isRead")
        public boolean isRead;

        @Table(name = "StandardBean")
        public static class StandardBean {
            @Column(isId = true, name = "id")
            public int id;
            @Column(name = "msgId")
            public int msgId;
            @Column(name = "StandardId")
            public int StandardId;//规范id
            @Column(name = "StandardIntro")
            public String StandardIntro;//规范说明
            public List<ImgListBean> ImgList;//规范图片url

            /**
             * Writes this standard's StandardId into the msgId column of each of its images, so
             * image rows point at their standard; a null or empty list is left alone.
             */
            public void setStandardImgListDb() {
                if (RuleUtils.isEmptyList(ImgList)) {
                    return;
                }


                int size = ImgList.size();
                for (int i = 0; i < size; i++) {
                    ImgList.get(i).msgId = StandardId;
                }
            }

            @Table(name = "ImgListBean")
            public static class ImgListBean {
                @Column(isId = true, name = "id")
                public int id;
                @Column(name = "msgId")
                public int msgId;
                @Column(name = "ImgId")
                public int ImgId;
                @Column(name = "ImgUrl")
                public String ImgUrl;//图片地址
                @Column(name = "SmallImgUrl")
                public String SmallImgUrl;//缩略图地址
            }
        }
    }
}
