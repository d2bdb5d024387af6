/*
 * One image attached to a chat message, kept in its own xUtils table and linked back by ChatId,
 * with both a small and a full image URL.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//一对多沟通信息聊天图片列表
@Table(name = "ChatMessageImgListBean")
public class ChatMessageImgListBean {
    @Column(isId = true, name = "id")
    public int id;
    @Column(name = "ChatId")
    public int ChatId;//关联ChatMessage id
    @Column(name = "ImgId")
    public String ImgId;
    @Column(name = "SmallImg")
    public String SmallImg;
    @Column(name = "ImgUrl")
    public String ImgUrl;
    @Column(name = "userID")
    public int userID;
}
