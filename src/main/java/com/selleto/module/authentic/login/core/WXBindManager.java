/*
 * Runs WeChat authorisation through the Umeng UMShareAPI and reports the user's unionid, nickname
 * and avatar to a WXCallBackListener. Login starts the flow, and the shared listener asks for the
 * profile once authorisation completes. The host Activity must forward its onActivityResult
 * through WxOnActivityResult for the SDK to finish.
 */
package com.selleto.module.authentic.login.core;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.utils.ALog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXBindManager {

    public interface WXCallBackListener {

        /**
         * 成功调用
         * @param unionId
         * @param nickName
         * @param avatar
         */
        void onSuccess(String unionId, String nickName, String avatar);

        void onFailed(String msg);

    }

    private WXCallBackListener wxCallBackListener;
    private UMShareAPI mShareAPI;
    private Activity mContext;

    public WXBindManager(Activity context, WXCallBackListener wxCallBackListener) {
        mContext = context;
        this.wxCallBackListener = wxCallBackListener;
        mShareAPI = UMShareAPI.get(context);
    }

    public void Login() {
        ALog.d("wexin:授权开始");
        mShareAPI.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
    }


    /**
     * One listener serves both steps, so onComplete runs twice. Action 0 after authorisation
     * triggers getPlatformInfo, and action 2 with the profile map fires onSuccess.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            ALog.d("wexin:授权成功，action=" + action);
            if (action == 0) {
                mShareAPI.getPlatformInfo(mContext, platform, umAuthListener);
            }
            if (action == 2) {
                // A key absent from the map is passed on as null.
                wxCallBackListener.onSuccess(data.get("unionid"), data.get("nickname"), data.get("headimgurl"));
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ALog.d("wexin:授权失败 action=" + action + "msg:" + t.getMessage());
            wxCallBackListener.onFailed("授权失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Neither listener callback runs on cancel, so the caller is not notified.
            ALog.d("wexin:授权取消 action=" + action);
        }
    };

    public void WxOnActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
