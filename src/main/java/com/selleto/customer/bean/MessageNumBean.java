/*
 * Reply carrying the unread-page count for a fan, as a string.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseResponse;

/**
 * Number of pages a fan has not browsed yet, as text for the title bar mark.
 */
public class MessageNumBean extends BaseResponse {

    /**
     * Kept as text; callers that need a number must parse it.
     */
    private String datas;

    /**
     * Returns the status inherited from BaseResponse.
     */
    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getDatas() {
        return datas;
    }
}
