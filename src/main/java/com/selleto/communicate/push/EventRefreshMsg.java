/*
 * Carries a list of MessageResponse.WscMessage; the constructor keeps the caller's list, so later
 * changes to that list show through.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

import java.util.List;

public class EventRefreshMsg {
    public List<MessageResponse.WscMessage> messages;

    public EventRefreshMsg(List<MessageResponse.WscMessage> messages) {
        this.messages = messages;
    }
}
