package com.selleto.lib.picshowlibrary;

import android.graphics.Bitmap;

import com.selleto.lib.common.http.BaseResponse;

/**
 * 聊天的图片消息
 */
public class ChatPhotoBean extends BaseResponse {
    //图片
    public Bitmap bitmap;
    //原图地址
    public String url;
}
