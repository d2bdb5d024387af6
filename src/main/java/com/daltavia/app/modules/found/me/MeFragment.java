/*
 * Builds the "Me" tab: it shows the signed-in user's avatar, name and role, and turns every entry
 * on the page into a jump to another screen, an embedded web page, the QR-code popup or logout.
 * MePresenter is created in initVariable, and start() is called on every onResume. The
 * MeContract.View methods below then write what the presenter supplies into the bound views. Role
 * codes read from UserHelper.getUser().userDuty decide whether some entries are shown and where
 * some taps lead. Views are bound by ButterKnife in onCreateView, and initView adds listeners to
 * them, so binding has to come before initView.
 */
package com.daltavia.app.modules.found.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selleto.customer.activity.ECDocumentaryAbnormalActivity;
import com.selleto.customer.activity.fans.FansManageActivity;
import com.selleto.customer.activity.fans.PersonalIncomeActivity;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.addworksite.selector.counselor.SelectCounselorActivity;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.bugfeedlibrary.BugFeedBackActivity;
import com.selleto.module.videoworksitelibrary.videoupload.VideoUploadActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitelistlibrary.mybudget.MyBudgetActivity;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.EvaluationMangerAuxiliary;
import com.daltavia.app.modules.found.anli_guanli.AnLiManagerActivity;
import com.daltavia.app.modules.found.documentary.DocumentaryMainActivity;
import com.daltavia.app.modules.found.experience.ExperienceWebViewActivity;
import com.daltavia.app.modules.found.guifang_guanli.KnotParagraphActivity;
import com.daltavia.app.modules.found.guifang_guanli.StandardPersonActivity;
import com.daltavia.app.modules.found.guifang_guanli.settlement.WageSettlementActivity;
import com.daltavia.app.modules.found.guifang_guanli.showhome.ShowHomeActivity;
import com.daltavia.app.modules.found.interview.InterViewManagementActivity;
import com.daltavia.app.modules.found.liangfang_worksite.MyWorkAreaActivity;
import com.daltavia.app.modules.found.logmanage.LogManageActivity;
import com.daltavia.app.modules.found.me.fakuanmanage.FaKuanManageActivity;
import com.daltavia.app.modules.found.me.owneroverduesignature.OwnOverdueSignatureActivity;
import com.daltavia.app.modules.found.permission.DocumentaryListActivity;
import com.daltavia.app.modules.found.permission.PermissionSettingActivity;
import com.daltavia.app.modules.found.qiandan_huashu.TrainListActivity;
import com.daltavia.app.modules.found.red_packet.RedWebViewActivity;
import com.daltavia.app.modules.found.set_user_icon.SetUserIconActivity;
import com.daltavia.app.modules.found.shouhou_manage.ECAfterSaleActivity;
import com.daltavia.app.modules.found.vip.VipWebViewActivity;
import com.daltavia.app.modules.found.worksite_data.WorkDataNewActivity;
import com.daltavia.app.modules.found.xiaoqu_daka.NeighbourhoodListActivity;
import com.daltavia.app.modules.found.xunjian.QueryByTimeActivity;
import com.daltavia.app.modules.found.yingxiao_sucai.MarkeingActivity;
import com.daltavia.app.modules.login.ECLoginActivity;
import com.daltavia.app.modules.login.ECLoginManager;

/**
 * 首页 -> 我  界面
 */

public class MeFragment extends BaseFragment implements MeContract.View {
    /**
     * Written by showAvatar; a tap on it goes through the onClick switch to SetUserIconActivity.
     */
    @BindView(R.id.iv_user_avatar)
    RoundImageView ivUserAvatar;
    @BindView(R.id.iv_role_new)
    ImageView ivRoleNew;
    @BindView(R.id.iv_regist_record)
    ImageView ivRegistRecord;
    @BindView(R.id.iv_regist_qx)
    ImageView ivRegistQx;
    @BindView(R.id.iv_regist_fk)
    ImageView ivRegistFk;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.ll_role_new)
    LinearLayout llRoleNew;
    @BindView(R.id.ll_regist_record)
    LinearLayout llRegistRecord;
    @BindView(R.id.ll_regist_qx)
    LinearLayout llRegistQx;
    @BindView(R.id.ll_regist_fk)
    LinearLayout llRegistFk;
    /**
     * A tap here does not open a screen itself; it asks the presenter to build the QR popup, which
     * comes back through showQrCodePopup.
     */
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.rly_bug)
    RelativeLayout rlyBug;
    @BindView(R.id.rly_train)
    RelativeLayout rlyTrain;
    @BindView(R.id.iv_video_site)
    ImageView ivVideoSite;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    /**
     * Not bound by ButterKnife: initView looks it up with findView and gives it a listener that
     * opens DocumentaryMainActivity with no extras.
     */
    LinearLayout llDocumentary;
    /**
     * 异常跟踪
     */
    @BindView(R.id.ll_gendan_delay)
    LinearLayout llGendanDelay;

    /**
     * 粉丝管理
     */
    @BindView(R.id.ll_fans_manage)
    LinearLayout llFansManage;


    @BindView(R.id.ll_site_data)
    LinearLayout ll_site_data;
    @BindView(R.id.ll_neighbourhood_signin)
    LinearLayout ll_neighbourhood_signin;
    @BindView(R.id.ll_train)
    LinearLayout ll_train;
    @BindView(R.id.ll_regist_supervisor)
    LinearLayout ll_regist_supervisor;
    @BindView(R.id.ll_regist_advisor)
    LinearLayout ll_regist_advisor;
    @BindView(R.id.ll_regist_designer)
    LinearLayout ll_regist_designer;
    @BindView(R.id.ll_standard_manage)
    LinearLayout ll_standard_manage;
    @BindView(R.id.ll_measure_site)
    LinearLayout ll_measure_site;
    @BindView(R.id.ll_project_delay)
    LinearLayout ll_project_delay;
    @BindView(R.id.ll_polling_list)
    LinearLayout ll_polling_list;
    @BindView(R.id.ll_work_sign)
    LinearLayout ll_work_sign;
    @BindView(R.id.ll_designer_sign)
    LinearLayout ll_designer_sign;
    @BindView(R.id.ll_case_manage)
    LinearLayout ll_case_manage;
    @BindView(R.id.ll_marketing_material)
    LinearLayout ll_marketing_material;
    @BindView(R.id.ll_after_sale)
    LinearLayout ll_after_sale;
    @BindView(R.id.ll_quality_manage)
    LinearLayout ll_quality_manage;
    @BindView(R.id.ll_red_packeticon)
    LinearLayout ll_red_packeticon;
    @BindView(R.id.ll_role_setting)
    LinearLayout ll_role_setting;
    @BindView(R.id.signSettlement)
    LinearLayout signSettlement;
    @BindView(R.id.logmanage)
    LinearLayout logmanage;

    @BindView(R.id.ll_user_interview)
    LinearLayout ll_user_interview;

    @BindView(R.id.wageSettlement)
    LinearLayout wageSettlement;

    @BindView(R.id.ll_my_budget)
    LinearLayout ll_my_budget;
    @BindView(R.id.ll_fakuan_manage)
    LinearLayout ll_fakuan_manage;
    /**
     * Shown only to the company and experience roles (see initView); the tap goes to one of two
     * web screens, depending on role.
     */
    @BindView(R.id.ll_my_experience)
    LinearLayout ll_my_experience;//经验方分享

    /**
     * Created in initVariable and used by onResume and the QR-code tap, so it must exist before
     * the fragment first resumes.
     */
    MeContract.Presenter presenter;

    private YTXLogoutReceiver logoutReceiver;

    /**
     * Built on the first QR request and reused afterwards; each request replaces its bitmaps and
     * user name.
     */
    private QrCodePopup popup;

    LinearLayout ll_documentary_fine;
    LinearLayout ll_kont;
    LinearLayout ll_evaluation_management;
    @BindView(R.id.videoupload)
    LinearLayout videoupload;


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        // ButterKnife treats every @BindView field as required, so each id bound above must be
        // present in this layout or binding throws.
        return R.layout.fragment_me;
    }

    @Override
    public void initVariable() {
        // The presenter is handed this fragment as its view, so it can call the show* callbacks
        // below.
        presenter = new MePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header data is requested again each time the user comes
        // back to this tab.
        presenter.start();
    }

    @Override
    public void initView() {
        registerReceiver();
        // The role check reads the current user twice; only COMPANY and EXPERIENCE codes show the
        // experience entry.
        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty || Role.EXPERIENCE.getCode() == UserHelper.getUser().userDuty) {
            ll_my_experience.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the entry but keeps its space in the layout, unlike the GONE used
            // for the fine entry below.
            ll_my_experience.setVisibility(View.INVISIBLE);
        }

        // ll_show is declared further down and looked up here at runtime; its tap opens
        // ShowHomeActivity.
        ll_show = (LinearLayout) findView(R.id.ll_show);
        ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowHomeActivity.class);
                startActivity(intent);
            }
        });

        llDocumentary = (LinearLayout) findView(R.id.ll_documentary);
        llDocumentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DocumentaryMainActivity.class);
                startActivity(intent);
            }
        });

        ll_kont = (LinearLayout) findView(R.id.ll_kont);
        ll_kont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KnotParagraphActivity.class);
                startActivity(intent);
            }
        });

        ll_evaluation_management = (LinearLayout) findView(R.id.ll_evaluation_management);
        ll_evaluation_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EvaluationMangerAuxiliary.class));
            }
        });

        // Every listener set in initView replaces any earlier click listener on the same view,
        // since a View holds only one OnClickListener.
        signSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OwnOverdueSignatureActivity.class));
            }
        });

        logmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LogManageActivity.class));
            }
        });

        videoupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VideoUploadActivity.class));
            }
        });

        // The budget entry is made visible no matter the role.
        ll_my_budget.setVisibility(View.VISIBLE);
        ll_my_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyBudgetActivity.class));
            }
        });

        // GONE removes the row from the layout; the listener only fires if something makes the row
        // visible again.
        ll_fakuan_manage.setVisibility(View.GONE);
        ll_fakuan_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaKuanManageActivity.class));
            }
        });


        llRoleNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only duty code 16 may open DocumentaryListActivity; every other code gets a "no
                // permission" toast and stays here.
                if (UserHelper.getUser().userDuty != 16) {
                    Toast.makeText(getActivity(), "您没有权限设置", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getActivity(), DocumentaryListActivity.class));
                }
            }
        });



        llRegistRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DocumentaryMainActivity.class);
                // Same target as the documentary row, but with "type" set to 0; the qx row below
                // passes 1, so the receiving screen can tell which entry opened it.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });


        llRegistQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DocumentaryMainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });


        // Opens the same fine-management screen as ll_fakuan_manage, with no extras.
        llRegistFk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaKuanManageActivity.class));
            }
        });

        //异常跟踪

        llGendanDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Launcher.openActivity(getActivity(), ECDocumentaryAbnormalActivity.class);
            }
        });

        llFansManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Duty codes 16, 31 and 33 get the full fan-management list; any other code is
                // sent straight to its own income page.
                if (UserHelper.getUser().userDuty == 16 || UserHelper.getUser().userDuty == 31 || UserHelper.getUser().userDuty == 33) {
                    Launcher.openActivity(getActivity(), FansManageActivity.class);
                } else {

                    // The bean carries only the current user's id, so PersonalIncomeActivity shows
                    // this user's data, with nobody chosen from a list.
                    FansManageBean.DatasBean fansManageBean = new FansManageBean.DatasBean();
                    fansManageBean.setUserId(UserHelper.getUser().id);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("fansManageBean_key", fansManageBean);
                    // jumpType_key 0 travels with the parcelable bean in one Bundle; the receiving
                    // screen reads both keys.
                    bundle.putInt("jumpType_key", 0);
                    Launcher.openActivity(getActivity(), PersonalIncomeActivity.class, bundle);
                }

            }
        });

        /**
         * 隐私政策
         */
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 用户协议
         */
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void showAvatar(String avatarUrl) {
        // ImageLoaderTools loads the image from the URL into the round avatar view; what happens
        // on an empty URL depends on that helper.
        ImageLoaderTools.loadIcon(avatarUrl, ivUserAvatar);
    }

    @Override
    public void showUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void showRoleName(String roleName) {
        tvRoleName.setText(roleName);
    }

    @Override
    public void showQrCodePopup(Bitmap qrCodeBitmap, Bitmap avatarBitmap, String userName) {
        // The popup is created lazily from the current activity and kept for later calls.
        if (null == popup) {
            popup = new QrCodePopup(getActivity());
        }
        // The QR bitmap and user info are set again on every call, so a reused popup never shows
        // data from a previous request.
        popup.setQrCode(qrCodeBitmap);
        popup.setUserInfo(avatarBitmap, userName);
        popup.showPopupWindow();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(getActivity(), message);
    }

    /**
     * One handler serves all the ids listed here; ButterKnife wires them during bind in
     * onCreateView, and the switch below picks the action by view id.
     */
    @OnClick({R.id.tv_logout, R.id.ll_documentary_fine,
            R.id.iv_user_avatar, R.id.ll_role_setting, R.id.ll_after_sale,
            R.id.ll_my_experience, R.id.ll_marketing_material,
            R.id.ll_quality_manage, R.id.ll_neighbourhood_signin,
            R.id.ll_site_data, R.id.ll_train, R.id.rly_bug, R.id.ll_work_sign,
            R.id.ll_vip, R.id.ll_regist_supervisor, R.id.ll_regist_advisor,
            R.id.ll_regist_designer, R.id.ll_standard_manage, R.id.ll_measure_site,
            R.id.ll_project_delay, R.id.ll_polling_list,
            R.id.ll_designer_sign, R.id.iv_qr_code, R.id.ll_red_packeticon, R.id.ll_case_manage, R.id.ll_user_interview, R.id.wageSettlement})
    public void onClick(View view) {
        // An id listed in @OnClick with no case here falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.rly_bug: //功能吐槽
                Intent intent = new Intent(getActivity(), BugFeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_user_avatar:
                //切换头像
                Launcher.openActivity(getActivity(), SetUserIconActivity.class);
                break;
            case R.id.ll_role_setting:
                // Same rule as the llRoleNew row: only duty code 16 reaches the permission
                // settings.
                if (UserHelper.getUser().userDuty == 16) {
                    Launcher.openActivity(getActivity(), PermissionSettingActivity.class);
                } else {
                    Toast.makeText(getActivity(), "您没有权限设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_after_sale:
                //售后管理
                Intent intent_sale = new Intent(getActivity(), ECAfterSaleActivity.class);
                startActivity(intent_sale);
                break;
            case R.id.ll_site_data:
                //工地数据
                Intent intent_site_data = new Intent(getActivity(), WorkDataNewActivity.class);
                startActivity(intent_site_data);
                break;
            case R.id.ll_train:
                //培训列表
                Intent intent_train = new Intent(getActivity(), TrainListActivity.class);
                startActivity(intent_train);
                break;
            case R.id.ll_quality_manage:
                //质量问题
                Intent intent_quality_manage = new Intent(getActivity(), AllQualityProblemActivity.class);
                startActivity(intent_quality_manage);
                break;
            case R.id.ll_my_experience://经验分享
                // The user name and password are URL-encoded before being put into the format
                // string, so characters such as & or spaces cannot break the query.
                String experience_url = String.format(API.WEB_EXPERIENCE_USER_LIST,
                        StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                Intent intent_experience = new Intent(getActivity(), ExperienceWebViewActivity.class);
                //如果是经验方
                if (Role.EXPERIENCE.getCode() == UserHelper.getUser().userDuty) {
                    experience_url = String.format(API.WEB_EXPERIENCE_MONTH_LIST,
                            StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                    // For the experience role both the URL, now the monthly list, and the screen,
                    // now a plain WebViewActivity, are replaced; other roles keep the user-list
                    // URL and ExperienceWebViewActivity.
                    intent_experience = new Intent(getActivity(), WebViewActivity.class);
                }
                // The title stays the same for both roles; the bundle goes under "extraInfo", the
                // key every web-screen case here uses.
                WebViewActivity.WebViewBundle experienceViewBundle = new WebViewActivity.WebViewBundle("我的奖罚",
                        experience_url);
                intent_experience.putExtra("extraInfo", experienceViewBundle);
                startActivity(intent_experience);
                break;
            case R.id.ll_marketing_material:
                //营销素材
                Intent marketing_intent = new Intent(getActivity(), MarkeingActivity.class);
                startActivity(marketing_intent);
                break;
            // String.format ignores extra arguments but throws if the pattern has more specifiers
            // than arguments, so the four arguments must cover every placeholder in
            // API.WEB_RED_PACKET.
            case R.id.ll_red_packeticon:
                //我的红包
                String red_url = String.format(API.WEB_RED_PACKET,
                        StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd), "", "");
                Intent intent_red = new Intent(getActivity(), RedWebViewActivity.class);
                WebViewActivity.WebViewBundle redViewBundle = new WebViewActivity.WebViewBundle("拍摄红包统计",
                        red_url);
                intent_red.putExtra("extraInfo", redViewBundle);
                startActivity(intent_red);
                break;

            // Builds the URL the same way as the other web entries, with two encoded credentials,
            // and opens it in VipWebViewActivity.
            case R.id.ll_vip:
                //口碑协议
                String url = String.format(API.WEB_VIP_AGREEMENT,
                        StringUtils.URLEncoder(UserHelper.getUser().userName), StringUtils.URLEncoder(UserHelper.getUser().pwd));
                Intent intent_vip = new Intent(getActivity(), VipWebViewActivity.class);
                WebViewActivity.WebViewBundle webViewBundle = new WebViewActivity.WebViewBundle("口碑协议",
                        url);
                intent_vip.putExtra("extraInfo", webViewBundle);
                startActivity(intent_vip);
                break;
            case R.id.ll_regist_supervisor:
                Launcher.openActivity(getActivity(), SelectJianLiActivity.class);
                break;
            case R.id.ll_regist_advisor:
                Launcher.openActivity(getActivity(), SelectCounselorActivity.class);
                break;
            case R.id.ll_regist_designer:
                Launcher.openActivity(getActivity(), SelectDesignerActivity.class);
                break;
            case R.id.ll_standard_manage:
                Intent ll_standard_manage = new Intent(getActivity(), StandardPersonActivity.class);
                startActivity(ll_standard_manage);
                break;
            case R.id.ll_neighbourhood_signin:
                //小区签到
                Intent ll_neighbourhood_signin = new Intent(getActivity(), NeighbourhoodListActivity.class);
                startActivity(ll_neighbourhood_signin);
                break;
            case R.id.ll_work_sign:
                //工地签到
                Intent intent_work_sign = new Intent(getActivity(), QueryByTimeActivity.class);
                // preUserId is sent as a String, built by concatenating the numeric id, while
                // TypeId is an int, so the receiver has to read each with the matching getter.
                intent_work_sign.putExtra("preUserId", "" + UserHelper.getUser().id);
                intent_work_sign.putExtra("TypeId", 3);
                startActivity(intent_work_sign);
                break;
            case R.id.ll_designer_sign:
                //设计师签到
                Intent intent_designer_sign = new Intent(getActivity(), QueryByTimeActivity.class);
                // Unlike the work-site and patrol cases, no preUserId is passed here; only TypeId
                // 2 tells this query apart.
                intent_designer_sign.putExtra("TypeId", 2);
                startActivity(intent_designer_sign);
                break;
            case R.id.ll_measure_site:
                //量房工地
                Intent intent_measure_site = new Intent(getActivity(), MyWorkAreaActivity.class);
                // The fixed worktype value 1080 is passed as an int extra for MyWorkAreaActivity
                // to read.
                intent_measure_site.putExtra("worktype", 1080);
                startActivity(intent_measure_site);
                break;
            case R.id.ll_project_delay:
                //工地延期申请
                Launcher.openActivity(getActivity(), TimeLimitActivity.class);
                break;
            case R.id.ll_polling_list:
                //工地巡检列表
                Intent intent_polling_list = new Intent(getActivity(), QueryByTimeActivity.class);
                intent_polling_list.putExtra("preUserId", "" + UserHelper.getUser().id);
                // Same query screen as the work-site sign-in, with the same preUserId, but TypeId
                // 0 instead of 3.
                intent_polling_list.putExtra("TypeId", 0);
                startActivity(intent_polling_list);
                break;
            case R.id.ll_case_manage:
                //案例管理
                Launcher.openActivity(getActivity(), AnLiManagerActivity.class);
                break;
            case R.id.iv_qr_code:
                // The popup is not shown here; the presenter builds the bitmaps and calls back
                // into showQrCodePopup.
                presenter.generateQrcodePopup();
                break;
            case R.id.ll_user_interview:
                //面试
                Launcher.openActivity(getActivity(), InterViewManagementActivity.class);
                break;
            // Logout needs confirmation: logOut runs only from the dialog's positive button.
            case R.id.tv_logout:
                // 退出登录
                EJAlertDialog.buildAlert(getActivity(), "确定要退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logOut();
                    }
                }).show();

                break;
            case R.id.wageSettlement:
                Launcher.openActivity(getActivity(), WageSettlementActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logOut() {
        // The loading dialog covers the asynchronous logout request until a callback arrives.
        showLoadingDialog();
        // ECLoginManager reports the result through exactly one of these two callbacks.
        ECLoginManager.logout(new ECLoginManager.OnLogoutListener() {
            @Override
            public void onSuccess() {
                // On success the dialog is hidden before the fragment moves to the login screen.
                hindLoadingDialog();
                Intent intent = new Intent();
                intent.setClass(getContext(), ECLoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK is meant to clear the existing task so Back does not
                // return to logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the server or manager message is shown as a toast.
                showToast(msg);
            }
        });
    }

    private LinearLayout ll_show;

    protected final void registerReceiver() {
    }

    private class YTXLogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds every @BindView field and @OnClick method to the inflated view; until this runs
        // the bound fields are null, and initView dereferences them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Second click path for ll_documentary, bound by ButterKnife; it opens the same activity with
     * no extras, just as the listener in initView does.
     */
    @OnClick(R.id.ll_documentary)
    public void onClick() {
        Launcher.openActivity(getActivity(), DocumentaryMainActivity.class);
    }

    @Override
    public void onDestroy() {
        // Wrapped in try/catch so that a failure to unregister cannot stop super.onDestroy() from
        // running.
        try {
            getActivity().unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
