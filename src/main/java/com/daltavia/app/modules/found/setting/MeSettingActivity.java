/*
 * Shows the settings screen: sound and vibration switches for new messages, a switch for work-site
 * communication push notifications, a version check, password change, cache clearing, bug feedback
 * and logout. initVariable finds the views and creates MeSettingPresenter, and initView sets
 * titles and click handlers. Each time the screen appears, onResume re-reads every switch from
 * storage and from the push helper. Switch clicks go to the presenter, which flips both the item
 * and the stored value. Logout passes through a confirm dialog, then the presenter, and ends in
 * startLogin.
 */
package com.daltavia.app.modules.found.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.AppUtils;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.SettingItem;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.bugfeedlibrary.BugFeedBackActivity;
import com.selleto.module.bugfeedlibrary.BugFeedHelper;
import com.selleto.module.clearcachelibrary.ClearDataActivity;
import com.selleto.module.update.CheckUpdateUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.update_pwd.EcUpdatePwdActivity;
import com.daltavia.app.modules.login.ECLoginActivity;

import java.io.InvalidClassException;

/**
 * @desc 设置Activity
 */
public class MeSettingActivity extends BaseActivity implements MeSettingContract.View {
    /**
     * Typed as the contract, so the activity calls only the abstract presenter methods.
     */
    private MeSettingContract.Presenter presenter;
    private String VALUE_TITLE = "设置";

    /**
     * 设置项
     */
    //新消息提示音
    SettingItem settings_new_msg_sound;
    //新消息震动
    SettingItem settings_new_msg_shake;
    //工地沟通消息提示音
    SettingItem settings_worksite_notification;
    //版本升级
    SettingItem settings_update;
    //修改密码
    SettingItem settings_update_pwd;
    //缓存清理
    SettingItem settings_cache_clear;
    //bug反馈
    SettingItem settings_bug_feedback;
    //退出登录
    TextView tv_logout;

    private int test = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void initVariable() {
        // Every view is looked up before the presenter is created, and initView and onResume use
        // these fields, so this must run first.
        settings_new_msg_sound = (SettingItem) findView(R.id.settings_new_msg_sound);
        settings_new_msg_shake = (SettingItem) findView(R.id.settings_new_msg_shake);
        settings_worksite_notification = (SettingItem) findView(R.id.settings_worksite_notification);
        settings_update = (SettingItem) findView(R.id.settings_update);
        settings_update_pwd = (SettingItem) findView(R.id.settings_update_pwd);
        settings_cache_clear = (SettingItem) findView(R.id.settings_cache_clear);
        settings_bug_feedback = (SettingItem) findView(R.id.settings_bug_feedback);
        tv_logout = (TextView) findView(R.id.tv_logout);
        presenter = new MeSettingPresenter(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void toggleWorkSiteCommunicate(boolean enableNotify) {
        settings_worksite_notification.setChecked(enableNotify);
    }

    @Override
    public void initView() {
        initTitle();
        settings_new_msg_sound.setTitleText(getResources()
                .getString(R.string.settings_new_msg_notification_sound));
        settings_new_msg_sound.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Type 0 selects the sound setting. The presenter toggles the item and inverts
                    // the stored flag.
                    presenter.updateNewMsgNotification(settings_new_msg_sound, 0);
                } catch (InvalidClassException e) {
                    // The presenter declares InvalidClassException, so the handler has to catch
                    // it. Here it is only printed.
                    e.printStackTrace();
                }
            }
        });

        settings_new_msg_shake.setTitleText(getResources()
                .getString(R.string.settings_new_msg_notification_shake));
        settings_new_msg_shake.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Type 1 selects the vibration setting, with the same toggle-and-store
                    // behaviour.
                    presenter.updateNewMsgNotification(settings_new_msg_shake, 1);
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
            }
        });

        settings_worksite_notification.setTitleText("工地沟通消息提示");
        settings_worksite_notification.getCheckedTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item and the push flag in UmPushHelper are flipped separately. If they ever
                // differ, onResume realigns the item with the push flag.
                settings_worksite_notification.toggle();
                presenter.toggleWorkSiteCommunicateNotification();
            }
        });

        // The title fills the installed version name into a formatted string resource.
        settings_update.setTitleText(getString(R.string.demo_current_version, AppUtils
                .getVersionName(this)));

        settings_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the update check directly through CheckUpdateUtils with a progress display.
                CheckUpdateUtils.getInstance().checkByProgress(MeSettingActivity.this, 3);
            }
        });

        settings_bug_feedback.setTitleText("BUG反馈");
        settings_bug_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback helper is set up with the current user id before the feedback
                // screen opens.
                BugFeedHelper.init(UserHelper.getUser().id);
                Launcher.openActivity(MeSettingActivity.this, BugFeedBackActivity.class);
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        //修改密码
        settings_update_pwd.setTitleText("修改密码");
        settings_update_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(MeSettingActivity.this, EcUpdatePwdActivity.class);
            }
        });
        //缓存清理
        settings_cache_clear.setTitleText("缓存清理");
        settings_cache_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes a fixed directory path under FileUtils.KEY_FILE_PATH to the
                // cache-clearing screen.
                bundle.putString(FileUtils.KEY_FILE_PATH, "/selleto/salesman");
                Launcher.openActivity(MeSettingActivity.this, ClearDataActivity.class, bundle);
            }
        });

        settings_cache_clear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void showLogoutDialog() {
        // Logout does not start until the user confirms in this dialog. The listener then hands
        // off to presenter.logout.
        EJAlertDialog dialog = EJAlertDialog.buildAlert(this, "确定要退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.logout();
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns, so changes made elsewhere appear here. The values 0
        // and 1 match the types used in the click handlers.
        presenter.initNewMsgNotification(settings_new_msg_sound, 0);
        presenter.initNewMsgNotification(settings_new_msg_shake, 1);
        presenter.initWorkSiteCommunicateNotification();
    }

    @Override
    public void startLogin() {
        Launcher.openActivity(this, ECLoginActivity.class);
        // Finishing removes settings from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }
}
