/*
 * Builds and sends the WeChat bind request as one POST to API.POST_BIND_WECHAT. The body carries a
 * fixed api key, the already encoded credentials and the WeChat details. The reply is parsed as
 * UserResponse and handed to the caller's callback.
 */
package com.selleto.module.authentic.login.wxLogin;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.module.api.API;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.xutils.http.RequestParams;

public class BaseWXBindModel extends MvpModel {

    /**
     * Expects the account and password already encoded by the caller and sends them unchanged
     * under the form keys username and Password.
     */
    public void bindWeChat(String secretUserName, String secretPwd, String weiBind, String nickName,
                           String headImg, RequestCallBack<UserResponse> callback) {
        RequestParams params = new RequestParams(API.POST_BIND_WECHAT);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("username", secretUserName);
        params.addBodyParameter("Password", secretPwd);
        params.addBodyParameter("WeiBind", weiBind);
        params.addBodyParameter("nickname", nickName);
        params.addBodyParameter("headImg", headImg);
        XHttp.post(params, UserResponse.class, callback);
    }
}
