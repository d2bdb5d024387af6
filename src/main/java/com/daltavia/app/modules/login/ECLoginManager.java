/*
 * Static helpers for the steps after login and at logout. loginUM builds a WscUser from the
 * current UserHelper user and initialises IM, logging in to IM only when a push device token
 * exists; loginEC does nothing. logout asks the push agent to delete the user-id alias, logs out
 * of authentication, clears the login flag and reports success.
 */
package com.daltavia.app.modules.login;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.bean.WscUser;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.um.push.UmPushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class ECLoginManager {

    public static void loginEC() {
    }

    public static void loginUM() {

        // IM 登录
        WscUser wscUser = new WscUser(UserHelper.getUser().id, UserHelper.getUser().trueName, UserHelper.getUser().userImg, UserHelper.getUser().roleName, UserHelper.getUser().userDuty);
        WscHelper.initIM(wscUser,1);

        // With an empty device token, IM is initialised but not logged in.
        if (!StringUtils.isEmpty(UmPushHelper.deviceToken)) {
            WscHelper.loginIM();
        }
    }

    public static void logout(final OnLogoutListener onLogoutListener) {
        String id = UserHelper.getUser().id + "";

        PushAgent mPushAgent = PushAgent.getInstance(BaseAPP.app);
        // onSuccess below is called without waiting for this callback, so a listener can also
        // receive onFailed when alias deletion fails.
        mPushAgent.deleteAlias("" + id, "selleto", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

                if (!isSuccess) {
                    onLogoutListener.onFailed(message);
                    return;
                }
            }
        });

        AuthenticManager.logout();

        UserHelper.isLogin = false;
        // Success is reported whatever the alias deletion result turns out to be.
        onLogoutListener.onSuccess();
    }

    public interface OnLoginListener {

        void onSuccess();
        void onFailed(String errorInfo);
    }

    public interface OnLogoutListener {

        void onSuccess();
        void onFailed(String errorInfo);
    }
}
