/*
 * Plain holder for a group chat reply: status code, a datas string and a message.
 */
package com.selleto.communicate.group.chat;

/**
 * 群聊
 *
 */
public class ChatRoomResponse  {

    public int status;
    public String datas;

    public String msg;

}
