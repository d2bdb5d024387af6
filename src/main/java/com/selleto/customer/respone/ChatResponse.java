/*
 * Customer response envelope whose Data field holds a list of chat messages.
 */
package com.selleto.customer.respone;

import com.selleto.customer.bean.ChatMessage;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class ChatResponse extends BaseCustomerResponse {

    public List<ChatMessage> Data;
}
