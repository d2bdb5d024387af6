/*
 * Keeps the settings switches in step with stored preferences and the push helper, and runs update
 * checks and logout. The sound and vibration flags live in SPUtils under fixed keys, with false as
 * the default. The work-site flag lives in UmPushHelper. The init methods copy these values into
 * the items, and the update and toggle methods flip them. The update check and logout show the
 * loading dialog and report back through the view.
 */
package com.daltavia.app.modules.found.setting;

import android.content.Context;
import android.view.View;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.SettingItem;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.um.push.UmPushHelper;
import com.selleto.module.update.CheckUpdateTask;
import com.selleto.module.update.CheckUpdateUtils;
import com.daltavia.app.modules.login.ECLoginManager;

import java.io.InvalidClassException;

/**
 * @desc 设置Activity - 新消息 && 软件升级
 */
public class MeSettingPresenter extends MeSettingContract.Presenter {
    public MeSettingPresenter(MeSettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void checkUpdate(Context context) {
        view.showLoadingDialog();
        CheckUpdateUtils.getInstance().checkForDialog(context, 3,
                new CheckUpdateTask.UpdateListener() {
                    @Override
                    public void onUpdateSuccess(int status, String resultMsg) {
                        // Any status other than 1 shows resultMsg, or a fixed fallback text when
                        // resultMsg is empty. Status 1 shows nothing here.
                        if (status != 1) {
                            String s = StringUtils.isEmpty(resultMsg) ? "已经是最新版本" : resultMsg;
                            view.showMessage(s);
                        }
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onUpdateError() {
                        view.hindLoadingDialog();
                    }
                });
    }

    @Override
    public void updateNewMsgNotification(SettingItem item, int type) throws InvalidClassException {
        if (null == item) {
            return;
        }

        // The item and the stored value flip independently: the stored flag is read with default
        // false and its inverse is saved. Example: with no saved sound value, false is read and
        // true is stored, while the item flips from whatever it showed.
        item.toggle();

        // 保存切换后的状态
        switch (type) {
            case 0:
                SPUtils.put(BaseAPP.app, "SETTINGS_NEW_MSG_SOUND",
                        !(Boolean) SPUtils.get(BaseAPP.app, "SETTINGS_NEW_MSG_SOUND", false));
                break;
            case 1:
                SPUtils.put(BaseAPP.app, "SETTINGS_NEW_MSG_SHAKE",
                        !(Boolean) SPUtils.get(BaseAPP.app, "SETTINGS_NEW_MSG_SHAKE", false));
                break;
            default:
                break;
        }
    }

    @Override
    public void initNewMsgNotification(SettingItem item, int type) {
        if (null == item) {
            return;
        }
        // Items are made visible each time their state is loaded.
        item.setVisibility(View.VISIBLE);
        // It holds either setting. Unknown types leave it false, so the item
        // shows unchecked.
        boolean checked = false;
        switch (type) {
            case 0:
                checked = (Boolean) SPUtils.get(BaseAPP.app, "SETTINGS_NEW_MSG_SOUND", false);
                break;
            case 1:
                checked = (Boolean) SPUtils.get(BaseAPP.app, "SETTINGS_NEW_MSG_SHAKE", false);
                break;
            default:
                break;
        }
        item.setChecked(checked);
    }

    @Override
    public void toggleWorkSiteCommunicateNotification() {
        // Reads the current push flag and stores its inverse, matching the item that the activity
        // toggled.
        UmPushHelper.enableNotify(!UmPushHelper.isEnableNotify());
    }

    @Override
    public void initWorkSiteCommunicateNotification() {
        // Only reports the current push state; the view decides how to show it.
        view.toggleWorkSiteCommunicate(UmPushHelper.isEnableNotify());
    }

    @Override
    public void logout() {
        view.showLoadingDialog();
        ECLoginManager.logout(new ECLoginManager.OnLogoutListener() {
            @Override
            public void onSuccess() {
                view.hindLoadingDialog();
                // The loading dialog is closed before the view moves to the login screen.
                view.startLogin();
            }

            @Override
            public void onFailed(String msg) {
                // Failures are reported through the view's message.
                view.showMessage(msg);
            }
        });
    }
}
