/*
 * Builds a settings menu of SettingItem rows, each opening another settings screen, a web page or
 * a role-selection dialog. initVariable looks up the rows and creates the presenter; initView then
 * gives each row its click handler, and initView must run second because it uses those fields.
 * Several handlers first compare the current user's userDuty with allowed role codes and show an
 * alert instead of navigating when it does not match. For red packet and owner complaint penalty
 * settings, the presenter is asked for data, and the show methods open cached dialogs whose commit
 * hands the chosen roles back to the presenter.
 */
package com.daltavia.app.modules.found.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.SettingItem;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.PermissionSettingComplaintPenaltyDialog;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.PermissionSettingDialog;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list.AfterSalesPrizePenaltyListActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list.AnexcuseManagerActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list.InspectorStandardListActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list.SupervisionStandardListActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set.QualityStandardManagerActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.fans.FansSettingActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.FineSettingActivity;
import com.daltavia.app.modules.found.permission.customer.CustomerDocumentarySettingActivity;
import com.daltavia.app.modules.found.permission.delay_reason.list.DelayReasonListActivity;
import com.daltavia.app.modules.found.permission.evaluate.InternalEvaluationSettingActivity;
import com.daltavia.app.modules.found.permission.evaluate_inside.InsideEvaluationSettingActivity;
import com.daltavia.app.modules.found.permission.holiday.RoleFineHolidayActivity;
import com.daltavia.app.modules.found.sign.SignSettingActivity;
import com.daltavia.app.modules.found.worker_shot.WorkerShotActivity;
import com.selleto.lib.common.utils.StringUtils;

import java.util.List;

/**
 * 权限设置
 */
public class PermissionSettingActivity extends BaseActivity implements PermissionSettingContract.View {

    /**
     * Each SettingItem is one clickable row from the layout. All of them stay null until
     * initVariable assigns them through findView.
     */
    SettingItem roleManage;
    SettingItem rewardSetting;
    SettingItem roleQualityStandard;
    SettingItem roleRedPacket;
    SettingItem roleTeQuanKa;
    SettingItem roleOwnerComplaintPenalty;
    SettingItem roleHoliday;
    SettingItem roleEvaluate;
    SettingItem roleGdManage;
    SettingItem documentary;
    SettingItem inspector_fine;
    SettingItem time_delay;
    SettingItem worker;
    SettingItem supervision;
    SettingItem inspector;
    SettingItem afterSaleRewardsPunishment;
    SettingItem Anexcuse;
    SettingItem Customer;
    SettingItem Sign;
    SettingItem fensi;//粉丝设置
    /**
     * Each dialog is built on first use and kept, so later calls reuse the same instance and its
     * commit listener.
     */
    private PermissionSettingDialog dialogQualityProblemRole;
    private PermissionSettingComplaintPenaltyDialog dialogComplaintPenalty;
    private DialogRedPacketSetting dialogRemindSetting;
    /**
     * Created in initVariable and passed this activity as its view. The click handlers and dialog
     * commits call it.
     */
    PermissionSettingContract.Presenter mPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void initVariable() {
        // Each findView result is cast to SettingItem, so every id used here must refer to a
        // SettingItem in activity_permission_setting.
        Customer = (SettingItem) findView(R.id.Customer);
        Sign = (SettingItem) findView(R.id.Sign);
        fensi = (SettingItem) findView(R.id.fensi);
        roleManage = (SettingItem) findView(R.id.role_manage);
        rewardSetting = (SettingItem) findView(R.id.rewardSetting);
        roleQualityStandard = (SettingItem) findView(R.id.role_quality_standard);
        roleRedPacket = (SettingItem) findView(R.id.role_red_packet);
        roleTeQuanKa = (SettingItem) findView(R.id.role_te_quan_ka);
        roleOwnerComplaintPenalty = (SettingItem) findView(R.id.role_owner_complaint_penalty);
        roleHoliday = (SettingItem) findView(R.id.role_holiday);
        roleEvaluate = (SettingItem) findView(R.id.role_evaluate);
        documentary = (SettingItem) findView(R.id.documentary);
        inspector_fine = (SettingItem) findView(R.id.inspector_fine);
        time_delay = (SettingItem) findView(R.id.time_delay);
        worker = (SettingItem) findView(R.id.worker);
        supervision = (SettingItem) findView(R.id.supervision);
        inspector = (SettingItem) findView(R.id.inspector);
        Anexcuse = (SettingItem) findView(R.id.Anexcuse);
        afterSaleRewardsPunishment = (SettingItem) findView(R.id.afterSaleRewardsPunishment);
        roleGdManage = (SettingItem) findView(R.id.role_gd_manage);
        // The presenter is created after the rows, so it exists before any click handler in
        // initView can call it.
        mPresenter = new PermissionSettingPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        //客户档案
        Customer.setVisibility(View.GONE);
        // The customer archive row is hidden just above, so this handler only runs if the row is
        // made visible again elsewhere.
        Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, CustomerDocumentarySettingActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same screen as roleGdManage but without a "type" extra, so that screen falls
        // back to its own default for the key.
        roleManage.setVisibility(View.VISIBLE);
        roleManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, InsideEvaluationSettingActivity.class);
                startActivity(intent);
            }
        });
        // Adds "type" = 1, and this value is the only thing that sets this entry apart from
        // roleManage.
        roleGdManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, InsideEvaluationSettingActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        rewardSetting.setVisibility(View.VISIBLE);
        rewardSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, FineSettingActivity.class);
                startActivity(intent);
            }
        });
        Anexcuse.setVisibility(View.VISIBLE);
        Anexcuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only userDuty values 16, 33 and 31 may continue. Any other value shows the
                // refusal alert and returns before the intent is built.
                if (!(UserHelper.getUser().userDuty == 16 || UserHelper.getUser().userDuty == 33 || UserHelper.getUser().userDuty == 31)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }

                Intent intent = new Intent(PermissionSettingActivity.this, AnexcuseManagerActivity.class);
                startActivity(intent);
            }
        });
        inspector_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, InspectorFineActivity.class);
                startActivity(intent);
            }
        });
        // The visibility is set after the listener is attached, so the handler stays registered
        // while the row is hidden.
        inspector_fine.setVisibility(View.GONE);
        worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, WorkerShotActivity.class);
                startActivity(intent);
            }
        });
        supervision.setVisibility(View.VISIBLE);
        supervision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again on every click, so the check uses the user logged in at
                // click time. Only COMPANY, SHOP and MANAGER_GROUP codes pass.
                if (!(Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty ||
                        Role.MANAGER_GROUP.getCode() == UserHelper.getUser().userDuty)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                Intent intent = new Intent(PermissionSettingActivity.this, SupervisionStandardListActivity.class);
                startActivity(intent);
            }
        });
        inspector.setVisibility(View.VISIBLE);
        inspector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty ||
                        Role.MANAGER_GROUP.getCode() == UserHelper.getUser().userDuty)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                Intent intent = new Intent(PermissionSettingActivity.this, InspectorStandardListActivity.class);
                startActivity(intent);
            }
        });
        time_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, DelayReasonListActivity.class);
                startActivity(intent);
            }
        });
        roleQualityStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty ||
                        Role.MANAGER_GROUP.getCode() == UserHelper.getUser().userDuty)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                Intent intent = new Intent(PermissionSettingActivity.this, QualityStandardManagerActivity.class);
                startActivity(intent);
            }
        });
        // The row is hidden. Its handler below asks the presenter for the current red packet role,
        // and the reply comes back through showRedPocketSettingRole.
        roleRedPacket.setVisibility(View.GONE);//隐藏红包权限设置
        roleRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is started here. The dialog is opened later, by the view
                // callback.
                mPresenter.getRedPacketSettingRole();
            }
        });
        roleTeQuanKa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check is stricter than the others: only the COMPANY role code passes, and
                // SHOP and MANAGER_GROUP get the refusal alert.
                if (Role.COMPANY.getCode() != UserHelper.getUser().userDuty) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                // The user name and password are URL-encoded with StringUtils.URLEncoder and
                // placed, in that order, into the two slots of the API.WEB_VIP_PAY_SET format
                // string.
                String webUrl = String.format(API.WEB_VIP_PAY_SET, StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                Intent intent = new Intent(PermissionSettingActivity.this, WebViewActivity.class);
                WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle("付款金额设置", webUrl);
                // WebViewActivity gets its title and URL from the bundle stored under "extraInfo",
                // so this key must match what that activity reads.
                intent.putExtra("extraInfo", webViewBundle);
                startActivity(intent);
            }
        });
        roleOwnerComplaintPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the red packet row, this only asks the presenter for data, and the dialog
                // appears via showOwnerComplaintPenaltyRole.
                mPresenter.getOwnerComplaintPenaltyRole();
            }
        });
        roleHoliday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Launcher.openActivity instead of building an Intent. No extras are passed.
                Launcher.openActivity(PermissionSettingActivity.this, RoleFineHolidayActivity.class);
            }
        });
        roleEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-role check as the supervision, inspector and quality standard rows.
                // It must be changed in each handler separately.
                if (!(Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty ||
                        Role.MANAGER_GROUP.getCode() == UserHelper.getUser().userDuty)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                Launcher.openActivity(PermissionSettingActivity.this, InternalEvaluationSettingActivity.class);
            }
        });

        //文控
        documentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DocumentaryListActivity from this package, not a list from the imported
                // library modules.
                Intent intent = new Intent(PermissionSettingActivity.this, DocumentaryListActivity.class);
                startActivity(intent);
            }
        });
        Sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionSettingActivity.this, SignSettingActivity.class);
                startActivity(intent);
            }
        });
        fensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PermissionSettingActivity.this, FansSettingActivity.class);
                startActivity(intent);
            }
        });
        afterSaleRewardsPunishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.SHOP.getCode() == UserHelper.getUser().userDuty ||
                        Role.MANAGER_GROUP.getCode() == UserHelper.getUser().userDuty)) {
                    showToast("抱歉，您没有设置权限.");
                    return;
                }
                Intent intent = new Intent(PermissionSettingActivity.this, AfterSalesPrizePenaltyListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // super.initTitle() runs first, so mTopBar is set up before its text is replaced with the
        // screen title.
        mTopBar.setText("权限设置");
    }

    /**
     * Nothing is loaded up front. Data is only fetched when the red packet or complaint penalty
     * rows are clicked.
     */
    @Override
    public void initData() {
    }

    @Override
    public void showQualityProblemFineSettingRole(List<Role> selectRoles) {
        // On reuse, the selection is refreshed before showing. The commit listener set at first
        // creation stays in place.
        if (dialogQualityProblemRole != null) {
            dialogQualityProblemRole.setSelect(selectRoles);
            dialogQualityProblemRole.show();
            return;
        }
        // First call: the layout is inflated with a null parent and set as the dialog's view
        // before the dialog is shown.
        dialogQualityProblemRole = new PermissionSettingDialog(this);
        dialogQualityProblemRole.setView(View.inflate(this, R.layout.dialog_permission, null));
        dialogQualityProblemRole.show();
        // On first creation setSelect comes after show, the reverse of the reuse path, so the
        // preselected roles are applied to a dialog that is already visible.
        dialogQualityProblemRole.setSelect(selectRoles);
        // The listener passes the committed role list straight to the presenter. This activity
        // keeps no copy of the selection.
        dialogQualityProblemRole.setOnCommitListener(roles -> mPresenter.setQualityProblemRole(roles));
    }

    @Override
    public void showOwnerComplaintPenaltyRole(List<Role> ownerComplaintPenaltyRoles) {
        // Same create-once, reuse-later pattern as the quality problem dialog, but with its own
        // layout and its own presenter setter.
        if (dialogComplaintPenalty != null) {
            dialogComplaintPenalty.setSelect(ownerComplaintPenaltyRoles);
            dialogComplaintPenalty.show();
            return;
        }
        dialogComplaintPenalty = new PermissionSettingComplaintPenaltyDialog(this);
        dialogComplaintPenalty.setView(View.inflate(this, R.layout.dialog_permission_complaint_penalty, null));
        dialogComplaintPenalty.show();
        dialogComplaintPenalty.setSelect(ownerComplaintPenaltyRoles);
        dialogComplaintPenalty.setOnCommitListener(roles -> mPresenter.setOwnerComplaintPenaltyRole(roles));
    }

    @Override
    public void showRedPocketSettingRole(int selectRedPocketRole) {
        // Here the selection is a single int role id, not a list, and it is passed unchanged to
        // setSelect.
        if (dialogRemindSetting != null) {
            dialogRemindSetting.setSelect(selectRedPocketRole);
            dialogRemindSetting.show();
            return;
        }
        dialogRemindSetting = new DialogRedPacketSetting(this);
        dialogRemindSetting.setView(View.inflate(this, R.layout.dialog_red_packet, null));
        dialogRemindSetting.show();
        dialogRemindSetting.setSelect(selectRedPocketRole);
        // The committed roleId goes to setRedPocketRole, which finishes the round trip started by
        // getRedPocketSettingRole.
        dialogRemindSetting.setOnCommitListener(roleId -> mPresenter.setRedPocketRole(roleId));
    }

    @Override
    public void showToast(String msg) {
        // Despite its name, this shows a modal alert with one button that only dismisses it. The
        // permission checks above use it to block navigation.
        EJAlertDialog.buildAlert(this, msg, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding runs after super.onCreate. The fields here have no binding annotations and
        // are set through findView in initVariable.
        ButterKnife.bind(this);
    }
}
