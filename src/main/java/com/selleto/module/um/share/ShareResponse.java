/*
 * Server reply to the share URL query; ShareInfo carries title, image URL and text.
 */
package com.selleto.module.um.share;

import com.selleto.lib.common.http.BaseResponse;

public class ShareResponse extends BaseResponse{

    public ShareInfoBean ShareInfo;


    public static class ShareInfoBean {

        public String Title;
        public String ImgUrl;
        public String ShareCon;


    }
}
