// Stand-in for the WeChat SDK's API (a service not available here; served 6.8.0 lacks MINIPROGRAM_TYPE_RELEASE).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public interface IWXAPI {
    /** Returns false: WeChat cannot be reached, nothing is sent. */
    boolean sendReq(WXLaunchMiniProgram.Req req);
}
