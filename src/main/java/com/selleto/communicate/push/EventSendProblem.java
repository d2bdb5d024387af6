/*
 * Wraps one MessageResponse.WscMessage, kept by reference; the constructor does no null check.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat.MessageResponse;

public class EventSendProblem {
    public MessageResponse.WscMessage message;

    public EventSendProblem(MessageResponse.WscMessage message) {
        this.message = message;
    }
}
