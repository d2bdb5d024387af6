/*
 * Holds the signed-in staff user in a static cache and persists it twice: as fields in the private
 * shared-preferences file "distrbution" when a Context has been supplied, and as a row in
 * DBHelper.db, with the last user id and save-password flag kept through SPUtils. saveUser
 * refreshes the cache and both stores, while getUser serves the cache, then the preferences file,
 * then the database row for the stored id. The preferences path is used only after initUserHelper
 * has supplied a Context. The password is kept encoded and read back through CryptoTools.decode.
 */
package com.selleto.module.authentic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;

public class UserHelper {

    public static boolean isLogin;

    public static final String SP_LAST_LOGIN_USER_ID = "lastLoginUserId";
    public static final String SP_SAVE_PWD = "savePwd";
    public static final String SP_AUTO_LOGIN = "autoLogin";
    public static final String SP_IMGUPURL = "imgupUrl";
    /**
     * Set through initUserHelper; while it is null, saveUser skips the preferences file and
     * getUser falls back to the database.
     */
    public static Context context;
    /**
     * Public cache that OwnerUserHelper.saveUser also overwrites, with a reduced bean, after an
     * owner login.
     */
    public static UserResponse.UserInfoBean user;

    /**
     * Instance method that sets static state; a null argument is ignored, so an earlier Context is
     * kept.
     */
    public void initUserHelper(Context context) {
        if (context != null) {
            UserHelper.context = context;
        }
    }

    public static boolean saveUser(UserResponse.UserInfoBean userInfo, boolean savePwd) {
        user = userInfo;
        try {
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("distrbution", Context.MODE_PRIVATE);
                Log.e("YKTest00", "储存用户信息时imgurl===" + userInfo.imgupUrl);
                // commit writes synchronously, so these values are on disk before the database
                // save starts.
                preferences.edit().putString("userName", userInfo.userName).putInt("id", userInfo.id)
                        .putString("passWord", userInfo.pwd).putString("ZUname",userInfo.ZUname)
                        .putString("UserTel",userInfo.userTel).commit();
            }

            // A failure here or in the preferences write is caught below and yields false, while
            // the cache already holds userInfo.
            DBHelper.db.saveOrUpdate(user);
            SPUtils.put(BaseAPP.app, SP_LAST_LOGIN_USER_ID, user.id);
            SPUtils.put(BaseAPP.app, SP_SAVE_PWD, savePwd);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("YKTest0", "储存用户信息时出现错误====" + e);
        }
        return false;
    }

    public static UserResponse.UserInfoBean getUser() {
        if (user != null) {
            return user;
        }
        // Once a Context is set, this branch always returns a bean and caches it, even when
        // nothing was saved; keys never written come back as empty strings or 0.
        if (context != null) {
            user = new UserResponse.UserInfoBean();
            SharedPreferences preferences = context.getSharedPreferences("distrbution", Context.MODE_PRIVATE);
            user.userName = preferences.getString("userName", "");
            user.id = preferences.getInt("id", 0);
            user.pwd = preferences.getString("passWord", "");
            user.imgupUrl = preferences.getString("imgupUrl", "");
            user.ZUname = preferences.getString("ZUname","");
            user.IsOpenCrm = preferences.getInt("IsOpenCrm", 0);
            user.userTel = preferences.getString("UserTel","");
            return user;
        }
        if (DBHelper.db == null) {
            return null;
        }
        int id = (int) SPUtils.get(BaseAPP.app, SP_LAST_LOGIN_USER_ID, 0);
        if (id <= 0) {
            return null;
        }
        UserResponse.UserInfoBean u = null;
        try {
            u = DBHelper.db.findById(UserResponse.UserInfoBean.class, id);
            // A row whose zUId is 0 counts as no user; a missing row throws on the dereference,
            // and the catch also returns null.
            if (u.zUId == 0) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return u;
    }

    public static String getUserPwd() {
        String uppwd = null;
        CryptoTools cryptoTools;
        try {
            cryptoTools = new CryptoTools();
            uppwd = cryptoTools.decode(getUser().pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uppwd;
    }

    public static boolean isSavePwd() {
        return (boolean) SPUtils.get(BaseAPP.app, SP_SAVE_PWD, false);
    }

    public static int getLastLoginUserId() {
        return (int) SPUtils.get(BaseAPP.app, SP_LAST_LOGIN_USER_ID, 0);
    }

    public static boolean isAutoLogin() {
        return (boolean) SPUtils.get(BaseAPP.app, SP_AUTO_LOGIN, false);
    }

    public static void setAutoLogin(boolean autoLogin) {
        SPUtils.put(BaseAPP.app, SP_AUTO_LOGIN, autoLogin);
    }

    /**
     * Relies on getUser returning a bean; the cached user itself is changed, then saved with
     * savePwd forced to true.
     */
    public static void resetPwd() {
        UserResponse.UserInfoBean u = getUser();
        u.pwd = "";
        saveUser(u, true);
    }
}
