// Stand-in for Umeng share's ShareAction (WeChat share, a service not available here): every share is refused.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /**
     * Keeps only the first platform; the library's open() shows a board offering all of them.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platform = list[0];
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("share not available"));
        }
    }
}
