/*
 * Holds one MessageResponse.WscMessage reference; it is shaped like EventNewMsg but is a separate
 * type.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

public class EventNewMsgArrived {
    public MessageResponse.WscMessage message;

    public EventNewMsgArrived(MessageResponse.WscMessage message) {
        this.message = message;
    }
}
