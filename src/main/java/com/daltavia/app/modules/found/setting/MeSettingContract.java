/*
 * Declares the settings screen's view, which shows messages, sets the work-site switch and opens
 * login. It also declares the abstract presenter behind the screen's switches, update check and
 * logout.
 */
package com.daltavia.app.modules.found.setting;

import android.content.Context;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.utils.SettingItem;

import java.io.InvalidClassException;

/**
 * @desc 设置Activity
 */
public class MeSettingContract {
    public interface View extends BaseView {

        void showMessage(String msg);

        /**
         * Receives the push-notification state so the switch can mirror it.
         */
        void toggleWorkSiteCommunicate(boolean enableNotify);

        /**
         * Called after a successful logout to leave the settings screen for login.
         */
        void startLogin();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * type uses the same codes as initNewMsgNotification: 0 for sound and 1 for vibration.
         */
        public abstract void updateNewMsgNotification(SettingItem item, int type) throws InvalidClassException;

        public abstract void toggleWorkSiteCommunicateNotification();

        /**
         * 初始化新消息通知 -- 接收新消息通知 && 震动
         *
         * @param item
         * @param type 0. 提示音, 1. 震动
         */
        public abstract void initNewMsgNotification(SettingItem item, int type);

        /**
         * 初始化消息通知 -- 工地沟通
         */
        public abstract void initWorkSiteCommunicateNotification();

        /**
         * Takes a Context because the update check shows its own dialog.
         */
        public abstract void checkUpdate(Context context);

        public abstract void logout();
    }
}
