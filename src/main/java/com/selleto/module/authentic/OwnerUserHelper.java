/*
 * Keeps the signed-in owner account in a static cache, persists it as a row in DBHelper.db, and
 * stores the last user id and the save-password and auto-login flags through SPUtils. saveUser
 * fills the cache and also gives UserHelper a reduced UserResponse bean, so code reading
 * UserHelper.user sees the owner's id, duty, image and name. getUser serves the cache first and
 * otherwise reloads the row whose id saveUser recorded. The account name and password are held
 * encoded and read back through CryptoTools.decode. The preference keys are the same strings
 * UserHelper uses, so both helpers read and write the same entries.
 */
package com.selleto.module.authentic;

import android.os.Handler;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;
import com.selleto.module.authentic.login.utils.CryptoTools;

import org.xutils.ex.DbException;

public class OwnerUserHelper {


    public static boolean isLogin;

    public static final String SP_LAST_LOGIN_USER_ID = "lastLoginUserId";
    public static final String SP_SAVE_PWD = "savePwd";
    public static final String SP_AUTO_LOGIN = "autoLogin";

    /**
     * Cache returned by getUser; only saveUser assigns it, and it then holds that bean for the
     * life of the process.
     */
    private static OwnerResponse.UserInfoBean user;

    public static Handler handler;

    /**
     * Returns true only when the database write succeeds; the caches in both helpers are replaced
     * before the write, so they hold userInfo even when false is returned.
     */
    public static boolean saveUser(OwnerResponse.UserInfoBean userInfo, boolean savePwd) {
        user = userInfo;

        UserResponse.UserInfoBean userInfoBean = new UserResponse.UserInfoBean();
        userInfoBean.id = userInfo.id;
        userInfoBean.userDuty = userInfo.UserDuty;
        userInfoBean.userImg = userInfo.UserImg;
        userInfoBean.userName = userInfo.userName;
        UserHelper.user = userInfoBean;
        try {
            DBHelper.db.saveOrUpdate(user);
            // Preferences are written only after the row is stored, so a failed save leaves the
            // previous last-login id and flag in place.
            SPUtils.put(BaseAPP.app, SP_LAST_LOGIN_USER_ID, user.id);
            SPUtils.put(BaseAPP.app, SP_SAVE_PWD, savePwd);

            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void updateUserHead(String userHead) {
        OwnerResponse.UserInfoBean u = getUser();
        u.UserImg = userHead;
        try {
            DBHelper.db.update(u, "UserImg");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static OwnerResponse.UserInfoBean getUser() {
        if (user != null) {
            return user;
        }
        if (DBHelper.db == null) {
            return null;
        }
        // A stored id of 0 or below means no user was ever saved; for example, a fresh install
        // gets the default 0 and getUser yields null.
        int id = (int) SPUtils.get(BaseAPP.app, SP_LAST_LOGIN_USER_ID, 0);
        if (id <= 0) {
            return null;
        }
        OwnerResponse.UserInfoBean u = null;
        try {
            u = DBHelper.db.findById(OwnerResponse.UserInfoBean.class, id);
            // A missing row leaves u null and the dereference throws, which the catch turns into
            // null, the same result as a row with an empty RoleName.
            if (StringUtils.isEmpty(u.RoleName)) {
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
            // Any failure, including getUser returning null, is caught and leaves null as the
            // result.
            uppwd = cryptoTools.decode(getUser().pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uppwd;
    }

    public static String getUserAccount() {
        String usa = null;
        CryptoTools cryptoTools;
        try {
            cryptoTools = new CryptoTools();
            usa = cryptoTools.decode(getUser().userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usa;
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
}
