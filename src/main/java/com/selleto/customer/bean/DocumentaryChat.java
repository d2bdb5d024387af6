/*
 * Holds one tracking chat entry: sender, text, send time, read status, optional audio and two
 * image URL lists.
 */
package com.selleto.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocumentaryChat implements Serializable {
    public String id;
    public String UserId;
    public String UserImg;
    public String SendContent;
    public String SendDateTime;//发送时间
    public String UserNickName;
    public int TypeId;
    public int Status;//0未读1已读
    public String RoleName;//角色
    public String mp3time;
    //音频
    public String Mp3Url;
    /**
     * Playback state for the UI, false on each new entry.
     */
    public boolean isPlay = false;
    /**
     * Both image lists start empty, not null.
     */
    public List<String> listImg = new ArrayList<String>();
    public List<String> imgBigList = new ArrayList<String>();
}
