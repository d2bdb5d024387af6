/*
 * Holds a sent message; success starts as false and must be set by the caller after construction.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

public class EventSendMsg {
    public boolean success;
    public MessageResponse.WscMessage msg;

    public EventSendMsg(MessageResponse.WscMessage msg) {
        this.msg = msg;
    }
}
