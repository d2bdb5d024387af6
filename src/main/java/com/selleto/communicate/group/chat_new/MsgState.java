/*
 * Send states stored in DatasBean.sendStatus and passed to the view's status updates.
 */
package com.selleto.communicate.group.chat_new;

public class MsgState {
    public static final int SENDING = 1;//发送中
    public static final int SUCCESS = 2;//发送成功
    public static final int FAILED = 3;//发送失败
}
