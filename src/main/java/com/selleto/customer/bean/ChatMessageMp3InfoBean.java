/*
 * Holds a progress message's recording: its MP3 URL, duration and words, stored in the
 * ChatMessageMp3InfoBean table.
 */
package com.selleto.customer.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 项目进度  录音
 */
@Table(name = "ChatMessageMp3InfoBean")
public class ChatMessageMp3InfoBean {

    @Column(isId = true, name = "id")
    // ID
    public int id;
    // APP自己的用户ID
    @Column(name = "userID")
    public int userID;

    @Column(name = "ChatId")
    public int ChatId;
    /**
     * Mp3Duration is kept as text, so it needs parsing before any time arithmetic.
     */
    @Column(name = "Mp3Url")
    public String Mp3Url;
    // 录音 时长
    @Column(name = "Mp3Duration")
    public String Mp3Duration;
    @Column(name = "Mp3Words")
    public String Mp3Words;
}
