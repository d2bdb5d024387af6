/*
 * Carries a list of MessageResponse.WscMessage, stored as the same list object the caller passes
 * in.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

import java.util.List;

public class EventSyncRoamMsg {
    public List<MessageResponse.WscMessage> messages;

    public EventSyncRoamMsg(List<MessageResponse.WscMessage> messages) {
        this.messages = messages;
    }
}
