/*
 * Carries a single MessageResponse.WscMessage, stored by reference, which may be null.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

public class EventNewMsg {
    public MessageResponse.WscMessage message;

    public EventNewMsg(MessageResponse.WscMessage message) {
        this.message = message;
    }
}
