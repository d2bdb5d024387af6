// Stand-in for Umeng share's UMShareAPI (WeChat sign-in, a service not available here): every sign-in is refused.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Fails at once without calling onStart; the library calls onStart first and answers after the
     * sign-in screen.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new UnsupportedOperationException("sign-in not available"));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 2, new UnsupportedOperationException("sign-in not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
