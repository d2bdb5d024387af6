/*
 * An event object that carries one message ID, set at construction and read through the public
 * field.
 */
package com.selleto.communicate.group.event;

public class RowHolderOperate2BaseChatEvent {
    public int messageID;

    public RowHolderOperate2BaseChatEvent(int messageID) {
        this.messageID = messageID;
    }
}
