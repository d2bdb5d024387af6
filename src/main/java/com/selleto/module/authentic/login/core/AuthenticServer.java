/*
 * Static entry points that build xUtils RequestParams for each authentication endpoint and pass
 * them to XHttp with the caller's typed callback, so every result comes back asynchronously
 * through RequestCallBack. The methods share no state. Only login reads stored preferences, which
 * it uses to choose its endpoint. The owner logins are GETs, while WeChat binding and owner
 * creation are POSTs.
 */
package com.selleto.module.authentic.login.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.login.ui.BaseLoginActivity;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;

import org.xutils.http.RequestParams;

public class AuthenticServer {

    /**
     * Chooses the endpoint before building params, so the chosen url is both the request target
     * and the fourth XHttp.get argument. A missing status key falls back to 0 and therefore to
     * API.LOGIN.
     */
    public static void login(Context context, String account, String password, String umToken, String weibind, RequestCallBack<UserResponse> callBack) {
        String url = API.LOGIN;
        BaseLoginActivity content = BaseLoginActivity.content;
        SharedPreferences sp = context.getSharedPreferences("distribution", Context.MODE_PRIVATE);
        if (sp != null) {
            // status 1 selects the distributor login endpoint
            int status = sp.getInt("status", 0);
            if (status == 1) {
                url = API.LOGIN_DISTRIBUTION;
            } else {
                url = API.LOGIN;
            }
        }
        RequestParams params = new RequestParams(url);
        // Keys are sent with the exact spelling and capitalisation written here, for example
        // username but Password, so they must match what the endpoint reads.
        params.addQueryStringParameter("username", account);
        params.addQueryStringParameter("Password", password);
        params.addQueryStringParameter("DevicetokensAndroid", umToken);
        params.addQueryStringParameter("weibind", weibind);
        XHttp.get(params, UserResponse.class, callBack, url);
    }

    public static void ownerLogin(String mAccount, String mPassword, String umToken, RequestCallBack<OwnerResponse> requestCallBack) {
        RequestParams ownerParams = new RequestParams(API.OWNER_LOGIN);
        ownerParams.addParameter("userName", mAccount);
        ownerParams.addParameter("PassWord", mPassword);
        ownerParams.addParameter("DevicetokensAndroid", umToken);
        XHttp.get(ownerParams, OwnerResponse.class, requestCallBack, API.OWNER_LOGIN);
    }

    /**
     * Overload without a password: the WeChat bind value alone identifies the owner.
     */
    public static void ownerLogin(String weBind, String umToken, RequestCallBack<OwnerResponse> requestCallBack) {
        RequestParams ownerParams = new RequestParams(API.OWNER_WECHAT_LOGIN);
        ownerParams.addParameter("WeiBind", weBind);
        ownerParams.addParameter("DevicetokensAndroid", umToken);
        XHttp.get(ownerParams, OwnerResponse.class, requestCallBack, API.OWNER_WECHAT_LOGIN);
    }

    /**
     * Posts account credentials together with the WeChat unionid so the server can link them; the
     * reply arrives as an OwnerResponse.
     */
    public static void ownerWeBind(String account, String pwd, String unionid, RequestCallBack<OwnerResponse> requestCallBack) {
        RequestParams requestParams = new RequestParams(API.POST_OWNER_WE_BIND);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("userName", account);
        requestParams.addParameter("UserPwd", pwd);
        requestParams.addParameter("WeiBind", unionid);
        XHttp.post(requestParams, OwnerResponse.class, requestCallBack);
    }

    /**
     * Creates an owner from a WeChat profile, sending unicode as WeiBind, icon as headimgurl and
     * name as UserNickName.
     */
    public static void autoCreateOwner(String unicode, String icon, String name, RequestCallBack<OwnerResponse> requestCallBack) {
        RequestParams params = new RequestParams(API.POST_CREATE_OWNER_BY_WECHAT);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("WeiBind", unicode);
        params.addParameter("headimgurl", icon);
        params.addParameter("UserNickName", name);
        XHttp.post(params, OwnerResponse.class, requestCallBack);
    }
}
