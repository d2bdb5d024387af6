/*
 * Upload reply that adds the server's mp3Url for the stored clip to the fields of BaseResponse.
 */
package com.selleto.lib.picshowlibrary;

import com.selleto.lib.common.http.BaseResponse;

public class UploadResponse extends BaseResponse {

    public String mp3Url;
}
