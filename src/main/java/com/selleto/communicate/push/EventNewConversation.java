/*
 * Wraps one ConversationListResponse.DatasBean; the constructor stores the given reference as is,
 * without copying.
 */
package com.selleto.communicate.push;

import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;

public class EventNewConversation {
    public ConversationListResponse.DatasBean message;
    public EventNewConversation(ConversationListResponse.DatasBean message) {
        this.message = message;
    }
}
