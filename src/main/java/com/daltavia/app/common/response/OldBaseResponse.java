/*
 * Response variant adding a numeric status and a message to the base response.
 */
package com.daltavia.app.common.response;

import com.selleto.lib.common.http.BaseResponse;

public class OldBaseResponse extends BaseResponse {
    public int Status;
    public String Msg;
}
