/*
 * Server response that adds one VideoUploadBean payload, held in datas, to BaseResponse.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import com.selleto.lib.common.http.BaseResponse;

public class GetVideoInfoBean extends BaseResponse {
    VideoUploadBean datas;
}
