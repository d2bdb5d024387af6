/*
 * Response body for the message count, read only when status is 1.
 */
package com.daltavia.app.modules.main.main_page;

import com.selleto.lib.common.http.BaseResponse;

public class MessageNumResponse extends BaseResponse {
    public int messageNum;
}
