/*
 * One chat entry in a customer follow-up thread. It holds who sent it and when, the content, and
 * its type and status codes. It may also carry a voice clip (duration, URL) and image lists,
 * thumbnails and large images, which start out empty. isPlay starts false and marks whether the
 * clip is playing.
 */
package com.daltavia.app.modules.crm.documentary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentaryChat implements Serializable {

    public String id;

    /**
     * 客人的头像
     */
    public String UserImg;

    /**
     * 客户的昵称
     */
    public String RoleName;

    /**
     * 客人的ID
     */
    public String UserId;

    /**
     * 客人的聊天时间
     */
    public String SendDateTime;

    public String UserNickName;

    /**
     * 客人的聊天内容
     */
    public String SendContent;

    /**
     * 客人的聊天类型
     */
    public int TypeId;

    /**
     * 客人的咨询标示
     */
    public int Status;

    /**
     * 语音时间
     */
    public String mp3time;

    /**
     * 语音路径
     */
    public String Mp3Url;

    /**
     * 语音播放或者停止的标记
     */
    public boolean isPlay = false;

    /**
     * 缩略图
     */
    public List<String> listImg = new ArrayList<>();

    /**
     * 大图
     */
    public List<String> imgBigList = new ArrayList<>();
}
