/*
 * Bind check reply: when status is 1, ysId goes into the add-material page URL.
 */
package com.selleto.module.materialchecklibrary.material_manager;

import com.selleto.lib.common.http.BaseResponse;

public class IsBindResponse extends BaseResponse {
    public int ysId;
}
