/*
 * Wraps a BaseResponse whose payload is a single int, read directly through the public datas
 * field.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

public class NeedConfirmStepNumResponse extends BaseResponse {

    public int datas;
}
