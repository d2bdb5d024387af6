/*
 * Sends GET requests to API.LOGIN through XHttp and returns a UserResponse through the callback.
 * One request carries account, password and push token as query parameters; the other carries only
 * the WeChat weibind value.
 */
package com.selleto.module.authentic.login.ui;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class LoginModel extends MvpModel{

    public void login(String account, String password, String umToken, RequestCallBack<UserResponse> requestCallBack) {
        RequestParams params = new RequestParams(API.LOGIN);
        params.addQueryStringParameter("username", account);
        params.addQueryStringParameter("Password", password);
        params.addQueryStringParameter("DevicetokensAndroid", umToken);
        XHttp.get(params, UserResponse.class, requestCallBack, API.LOGIN);
    }

    /**
     * Unlike login, this request sends no device token.
     */
    public void WXLogin(String unicode, RequestCallBack<UserResponse> requestCallBack) {
        RequestParams params = new RequestParams(API.LOGIN);
        params.addQueryStringParameter("weibind", unicode);
        XHttp.get(params, UserResponse.class, requestCallBack, API.LOGIN);
    }
}
