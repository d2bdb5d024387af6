/*
 * Hosts the red-packet web page inside the shared WebViewActivity and adds a search box and a
 * company picker. Both feed getUrl, which rebuilds and reloads the page. For company-role users it
 * also adds a settings button that lets them choose which of four roles their red-packet shots
 * count for. showSettingPop must run before getMyRedPacketRole, because the request callback
 * writes into the roleHolder and settingDialog it creates. Picking a role opens a confirmation,
 * and confirming posts the choice through doSetRole.
 */
package com.daltavia.app.modules.found.red_packet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.popup_full_net.CitySelectorFullNetPopup;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.daltavia.app.R;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class RedWebViewActivity extends WebViewActivity {

    /**
     * Bundle key name; the override listener below puts the literal "source" instead of this
     * constant.
     */
    public static final String NAME_SOURCE = "source";

    private LinearLayout ll_parent;

    private CitySelectorFullNetPopup popupWindow;

    /**
     * Search text and selected company id start empty and are substituted into the URL as empty
     * values until the user sets them.
     */
    private String keyWords = "";

    private String MDId = "";

    @Override
    public void initView() {
        super.initView();
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        // Every URL the fragment would navigate to is opened instead in a new plain
        // WebViewActivity, tagged with source "RedWebViewFragment", so this page stays loaded
        // underneath.
        webViewFragment.setWbOverideLoadListener(new WebViewFragment.WbOverideLoadListener() {
            @Override
            public int getOverideUrl(String url) {
                WebViewActivity.WebViewBundle info = new WebViewActivity.WebViewBundle(null, url);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extraInfo", info);
                bundle.putString("source", "RedWebViewFragment");
                Launcher.openActivity(RedWebViewActivity.this, WebViewActivity.class, bundle);//跳转到WebViewActivity 使用新的WebViewFragment
                return 1;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        mTopBar.showFullSearchView(new TopBar.OnSearchClickListener() {
            @Override
            public void onSearch(String msg) {
                // Only the keyword changes; MDId from any earlier company pick is kept, so the
                // search applies within that company.
                keyWords = msg;
                webViewFragment.loadUrl(getUrl());
            }
        });

        mTopBar.setFullSearchViewIcon(R.mipmap.icon_position_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPopupWindow(ll_parent, mTopBar);
            }
        });

        // The settings button is added only when the logged-in user's duty code equals the company
        // role, so other users never reach the role dialogs.
        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty) {
            mTopBar.addRightBtn(R.mipmap.common_btn_setting_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: showSettingPop creates a fresh dialog and RoleHolder, and the
                    // request's success callback then fills those radio buttons and shows the
                    // dialog.
                    showSettingPop();
                    getMyRedPacketRole();//显示前先从接口获取这个人拍摄的对应红包角色
                }
            });
        }
    }

    private DialogPopup settingDialog;
    private DialogPopup confirmDialog;

    private void showSettingPop() {
        // A new dialog and holder replace the previous ones on each tap, so no radio state carries
        // over between openings.
        settingDialog = new DialogPopup(this);
        settingDialog.setTitle("选择拍摄红包对应角色");
        View setRoleView = View.inflate(this, R.layout.dialog_setting_redpacket_role, null);
        roleHolder = new RoleHolder(setRoleView);

        settingDialog.setContentView(setRoleView);
        settingDialog.setConfirmButtonShow(View.GONE);
    }

    private String getUrl() {
        // Fills the API.WEB_RED_PACKET template with four URL-encoded values in this order: user
        // name, pwd, keyWords, MDId. For example, after searching "x" and picking a company with
        // userId 12, the third and fourth slots get "x" and "12".
        String red_url = String.format(API.WEB_RED_PACKET, StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd), StringUtils.URLEncoder(keyWords), StringUtils.URLEncoder(MDId));
        return red_url;
    }

    public void showCityPopupWindow(View parentView, View anchor) {
        // Without a connection the method returns before the popup is created or shown.
        if (!NetUtils.isConnected(this, true)) {
            return;
        }
        // The popup and its listener are built once, on first use, and reused on later taps.
        if (popupWindow == null) {
            popupWindow = new CitySelectorFullNetPopup(this, parentView, UserHelper.getUser().id + "");
            popupWindow.setOnSelectedListener(new CitySelectorFullNetPopup.OnSelectedListener() {
                @Override
                public void onCompanySelected(CompanyResponse.CompanyBean company) {
                    // Picking a company stores its userId as MDId and reloads with the current
                    // keyword.
                    MDId = company.userId + "";
                    webViewFragment.loadUrl(getUrl());
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    class RoleHolder {
        @BindView(R.id.tv_jianli)
        RadioButton tvJianli;
        @BindView(R.id.tv_project_manager)
        RadioButton tvProjectManager;
        @BindView(R.id.tv_designer)
        RadioButton tvDesigner;
        @BindView(R.id.tv_zhijianyuan)
        RadioButton tvZhijianyuan;
        @BindView(R.id.rg_role)
        RadioGroup rgRole;

        RoleHolder(View view) {
            ButterKnife.bind(this, view);
            initRoleView();
        }

        @OnClick({R.id.tv_jianli, R.id.tv_project_manager, R.id.tv_designer, R.id.tv_zhijianyuan})
        public void RBClick(View view) {
            showConfirmDialog();//显示确认弹窗
        }

        /**
         * Role codes 1–4 follow the button order; the value stays 0 until some button's check
         * change is seen.
         */
        private int currentRole;

        private void initRoleView() {
            rgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Any id outside the four buttons leaves currentRole unchanged.
                    switch (i) {
                        case R.id.tv_jianli:
                            currentRole = 1;
                            break;
                        case R.id.tv_project_manager:
                            currentRole = 2;
                            break;
                        case R.id.tv_designer:
                            currentRole = 3;
                            break;
                        case R.id.tv_zhijianyuan:
                            currentRole = 4;
                            break;
                    }
                }
            });
        }
    }

    private RoleHolder roleHolder;

    public void getMyRedPacketRole() {
        RequestParams entity = new RequestParams(API.GET_MY_RED_PACKET_ROLE);
        entity.addParameter("userId", UserHelper.getUser().id + "");
        showLoadingDialog();
        XHttp.get(entity, RedPacketRoleResponse.class, new RequestCallBack<RedPacketRoleResponse>() {
            @Override
            public void onSuccess(RedPacketRoleResponse response) {
                // Entries 0 to 3 map in order to the four buttons, and any extra entries are
                // ignored. With a non-1 status or fewer than four entries, the server message is
                // toasted and the dialog is not shown.
                if (response.status == 1 && response.datas.size() >= 4) {
                    if (response.datas.get(0).selected == 1) {
                        // setChecked on a grouped button also fires the group's check listener, so
                        // currentRole follows the server's selected role.
                        roleHolder.tvJianli.setChecked(true);
                    } else {
                        roleHolder.tvJianli.setChecked(false);
                    }

                    if (response.datas.get(1).selected == 1) {
                        roleHolder.tvProjectManager.setChecked(true);
                    } else {
                        roleHolder.tvProjectManager.setChecked(false);
                    }

                    if (response.datas.get(2).selected == 1) {
                        roleHolder.tvDesigner.setChecked(true);
                    } else {
                        roleHolder.tvDesigner.setChecked(false);
                    }

                    if (response.datas.get(3).selected == 1) {
                        roleHolder.tvZhijianyuan.setChecked(true);
                    } else {
                        roleHolder.tvZhijianyuan.setChecked(false);
                    }

                    // The dialog appears only after the current roles are filled in.
                    settingDialog.showPopupWindow();
                } else {
                    showMessage(response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errMsg) {
                showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after either success or error, so the loading dialog never stays up.
                hindLoadingDialog();
            }
        }, API.GET_MY_RED_PACKET_ROLE);
    }

    public void doSetRole(String powerType) {
        RequestParams entity = new RequestParams(API.RED_PACKET_SET_ROLE);
        entity.addParameter("apikey", "YOUR_API_KEY");
        // powerType carries the currentRole code, 1–4, as a string.
        entity.addParameter("userId", UserHelper.getUser().id);
        entity.addParameter("powerType", powerType);
        showLoadingDialog();
        XHttp.post(entity, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showMessage(response.msg);
            }

            @Override
            public void onError(FailedReason reason, String errMsg) {
                showMessage(reason.toString());
            }

            // Both dialogs close once the request ends, whether it succeeded or failed.
            // confirmDialog is already set here, because this method runs only from its confirm
            // button.
            @Override
            public void onFinish() {
                hindLoadingDialog();
                settingDialog.dismiss();
                confirmDialog.dismiss();
            }
        });
    }

    public void showMessage(String msg) {
        ToastUtil.showMessage(RedWebViewActivity.this, msg);
    }

    private void showConfirmDialog() {
        // A new confirmation dialog is built on each radio click.
        confirmDialog = new DialogPopup(this);
        confirmDialog.setTitle("提示");
        confirmDialog.setContent("选择该项之后，前一项角色在倔老头的后台将不能看到红包数据。");
        confirmDialog.setButton("确认选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentRole is read when confirm is pressed, not when the dialog was built.
                doSetRole(roleHolder.currentRole + "");
            }
        });
        confirmDialog.showPopupWindow();
    }
}
