/*
 * Extends BaseResponse, adding only one public integer field, datas.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event;

import com.selleto.lib.common.http.BaseResponse;

public class EnvelopeStatusRespons extends BaseResponse {

    public int datas;
}
