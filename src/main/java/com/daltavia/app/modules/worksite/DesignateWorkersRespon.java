/*
 * Response type extending BaseResponse with one integer payload field, datas.
 */
package com.daltavia.app.modules.worksite;

import com.selleto.lib.common.http.BaseResponse;

public class DesignateWorkersRespon extends BaseResponse {
    int datas;
}
