package com.daltavia.app.modules.crm.documentary_new.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 沟通记录
 */
public class DocumentaryChat implements Serializable {

    public String id;
    public String SendContent;// 内容
    public String SendDateTime;// 时间
    public String UserId;// 发现帖子的人
    public String UserImg;//
    public String UserNickName;// 发消息的人
    public String RoleName;// 身份
    public int Status;//消息状态

    //开放变声，录制mp3的长度
    public String mp3time;
    //录制mp3的连接地址
    public String Mp3Url;

    /**
     * Client-side playback flag that starts false.
     */
    public boolean isPlay = false;

    public int TypeId;//消息的类型 ==1 发语音 == 2 发消息

    /**
     * Both lists start empty, so callers can iterate over them without a null check.
     */
    public List<String> listImg = new ArrayList<>();//发送图片列表
    public List<String> imgBigList = new ArrayList<>();//放大图片列表
}
