/*
 * Runs the login flows for staff and owner accounts (account and password, WeChat unionid, binding
 * a WeChat id to an account, and creating an owner from WeChat details) and reports each result to
 * an OnLoginListener. Each flow sends a request through AuthenticServer or XHttp and checks the
 * status in the reply. It then writes the encrypted account name, and the password where one was
 * typed, into the returned user bean and hands it to handlerUserData or handlerOwnerUserData.
 * Those two call BaseAPP.app.initDbByUserId, persist through UserHelper or OwnerUserHelper, set
 * the auto-login and isLogin flags, record BaseAPP.userId and sign the id in to MobclickAgent.
 * Staff flows feed UserHelper and owner flows feed OwnerUserHelper, while logout only clears
 * auto-login and signs the analytics profile off.
 */
package com.selleto.module.authentic.login.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;
import com.umeng.analytics.MobclickAgent;

import org.xutils.http.RequestParams;

public class AuthenticManager {

    private String TAG = AuthenticManager.class.getSimpleName();

    /**
     * 正常登录
     *
     * @param secretAccount  已经加密的用户名
     * @param secretPassword 已经加密的密码
     * @param umToken        友盟令牌
     * @param onLoginListener 登录监听
     */
    public static void loginByAccount(Context context,final String secretAccount, final String secretPassword,   String umToken,  final OnLoginListener onLoginListener) {
        // The empty last argument is the slot loginByWeChat fills with the unionid, so this
        // request carries only account and password.
        AuthenticServer.login(context,secretAccount, secretPassword, umToken, "", new RequestCallBack<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                // Any status other than 1 is a refusal: the server's msg goes to the listener and
                // nothing is stored.
                if (response.status != 1) {
                    onLoginListener.onFailed(response.msg);
                    return;
                }
                //将用户id储存在SharePreference中
                SharedPreferences preferences = context.getSharedPreferences("distrbution", Context.MODE_PRIVATE);
                // This is the same "distrbution" file UserHelper reads, written before
                // handlerUserData runs; commit makes the write synchronous.
                preferences.edit().putInt("id", response.userInfo.id).commit();
                response.userInfo.userName = secretAccount; //使用原本的值就不需要解密了
                // The stored password stays in encrypted form, which UserHelper.getUserPwd later
                // decodes to plain text.
                response.userInfo.pwd = secretPassword;
                // handlerUserData passes this flag to UserHelper.saveUser, so account logins
                // always record the password as saved.
                response.userInfo.savePwd = true;
                if(!handlerUserData(response.userInfo)){
                    onLoginListener.onFailed("储存用户信息时出现错误");
                } else {
                    onLoginListener.onSuccess();
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                // Transport failures go to onConnectFailed rather than onFailed, so the listener
                // can tell network errors from refusals.
                onLoginListener.onConnectFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                onLoginListener.onFinish();
            }
        });
    }

    /**
     * Entry point for plain input: both strings are encrypted with a fresh CryptoTools before
     * loginByAccount sends them. When isEmpty reports the pair empty, or encoding throws, onFailed
     * is called and no request is made.
     */
    public static void loginByAccountWithSecret(Context context, String account, String pwd, String umToken, OnLoginListener listener) {
        if (StringUtils.isEmpty(account, pwd)) {
            listener.onFailed("用户名密码不能为空");
            return;
        }
        String secretUserName;
        String secretPwd;
        try {
            CryptoTools cryptoTools = new CryptoTools();
            secretUserName = cryptoTools.encode(account);
            secretPwd = cryptoTools.encode(pwd);
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onFailed("操作失败，请重试.");
            return;
        }
        loginByAccount(context, secretUserName, secretPwd, umToken, listener);
    }

    public static void loginByWeChat(Context context, final String unionid, String umToken, final OnLoginListener listener) {
        // Logs in with only the WeChat unionid; account and password are sent empty.
        AuthenticServer.login(context, "", "", umToken, unionid, new RequestCallBack<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                if (response.status == 1) {
                    String secretUserName;
                    try {
                        CryptoTools cryptoTools = new CryptoTools();
                        // The reply carries the name in plain text, so it is encrypted here to
                        // match what account logins store; no password is set, so the bean keeps
                        // whatever pwd the reply held.
                        secretUserName = cryptoTools.encode(response.userInfo.userName);
                        response.userInfo.userName = secretUserName;
                        response.userInfo.savePwd = true;
                        if(!handlerUserData(response.userInfo)){
                            listener.onFailed("储存用户信息时出现错误");
                        } else {
                            listener.onSuccess();
                        }
                    } catch (Exception e) {
                        listener.onFailed("用户信息操作失败，请重试");
                        e.printStackTrace();
                    }
                } else if (response.status == -2) {
                    listener.onNotBind();
                } else {
                    listener.onFailed("登录失败：" + response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                listener.onConnectFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * The credentials are sent exactly as given and then stored as the user's name and password,
     * so callers pass the encrypted forms, as the parameter names say.
     */
    public static void weChatBindToAccount(final String secretUserName, final String secretPwd, final String weiBind,final String nickName,final String  headImg,final OnLoginListener onLoginListener){
        RequestParams params = new RequestParams(API.POST_BIND_WECHAT);
        params.addParameter("apikey","YOUR_API_KEY");
        params.addParameter("username",secretUserName);
        params.addParameter("Password",secretPwd);
        params.addParameter("WeiBind",weiBind);
        params.addParameter("nickname",nickName);
        params.addParameter("headImg",headImg);
        // Unlike the login flows, transport errors here go to onFailed with a prefix, never to
        // onConnectFailed.
        XHttp.post(params, UserResponse.class, new RequestCallBack<UserResponse>() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                if(userResponse.status != 1){
                    onLoginListener.onFailed(userResponse.msg);
                } else {
                    userResponse.userInfo.userName = secretUserName;
                    userResponse.userInfo.pwd = secretPwd;
                    userResponse.userInfo.savePwd = true;
                    if(!handlerUserData(userResponse.userInfo)){
                        onLoginListener.onFailed("储存用户信息时出现错误");
                    } else {
                        onLoginListener.onSuccess();
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                onLoginListener.onFailed("绑定失败："+reason.toString());
            }

            @Override
            public void onFinish() {
                onLoginListener.onFinish();
            }
        });
    }

    /**
     * Shared ending of every staff flow. It returns false only when UserHelper.saveUser fails, and
     * in that case no flag, user id or analytics sign-in is touched.
     */
    private static boolean handlerUserData(UserResponse.UserInfoBean userInfo) {
        // Called before the save, which writes to DBHelper.db, so the setup for this id comes
        // first.
        BaseAPP.app.initDbByUserId(userInfo.id);
        if (!UserHelper.saveUser(userInfo, userInfo.savePwd)) {
            return false;
        }
        //登录成功 则标记为自动登陆
        UserHelper.setAutoLogin(true);
        UserHelper.isLogin = true;
        BaseAPP.userId = userInfo.id;
        Log.e("AuthenticManager", "保存的imagurl===" + userInfo.imgupUrl);
        //友盟统计
        MobclickAgent.onProfileSignIn(userInfo.id + "");
        return true;
    }

    /**
     * The account and password are sent as typed; they are encrypted only after a successful
     * reply, for storage.
     */
    public static void ownerLogin(String account, String pwd, String umToken, OnLoginListener listener) {
        AuthenticServer.ownerLogin(account, pwd, umToken, new RequestCallBack<OwnerResponse>() {
            @Override
            public void onSuccess(OwnerResponse response) {
                if (response.isLoginSuccess()) {
                    // An account whose UserDuty is not the owner role code is refused before
                    // anything is encrypted or stored.
                    if(response.getUserInfo().UserDuty != Role.OWNER.getCode()){
                        listener.onFailed("请使用业主账号登录E居宝");
                        return;
                    }
                    String secretUserName;
                    String secretPwd;
                    try {
                        CryptoTools cryptoTools = new CryptoTools();
                        secretUserName = cryptoTools.encode(account);
                        secretPwd = cryptoTools.encode(pwd);
                        response.getUserInfo().userName = secretUserName;
                        response.getUserInfo().pwd = secretPwd;
                        // savePwd is never set on this bean here, so OwnerUserHelper.saveUser
                        // records the value the reply carried.
                        if(!handlerOwnerUserData(response.getUserInfo())){
                            listener.onFailed("储存用户信息时出现错误");
                        } else {
                            listener.onSuccess();
                        }
                    } catch (Exception e) {
                        listener.onFailed("用户信息操作失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailed("用户名密码错误");
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                listener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    public static void ownerLoginByWeChat(String unionid, String umToken, OnLoginListener listener) {
        AuthenticServer.ownerLogin(unionid, umToken, new RequestCallBack<OwnerResponse>() {
            @Override
            public void onSuccess(OwnerResponse response) {
                // Two checks apply: response-level success, then status 1 inside the user info; a
                // failing inner status reports the user info's own msg.
                if (response.isLoginSuccess()) {
                    if(response.getUserInfo().status == 1) {
                        if(response.getUserInfo().UserDuty != Role.OWNER.getCode()){
                            listener.onFailed("请使用业主账号登录E居宝");
                            return;
                        }
                        String secretUserName;
                        try {
                            CryptoTools cryptoTools = new CryptoTools();
                            secretUserName = cryptoTools.encode(response.getUserInfo().userName);
                            response.getUserInfo().userName = secretUserName;
                            // The unionid is kept in WeiBind on the stored owner record.
                            response.getUserInfo().WeiBind = unionid;
                            if(!handlerOwnerUserData(response.getUserInfo())){
                                listener.onFailed("储存用户信息时出现错误");
                            } else {
                                listener.onSuccess();
                            }
                        } catch (Exception e) {
                            listener.onFailed("用户信息操作失败，请重试");
                            e.printStackTrace();
                        }
                    } else {
                        listener.onFailed(response.getUserInfo().msg);
                    }
                } else if (response.isNotBind()) {
                    listener.onNotBind();
                } else {
                    listener.onFailed("登录失败");
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                listener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * Binds a unionid to an owner account; unlike ownerLogin, no role check is made before
     * storing.
     */
    public static void ownerWeBind(final String account, final String pwd, final String unionid, OnLoginListener listener){
        AuthenticServer.ownerWeBind(account, pwd, unionid, new RequestCallBack<OwnerResponse>() {
            @Override
            public void onSuccess(OwnerResponse response) {
                if (response.isLoginSuccess()) {
                    String secretUserName;
                    String secretPwd;
                    try {
                        CryptoTools cryptoTools = new CryptoTools();
                        secretUserName = cryptoTools.encode(account);
                        secretPwd = cryptoTools.encode(pwd);
                        response.getUserInfo().userName = secretUserName;
                        response.getUserInfo().pwd = secretPwd;
                        response.getUserInfo().WeiBind = unionid;
                        if (!handlerOwnerUserData(response.getUserInfo())) {
                            listener.onFailed("储存用户信息时出现错误");
                        } else {
                            listener.onSuccess();
                        }
                    } catch (Exception e) {
                        listener.onFailed("用户信息操作失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailed("用户名密码错误");
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                listener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }
    /**
     * Creates an owner from WeChat details; the server-issued name is encrypted before storage and
     * no password is set on the bean.
     */
    public static void autoCreateOwner(final String weiBind, final String headImg, final String nickName,
                                       OnLoginListener listener){
        AuthenticServer.autoCreateOwner(weiBind, headImg, nickName, new RequestCallBack<OwnerResponse>() {
            @Override
            public void onSuccess(OwnerResponse response) {
                if (response.isLoginSuccess()) {
                    String secretUserName;
                    try {
                        CryptoTools cryptoTools = new CryptoTools();
                        secretUserName = cryptoTools.encode(response.getUserInfo().userName);
                        response.getUserInfo().userName = secretUserName;
                        response.getUserInfo().WeiBind = weiBind;
                        if (!handlerOwnerUserData(response.getUserInfo())) {
                            listener.onFailed("储存用户信息时出现错误");
                        } else {
                            listener.onSuccess();
                        }
                    } catch (Exception e) {
                        listener.onFailed("用户信息操作失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    listener.onFailed("用户名密码错误");
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                listener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * Owner counterpart of handlerUserData, and public unlike it. It returns false only when
     * OwnerUserHelper.saveUser fails, leaving the flags, BaseAPP.userId and the analytics profile
     * untouched in that case.
     */
    public static boolean handlerOwnerUserData(OwnerResponse.UserInfoBean userInfo) {
        BaseAPP.app.initDbByUserId(userInfo.id);
        if (!OwnerUserHelper.saveUser(userInfo, userInfo.savePwd)) {
            return false;
        }
        //登录成功 则标记为自动登陆
        OwnerUserHelper.setAutoLogin(true);
        OwnerUserHelper.isLogin = true;
        BaseAPP.userId = userInfo.id;
        //友盟统计
        MobclickAgent.onProfileSignIn(userInfo.id + "");
        return true;
    }

    /**
     * 注销
     * 解除自动登录，退出友盟统计
     */
    public static void logout() {
        // UserHelper and OwnerUserHelper use the same auto-login key string, so this clears
        // auto-login for owner accounts too; only that flag and the analytics profile change.
        MobclickAgent.onProfileSignOff();
        UserHelper.setAutoLogin(false);
    }

    /**
     * onSuccess fires after the user is stored and onFailed carries a message. onConnectFailed
     * comes only from loginByAccount and loginByWeChat, onNotBind when the reply reports no
     * binding, and onFinish from each request's own onFinish.
     */
    public interface OnLoginListener {
        void onSuccess();

        void onFailed(String msg);

        void onConnectFailed(String msg);

        void onNotBind();

        void onFinish();
    }
}
