/*
 * Integer send states for a chat message: 0, 1 and 3, with no constant for 2.
 */
package com.selleto.customer.adapter.holder;

public class ChatMessageState {

    public static final int NONE = 0;
    public static final int SENDING = 1;
    public static final int FAILED = 3;


}
