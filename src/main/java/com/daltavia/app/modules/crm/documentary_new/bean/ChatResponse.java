/*
 * Response wrapper that adds a Data list of chat messages to the base response.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * @title 沟通记录
 */

public class ChatResponse extends BaseCustomerResponse {

    public List<ChatMessage> Data;

}
