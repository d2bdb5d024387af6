/*
 * Integer codes for a chat message's send state: none, sending or failed.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

public class ChatMessageState {

    public final static int NONE = 0;
    public final static int SENDING = 1;
    public final static int FAILED = 3;

}
