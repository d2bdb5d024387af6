/*
 * Decides where the launcher goes after startup. It shows the version, then either tries an
 * automatic login with stored credentials or schedules the login screen. Each route is posted so
 * that it fires no earlier than four seconds after the startTime recorded in start. The shared
 * isCancel flag is set by cancel and makes the next pending route skip navigation and clear the
 * flag; cancel also drops in-flight login requests. Login success is reported to the view, which
 * may then call delayToMain.
 */
package com.selleto.module.launcher.wellcome.owner;

import android.os.Handler;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;

import org.xutils.x;

public class OwnerLauncherPresenter extends OwnerLauncherContract.Presenter {

    public static final String SP_FIRST_RUN = "firstRun";

    /**
     * Minimum time in milliseconds the launcher stays visible, measured from start.
     */
    private static final long DELAY = 4000;

    private long startTime;
    private boolean isCancel = false;

    public OwnerLauncherPresenter(OwnerLauncherContract.View view) {
        super(view);
    }

    @Override
    public void cancel() {
        isCancel = true;
        //还要取消xhttp
        XHttp.cancelByTag(API.OWNER_LOGIN);
        XHttp.cancelByTag(API.OWNER_WECHAT_LOGIN);
    }

    @Override
    public void start() {
        view.showVerName(StringUtils.getVersionName(BaseAPP.app));
        startTime = System.currentTimeMillis();
        // Auto-login needs the auto-login setting, a positive last user id, and a stored user with
        // a positive id and a non-empty name and password; if any of these is missing, the login
        // screen is used.
        if (!OwnerUserHelper.isAutoLogin()) {
            delayToLogin();
            return;
        }
        int lastUserId = OwnerUserHelper.getLastLoginUserId();
        if (lastUserId > 0) {
            OwnerResponse.UserInfoBean user = OwnerUserHelper.getUser();
            if (user != null && user.id > 0 && !StringUtils.isEmpty(user.userName) &&
                    !StringUtils.isEmpty(user.pwd)) {
                autoLogin(user.userName, user.pwd, UserHelper.isSavePwd(), user.WeiBind);
            } else {
                delayToLogin();
            }
        } else {
            delayToLogin();
        }
    }

    @Override
    public void destroy() {
    }

    private void autoLogin(String secretUserName, String secretPwd, boolean savePwd, String weiBind) {
        AuthenticManager.OnLoginListener loginListener = new AuthenticManager.OnLoginListener() {
            @Override
            public void onSuccess() {
                view.onLoginSuccess();
            }

            @Override
            public void onNotBind() {
                view.showError("授权已失效，请重新登录");
                delayToLogin();
            }

            @Override
            public void onFailed(String errorInfo) {
                delayToLogin();
                view.showError(errorInfo);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onConnectFailed(String info) {
                delayToLogin();
                view.showError(info);
            }
        };
        // Both stay empty if decoding throws. An empty password then goes to the WeChat branch
        // when a bind value exists, and otherwise empty credentials go to the normal login.
        String userName = "";
        String pwd = "";
        try {
            CryptoTools cryptoTools = new CryptoTools();
            userName = cryptoTools.decode(secretUserName);
            pwd = cryptoTools.decode(secretPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A blank decoded password with a WeChat bind value selects WeChat login; every other case
        // uses username and password, both with the view's token.
        if(StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(weiBind))
            AuthenticManager.ownerLoginByWeChat(weiBind,
                    view.getUmToken(), loginListener);
        else
            AuthenticManager.ownerLogin(userName, pwd, view.getUmToken(), loginListener);
    }

    private void delayToLogin() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A prior cancel suppresses this navigation once and resets the flag so a later
                // route can still run.
                if(isCancel){
                    isCancel = false;
                    return;
                }
                view.openLogin();
                view.finish();
            }
        }, getDelayTime());
    }

    @Override
    public void delayToMain() {
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isCancel){
                    isCancel = false;
                    return;
                }
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        view.openMain();
                        view.finish();
                    }
                });
            }
        }, getDelayTime());
    }

    private void delayToGuide() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(isCancel){
                    isCancel = false;
                    return;
                }
                view.openGuide();
                view.finish();
            }
        }, getDelayTime());
    }

    private long getDelayTime(){
        // This is the remaining wait. If the login reply comes at 1500 ms, the delay is 4000 -
        // 1500 = 2500 ms; at 5000 ms it is negative, so it is clamped to 0 and the route fires at
        // once.
        long delay = DELAY - (System.currentTimeMillis() - startTime);
        if(delay < 0)
            delay = 0;
        return delay;
    }

}
