/*
 * Decides where the app goes after the splash screen and keeps the splash up for at least DELAY
 * ms. start(Context) checks these in order: the first-run flag (guide), the auto-login setting
 * (login), a stored last user id and image url, whether the stored user is complete (login), the
 * network state (offline entry), and finally a login by account or by WeChat binding. Each delayed
 * navigation waits the time getDelayTime computes from startTime, and the shared isCancel flag
 * lets cancel() drop a pending navigation.
 */
package com.selleto.module.launcher.wellcome;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.xutils.x;

public class LauncherPresenter extends LauncherContract.Presenter {
    /**
     * 闪屏页最小展示时长
     */
    private static final long DELAY = 4000;

    /**
     * Set by cancel(). The next delayed runnable to see it resets it to false and returns, so one
     * cancel swallows one pending navigation.
     */
    private boolean isCancel = false;

    /**
     * 第一次打开
     */
    public static final String SP_FIRST_RUN = "firstRun";

    /**
     * Recorded at the start of start(Context) and used as the reference point for every delay.
     */
    private long startTime;

    public LauncherPresenter(LauncherContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        view.showToast("sss");
    }

    @Override
    public void cancel() {
        isCancel = true;

        //取消自动登陆异步
        XHttp.cancelByTag(API.LOGIN);
    }

    @Override
    public void start(final Context context) {
        view.showVerName(StringUtils.getVersionName(BaseAPP.app));

        startTime = System.currentTimeMillis();

        //第一次进入 打开引导
        boolean firstRun = (boolean) SPUtils.get(BaseAPP.app, SP_FIRST_RUN, true);
        if (firstRun) {
            //打开引导
            delayToGuide();
            return;
        }

        //不是自动登录 打开登陆
        if (!UserHelper.isAutoLogin()) {
            delayToLogin();
            return;
        }

        // The default is 0 when there is no record, which fails the lastUserId > 0 test below and
        // ends at delayToLogin.
        int lastUserId = (int) SPUtils.get(BaseAPP.app, "lastLoginUserId", 0);
        String imgUrl = "";

        UserResponse.UserInfoBean userInfoBean1 = UserHelper.getUser();
        if(userInfoBean1!=null){
                imgUrl = userInfoBean1.imgupUrl;
        }
        Log.e("YKTest010","用户登录的imgUrl===="+imgUrl);

        //自动登陆处理
        if (lastUserId > 0 && imgUrl != null && !imgUrl.equals("")) {
            final UserResponse.UserInfoBean userInfoBean = UserHelper.getUser();

            //用户信息不完整 打开登陆
            if (userInfoBean == null || userInfoBean.id <= 0 || StringUtils.isEmpty(userInfoBean.userName) || StringUtils.isEmpty(userInfoBean.pwd)) {
                delayToLogin();
                return;
            }

            //无网状态直接进入离线模式
            if (!NetUtils.isConnected(BaseAPP.app)) {
                view.showError("当前无网络连接，已进入离线模式");
                //直接在第一个页面执行 所以不做延时
                view.onLoginSuccess();
                return;
            }

            //自动登陆
            autoLogin(context, userInfoBean.userName, userInfoBean.pwd,UserHelper.isSavePwd(), userInfoBean.weiBind);
            return;
        }

        //无登录记录 打开登陆
        delayToLogin();

    }

    @Override
    public void destroy() {

    }

    /**
     * 自动登陆
     */
    private void autoLogin(Context context, String username, String pwd, final boolean savePwd,String weiBind) {
        AuthenticManager.OnLoginListener listener = new AuthenticManager.OnLoginListener() {
            @Override
            public void onSuccess() {
                view.onLoginSuccess();
            }

            @Override
            public void onNotBind() {
                view.showError("登录已失效，请重新登录");
                delayToLogin();
            }

            @Override
            public void onFailed(String errorInfo) {
                // Login is scheduled before the toast. Because the delay still counts from
                // startTime, a slow request can leave a wait of 0 ms.
                delayToLogin();
                view.showError(errorInfo);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onConnectFailed(String errorString) {
                // Offline entry happens only when a stored user with a positive id exists;
                // otherwise this callback navigates nowhere.
                if (UserHelper.getUser() != null && UserHelper.getUser().id > 0) {
                    view.showError("网络连接失败，已进入离线模式");
                    view.onLoginSuccess();
                }
            }
        };
        // WeChat login is used when there is no password but a weiBind value exists; every other
        // case uses account login.
        if (StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(weiBind)){
            AuthenticManager.loginByWeChat(context, weiBind, view.getUmToken(), listener);
        } else {
            AuthenticManager.loginByAccount(context, username, pwd, view.getUmToken(), listener);
        }
    }

    /**
     * 延时打开登录页
     */
    private void delayToLogin() {
        // A Handler on the calling thread's looper; after the computed delay it opens login and
        // closes the splash unless cancel() ran first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCancel) {
                    isCancel = false;
                    return;
                }
                view.openLogin();
                view.finish();
            }
        }, getDelayTime());
    }

    /**
     * 延时打开主页
     */
    @Override
    public void delayToMain() {
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCancel) {
                    isCancel = false;
                    return;
                }

                // The navigation is posted again through x.task().post before it touches the view.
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
            @Override
            public void run() {
                if (isCancel) {
                    isCancel = false;
                    return;
                }

                //打开引导
                view.openGuide();
            }
        }, getDelayTime());
    }

    /**
     * 获取延时时间 (本身获取数据就有延时 补充完整延时时间)
     */
    private long getDelayTime() {
        long endTime = System.currentTimeMillis();

        // Example: with DELAY 4000 and 1500 ms already passed, the wait is 2500 ms; after 5000 ms
        // it would be -1000, which is clamped to 0.
        long l = DELAY - (endTime - startTime);
        if (l < 0) {
            l = 0;
        }

        return l;

    }
}
