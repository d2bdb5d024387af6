/*
 * Holds one image of a progress message, with its full and small URLs, stored in the
 * ChatMessageImgListBean table.
 */
package com.selleto.customer.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 项目进度  图片列表
 */
@Table(name = "ChatMessageImgListBean")
public class ChatMessageImgListBean {

    @Column(isId = true, name = "id")

    // ID
    public int id;
    // APP自己的用户ID
    @Column(name = "userID")
    public int userID;

    /**
     * Shares the ChatId column name with ChatMessage; ImgId is text, not a number.
     */
    @Column(name = "ChatId")
    public int ChatId;
    @Column(name = "ImgId")
    public String ImgId;
    @Column(name = "ImgUrl")
    public String ImgUrl;
    @Column(name = "SmallImg")
    public String SmallImg;
}
