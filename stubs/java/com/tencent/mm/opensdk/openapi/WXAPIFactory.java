// Stand-in for the WeChat SDK's factory (a service not available here): its API refuses every request.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(WXLaunchMiniProgram.Req req) {
                return false;
            }
        };
    }
}
