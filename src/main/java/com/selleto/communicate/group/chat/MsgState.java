/*
 * Values for WscMessage.sendStatus: none, sending, or failed to send.
 */
package com.selleto.communicate.group.chat;

public class MsgState {
    public static final int NONE = 0;//无状态显示
    public static final int SENDING = 1;//执行中
    public static final int FAILED = 3;//发送失败
}
