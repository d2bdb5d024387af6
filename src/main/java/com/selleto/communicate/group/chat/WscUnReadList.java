/*
 * xUtils table holding each group's unread message count, keyed by a groupId that the code
 * supplies and the table does not generate.
 */
package com.selleto.communicate.group.chat;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 未读消息列表.
 */
@Table(name = "WscUnReadList")
public class WscUnReadList {

    @Column(autoGen = false, isId = true, name = "groupId")
    public int groupId;

    @Column(name = "count")
    public int count;//未读条目

}
