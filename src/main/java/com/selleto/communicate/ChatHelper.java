/*
 * Holds process-wide chat state in static fields and drives sign-in to the push service. init must
 * run first, to store the context and register the message handler. initIM then records the user
 * and role and opens that user's database. loginIM binds the user's id as a push alias and records
 * the outcome in isLogin.
 */
package com.selleto.communicate;

import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.bean.WscUser;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.communicate.push.ChatMsgHandler;
import com.selleto.lib.common.utils.ALog;
import com.selleto.module.um.push.UmPushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class ChatHelper {

    private static Context mContext;

    /**
     * 当前聊天室ID;
     */
    public static int currentChatGroupId = 0;
    public static final int ROLE_USER = 0;
    public static final int ROLE_COMPANY = 1;
    /**
     * Stays -1 until initIM accepts a role.
     */
    public static int currentRole = -1;
    public static boolean isLogin = false;

    private static WscUser user;
    public static Intent startIntent;

    public static void init(Context context, ChatMsgHandler msgHandler) {
        mContext = context;
        UmPushHelper.setChatHandler(msgHandler);
    }

    /**
     * user must not be null, since its userId names the database to open. Any role other than the
     * two constants is rejected before anything is stored.
     */
    public static void initIM(WscUser user, int role) {
        if (role == ROLE_USER || role == ROLE_COMPANY) {
            ChatHelper.setUser(user);
            ChatHelper.currentRole = role;
            WscDbHelper.init(user.userId);
        } else {
            throw new IllegalArgumentException("端口参数必须填写 WscHelper.ROLE_USER or WscHelper.ROLE_COMPANY");
        }
    }

    /**
     * 开始登陆，登陆成功后才能继续相关操作
     */
    public static void loginIM() {
        // Reads the user field directly, so initIM or setUser must have supplied a user, and init
        // must have set the context.
        loginIM(true);
    }

    private static void loginIM(final boolean retry) {
        // The alias is the user id as text, e.g. 42 becomes "42". A failed callback retries
        // once, and isLogin always holds the latest result.
        PushAgent.getInstance(mContext).addAlias(user.userId + "", "selleto", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                ALog.d(message);
                isLogin = isSuccess;
                if (!isSuccess && retry) {
                    loginIM(false);
                }
            }
        });
    }

    /**
     * Passing null clears only the in-memory copy; the saved copy stays.
     */
    public static void setUser(WscUser user) {
        ChatHelper.user = user;
        if (user != null) {
            user.saveUser();
        }
    }


    /**
     * Lazily falls back to the copy saved by setUser.
     */
    public static WscUser getUser() {
        if (user == null) {
            user = WscUser.getUser();
        }
        return user;
    }

    public interface OnInitListener {

        void onSuccess();

        void onFailure(String errorInfo);
    }

}
