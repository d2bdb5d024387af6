/*
 * Binds the views of the MeFragment layout to the fragment's fields, sends clicks on many of them
 * to the fragment's onClick, and undoes all of it in unbind. The constructor finds each view by
 * resource id inside the given source view, checks its type, stores it on the target and, for
 * clickable views, installs a debouncing listener that forwards to the fragment. Each clickable
 * view is also kept in a private field of this binding so unbind can remove its listener later.
 * Construction comes first and unbind may run only once; a second unbind throws.
 */
package com.daltavia.app.modules.found.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.lib.common.view.RoundImageView;
import com.daltavia.app.R;

/**
 * Implements Unbinder, whose unbind method reverses every field assignment and listener made by
 * the constructor.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private MeFragment target;

    /**
     * Runs on the UI thread, as the annotation requires, because it reads views and sets
     * listeners. If any id below is missing from source, or its view has a different type, the
     * lookup throws, so the layout must contain every view listed here.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Reused holder for each clickable view between the lookup, the cast, the saved reference
        // and the listener setup.
        View view;
        // findRequiredView throws when the id is absent, and its description names both the field
        // and the method, so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onClick'");
        // castView checks that the view is a RoundImageView before assigning it; a plain ImageView
        // under this id would throw here.
        target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundImageView.class);
        // Kept apart from the fragment field so unbind can still reach the view after it has
        // cleared the fragment's fields.
        ivUserAvatarView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession. Most
        // listeners in this constructor call the same fragment onClick with the clicked view, so
        // telling the views apart is left to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous class captures the final target parameter, so the view keeps a
                // reference to the fragment until unbind replaces its listener with null.
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. These two text
        // views get no listener, so no View field is kept for them and unbind only clears them.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
        // Same four steps as for the avatar: find the view, cast it to ImageView, remember it,
        // then forward its clicks.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onClick'");
        target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        ivQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name in the description matches the fragment field, so a missing id is
        // reported under that name.
        view = Utils.findRequiredView(source, R.id.iv_video_site, "field 'ivVideoSite' and method 'onClick'");
        target.ivVideoSite = Utils.castView(view, R.id.iv_video_site, "field 'ivVideoSite'", ImageView.class);
        ivVideoSiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, most rows are bound as LinearLayout. Each row goes through the same find,
        // cast, remember and listener steps, and has a matching View field that unbind releases.
        view = Utils.findRequiredView(source, R.id.ll_polling_list, "field 'll_polling_list' and method 'onClick'");
        target.ll_polling_list = Utils.castView(view, R.id.ll_polling_list, "field 'll_polling_list'", LinearLayout.class);
        llPollingListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_designer_sign, "field 'll_designer_sign' and method 'onClick'");
        target.ll_designer_sign = Utils.castView(view, R.id.ll_designer_sign, "field 'll_designer_sign'", LinearLayout.class);
        llDesignerSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_sign, "field 'll_work_sign' and method 'onClick'");
        target.ll_work_sign = Utils.castView(view, R.id.ll_work_sign, "field 'll_work_sign'", LinearLayout.class);
        llWorkSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_measure_site, "field 'll_measure_site' and method 'onClick'");
        target.ll_measure_site = Utils.castView(view, R.id.ll_measure_site, "field 'll_measure_site'", LinearLayout.class);
        llMeasureSiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_neighbourhood_signin, "field 'll_neighbourhood_signin' and method 'onClick'");
        target.ll_neighbourhood_signin = Utils.castView(view, R.id.ll_neighbourhood_signin, "field 'll_neighbourhood_signin'", LinearLayout.class);
        llNeighbourhoodSigninView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_site_data, "field 'll_site_data' and method 'onClick'");
        target.ll_site_data = Utils.castView(view, R.id.ll_site_data, "field 'll_site_data'", LinearLayout.class);
        llSiteDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_standard_manage, "field 'll_standard_manage' and method 'onClick'");
        target.ll_standard_manage = Utils.castView(view, R.id.ll_standard_manage, "field 'll_standard_manage'", LinearLayout.class);
        llStandardManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quality_manage, "field 'll_quality_manage' and method 'onClick'");
        target.ll_quality_manage = Utils.castView(view, R.id.ll_quality_manage, "field 'll_quality_manage'", LinearLayout.class);
        llQualityManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onClick'");
        target.ll_vip = Utils.castView(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        llVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The saved field is named llRedPacketIconView while the id and the fragment field are
        // ll_red_packeticon; this is still the field unbind uses for this view.
        view = Utils.findRequiredView(source, R.id.ll_red_packeticon, "field 'll_red_packeticon' and method 'onClick'");
        target.ll_red_packeticon = Utils.castView(view, R.id.ll_red_packeticon, "field 'll_red_packeticon'", LinearLayout.class);
        llRedPacketIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_after_sale, "field 'll_after_sale' and method 'onClick'");
        target.ll_after_sale = Utils.castView(view, R.id.ll_after_sale, "field 'll_after_sale'", LinearLayout.class);
        llAfterSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_project_delay, "field 'll_project_delay' and method 'onClick'");
        target.ll_project_delay = Utils.castView(view, R.id.ll_project_delay, "field 'll_project_delay'", LinearLayout.class);
        llProjectDelayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_experience, "field 'll_my_experience' and method 'onClick'");
        target.ll_my_experience = Utils.castView(view, R.id.ll_my_experience, "field 'll_my_experience'", LinearLayout.class);
        llMyExperienceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_role_setting, "field 'll_role_setting' and method 'onClick'");
        target.ll_role_setting = Utils.castView(view, R.id.ll_role_setting, "field 'll_role_setting'", LinearLayout.class);
        llRoleSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_regist_designer, "field 'll_regist_designer' and method 'onClick'");
        target.ll_regist_designer = Utils.castView(view, R.id.ll_regist_designer, "field 'll_regist_designer'", LinearLayout.class);
        llRegistDesignerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_regist_advisor, "field 'll_regist_advisor' and method 'onClick'");
        target.ll_regist_advisor = Utils.castView(view, R.id.ll_regist_advisor, "field 'll_regist_advisor'", LinearLayout.class);
        llRegistAdvisorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_regist_supervisor, "field 'll_regist_supervisor' and method 'onClick'");
        target.ll_regist_supervisor = Utils.castView(view, R.id.ll_regist_supervisor, "field 'll_regist_supervisor'", LinearLayout.class);
        llRegistSupervisorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_case_manage, "field 'll_case_manage' and method 'onClick'");
        target.ll_case_manage = Utils.castView(view, R.id.ll_case_manage, "field 'll_case_manage'", LinearLayout.class);
        llCaseManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_interview, "field 'll_user_interview' and method 'onClick'");
        target.ll_user_interview = Utils.castView(view, R.id.ll_user_interview, "field 'll_user_interview'", LinearLayout.class);
        llUserInterviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_marketing_material, "field 'll_marketing_material' and method 'onClick'");
        target.ll_marketing_material = Utils.castView(view, R.id.ll_marketing_material, "field 'll_marketing_material'", LinearLayout.class);
        llMarketingMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_train, "field 'll_train' and method 'onClick'");
        target.ll_train = Utils.castView(view, R.id.ll_train, "field 'll_train'", LinearLayout.class);
        llTrainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rlyBug, like rlyTrain further down, is only assigned and gets no listener, so unbind
        // clears the field but has nothing to detach.
        target.rlyBug = Utils.findRequiredViewAsType(source, R.id.rly_bug, "field 'rlyBug'", RelativeLayout.class);
        // tv_logout is cast to TextView, not LinearLayout, but a click on it reaches the same
        // onClick as the rows.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
        target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlyTrain = Utils.findRequiredViewAsType(source, R.id.rly_train, "field 'rlyTrain'", RelativeLayout.class);
        // wageSettlement is the last view that gets both a fragment field and a click listener.
        view = Utils.findRequiredView(source, R.id.wageSettlement, "field 'wageSettlement' and method 'onClick'");
        target.wageSettlement = Utils.castView(view, R.id.wageSettlement, "field 'wageSettlement'", LinearLayout.class);
        wageSettlementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From this line to tvUser, views are only assigned to the fragment; none of them gets a
        // listener in this binding.
        target.signSettlement = Utils.findRequiredViewAsType(source, R.id.signSettlement, "field 'signSettlement'", LinearLayout.class);
        target.logmanage = Utils.findRequiredViewAsType(source, R.id.logmanage, "field 'logmanage'", LinearLayout.class);
        target.videoupload = Utils.findRequiredViewAsType(source, R.id.videoupload, "field 'videoupload'", LinearLayout.class);
        target.ll_my_budget = Utils.findRequiredViewAsType(source, R.id.ll_my_budget, "field 'll_my_budget'", LinearLayout.class);
        target.ll_fakuan_manage = Utils.findRequiredViewAsType(source, R.id.ll_fakuan_manage, "field 'll_fakuan_manage'", LinearLayout.class);
        // Each ImageView and its LinearLayout are looked up separately. Finding one says nothing
        // about the other, and if either is missing the lookup throws.
        target.ivRoleNew = Utils.findRequiredViewAsType(source, R.id.iv_role_new, "field 'ivRoleNew'", ImageView.class);
        target.llRoleNew = Utils.findRequiredViewAsType(source, R.id.ll_role_new, "field 'llRoleNew'", LinearLayout.class);
        target.ivRegistRecord = Utils.findRequiredViewAsType(source, R.id.iv_regist_record, "field 'ivRegistRecord'", ImageView.class);
        target.llRegistRecord = Utils.findRequiredViewAsType(source, R.id.ll_regist_record, "field 'llRegistRecord'", LinearLayout.class);
        target.ivRegistQx = Utils.findRequiredViewAsType(source, R.id.iv_regist_qx, "field 'ivRegistQx'", ImageView.class);
        target.llRegistQx = Utils.findRequiredViewAsType(source, R.id.ll_regist_qx, "field 'llRegistQx'", LinearLayout.class);
        target.ivRegistFk = Utils.findRequiredViewAsType(source, R.id.iv_regist_fk, "field 'ivRegistFk'", ImageView.class);
        target.llRegistFk = Utils.findRequiredViewAsType(source, R.id.ll_regist_fk, "field 'llRegistFk'", LinearLayout.class);
        target.llGendanDelay = Utils.findRequiredViewAsType(source, R.id.ll_gendan_delay, "field 'llGendanDelay'", LinearLayout.class);
        target.llFansManage = Utils.findRequiredViewAsType(source, R.id.ll_fans_manage, "field 'llFansManage'", LinearLayout.class);
        target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
        // The description names only method 'onClick' because the fragment has no field for this
        // view. It is reached only through the private field kept here, which unbind releases.
        view = Utils.findRequiredView(source, R.id.ll_evaluation_management, "method 'onClick'");
        llEvaluationManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like the view above, this one is bound only for its click and has no field on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.ll_documentary, "method 'onClick'");
        llDocumentaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the field can be set to null before the clearing work starts.
        MeFragment target = this.target;
        // A second call finds target null and throws instead of clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting the field to null first means that if a later step throws, a repeat call fails
        // at once instead of redoing part of the work.
        this.target = null;

        // Every fragment field set by the constructor is set to null, including those without
        // listeners, so the fragment no longer points at views of the old layout.
        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.tvRoleName = null;
        target.ivQrCode = null;
        target.ivVideoSite = null;
        target.ll_polling_list = null;
        target.ll_designer_sign = null;
        target.ll_work_sign = null;
        target.ll_measure_site = null;
        target.ll_neighbourhood_signin = null;
        target.ll_site_data = null;
        target.ll_standard_manage = null;
        target.ll_quality_manage = null;
        target.ll_vip = null;
        target.ll_red_packeticon = null;
        target.ll_after_sale = null;
        target.ll_project_delay = null;
        target.ll_my_experience = null;
        target.ll_role_setting = null;
        target.ll_regist_designer = null;
        target.ll_regist_advisor = null;
        target.ll_regist_supervisor = null;
        target.ll_case_manage = null;
        target.ll_user_interview = null;
        target.ll_marketing_material = null;
        target.ll_train = null;
        target.rlyBug = null;
        target.tv_logout = null;
        target.rlyTrain = null;
        target.wageSettlement = null;
        target.signSettlement = null;
        target.logmanage = null;
        target.videoupload = null;
        target.ll_my_budget = null;
        target.ll_fakuan_manage = null;
        target.ivRoleNew = null;
        target.llRoleNew = null;
        target.ivRegistRecord = null;
        target.llRegistRecord = null;
        target.ivRegistQx = null;
        target.llRegistQx = null;
        target.ivRegistFk = null;
        target.llRegistFk = null;
        target.llGendanDelay = null;
        target.llFansManage = null;
        target.tvPrivacyPolicy = null;
        target.tvUser = null;

        // Each remembered clickable view drops its listener, which releases the anonymous class
        // that holds the fragment, and then its reference is cleared. Every field is dereferenced
        // without a null check, so this relies on the constructor having completed.
        ivUserAvatarView.setOnClickListener(null);
        ivUserAvatarView = null;
        ivQrCodeView.setOnClickListener(null);
        ivQrCodeView = null;
        ivVideoSiteView.setOnClickListener(null);
        ivVideoSiteView = null;
        llPollingListView.setOnClickListener(null);
        llPollingListView = null;
        llDesignerSignView.setOnClickListener(null);
        llDesignerSignView = null;
        llWorkSignView.setOnClickListener(null);
        llWorkSignView = null;
        llMeasureSiteView.setOnClickListener(null);
        llMeasureSiteView = null;
        llNeighbourhoodSigninView.setOnClickListener(null);
        llNeighbourhoodSigninView = null;
        llSiteDataView.setOnClickListener(null);
        llSiteDataView = null;
        llStandardManageView.setOnClickListener(null);
        llStandardManageView = null;
        llQualityManageView.setOnClickListener(null);
        llQualityManageView = null;
        llVipView.setOnClickListener(null);
        llVipView = null;
        llRedPacketIconView.setOnClickListener(null);
        llRedPacketIconView = null;
        llAfterSaleView.setOnClickListener(null);
        llAfterSaleView = null;
        llProjectDelayView.setOnClickListener(null);
        llProjectDelayView = null;
        llMyExperienceView.setOnClickListener(null);
        llMyExperienceView = null;
        llRoleSettingView.setOnClickListener(null);
        llRoleSettingView = null;
        llRegistDesignerView.setOnClickListener(null);
        llRegistDesignerView = null;
        llRegistAdvisorView.setOnClickListener(null);
        llRegistAdvisorView = null;
        llRegistSupervisorView.setOnClickListener(null);
        llRegistSupervisorView = null;
        llCaseManageView.setOnClickListener(null);
        llCaseManageView = null;
        llUserInterviewView.setOnClickListener(null);
        llUserInterviewView = null;
        llMarketingMaterialView.setOnClickListener(null);
        llMarketingMaterialView = null;
        llTrainView.setOnClickListener(null);
        llTrainView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        wageSettlementView.setOnClickListener(null);
        wageSettlementView = null;
        llEvaluationManagementView.setOnClickListener(null);
        llEvaluationManagementView = null;
        // After this line the binding holds no view and no fragment.
        llDocumentaryView.setOnClickListener(null);
        llDocumentaryView = null;
    }

    /**
     * One field per view that got a listener. The constructor fills them and unbind reads them, so
     * a new clickable binding needs a field here plus both a setup step and a release step.
     */
    private View ivUserAvatarView;
    private View ivQrCodeView;
    private View ivVideoSiteView;
    private View llPollingListView;
    private View llDesignerSignView;
    private View llWorkSignView;
    private View llMeasureSiteView;
    private View llNeighbourhoodSigninView;
    private View llSiteDataView;
    private View llStandardManageView;
    private View llQualityManageView;
    private View llVipView;
    private View llRedPacketIconView;
    private View llAfterSaleView;
    private View llProjectDelayView;
    private View llMyExperienceView;
    private View llRoleSettingView;
    private View llRegistDesignerView;
    private View llRegistAdvisorView;
    private View llRegistSupervisorView;
    private View llCaseManageView;
    private View llUserInterviewView;
    private View llMarketingMaterialView;
    private View llTrainView;
    private View tvLogoutView;
    private View wageSettlementView;
    private View llEvaluationManagementView;
    private View llDocumentaryView;
}
