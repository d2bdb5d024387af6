package com.selleto.module.addworksite;

import com.selleto.lib.common.http.BaseResponse;

/**
 * Response that adds a single IsShow integer to the shared response fields.
 */
public class ShowPopupResponse extends BaseResponse {
    public int IsShow;
}
