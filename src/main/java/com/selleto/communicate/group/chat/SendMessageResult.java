/*
 * Response to a send request, where Gson fills msgId from the JSON field adultsId.
 */
package com.selleto.communicate.group.chat;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 消息发送的结果.
 */

public class SendMessageResult extends BaseResponse {

    @SerializedName("adultsId")
    public int msgId;

}
