/*
 * Audio attached to a chat message, kept in its own xUtils table and linked back by ChatId, with
 * the duration held as text next to Mp3Url and Mp3Words.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//一对多沟通信息聊天MP3数据
@Table(name = "ChatMessageMp3InfoBean")
public class ChatMessageMp3InfoBean {
    @Column(isId = true, name = "id")
    public int id;
    @Column(name = "ChatId")
    public int ChatId;//关联ChatMessage id
    @Column(name = "Mp3Url")
    public String Mp3Url;
    @Column(name = "Mp3Duration")
    public String Mp3Duration;
    @Column(name = "Mp3Words")
    public String Mp3Words;
    @Column(name = "userID")
    public int userID;
}
