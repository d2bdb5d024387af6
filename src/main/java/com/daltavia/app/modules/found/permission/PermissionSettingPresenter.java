/*
 * Loads and saves which roles may issue quality-problem fines, owner-complaint penalties and red
 * packets, and hands the results to the contract view. The three role getters first check
 * connectivity and require the user's duty code to equal the company role. They then answer from a
 * field cached on this presenter when it holds a value, and otherwise issue a GET whose success
 * callback fills that cache before showing it. The three matching setters post the chosen roles
 * and, on status 1, replace the same cache, so the next getter shows the saved choice without a
 * request. Every callback sends a non-1 status through its own onError, and onFinish hides the
 * loading dialog opened before the request.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.FineRoleResponse;
import com.daltavia.app.modules.found.permission.holiday.RoleFineHolidayResponse;
import com.daltavia.app.modules.found.red_packet.RedPacketRoleResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PermissionSettingPresenter extends PermissionSettingContract.Presenter {


    /**
     * A non-empty list is shown without a request, while null or empty forces a fetch. A server
     * answer with no roles is therefore fetched again on every call.
     */
    private List<Role> selectQualityProblemRoles; // 质量问题罚款设置的角色列表
    /**
     * Zero doubles as "not loaded": getRedPacketSettingRole skips the request only once a non-zero
     * id is held, so an id of 0 is never treated as cached.
     */
    private int selectRedPocketRoleId; // 红包权限设置的角色
    /**
     * Same cache rule as selectQualityProblemRoles: only a non-empty list spares
     * getOwnerComplaintPenaltyRole a request.
     */
    private List<Role> ownerComplaintPenaltyRoles; // 业主投诉罚款设置的角色列表


    public PermissionSettingPresenter(PermissionSettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {

    }



    @Override
    public void getQualityProblemFineSettingRole() {
        // The network and duty checks come before the cache lookup, so even a cached list is not
        // shown offline or to a non-company user.
        if (!NetUtils.isConnected(BaseAPP.app)) {
            view.showToast("请检查您的网络连接是否正常");
            return;
        }

        if (UserHelper.getUser().userDuty != Role.COMPANY.getCode()) {
            view.showToast("抱歉，您没有设置权限");
            return;
        }

        if (!RuleUtils.isEmptyList(selectQualityProblemRoles)) {
            view.showQualityProblemFineSettingRole(selectQualityProblemRoles);
            return;
        }

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_PROBLEM_FINE_ROLES);
        params.addParameter("zuid", UserHelper.getUser().id);
        XHttp.get(params, FineRoleResponse.class, new RequestCallBack<FineRoleResponse>() {
            @Override
            public void onSuccess(FineRoleResponse result) {
                // A status other than 1 is treated as a server-side failure and reported through
                // the same onError as transport errors, so the view has one failure toast path.
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                // 数据处理
                selectQualityProblemRoles = new ArrayList<>();
                // The cache was just replaced by a fresh list, so a response with no checkItems
                // leaves it empty and the next call fetches again.
                if (!RuleUtils.isEmptyList(result.datas.checkItems)) {
                    Role r;
                    for (FineRoleResponse.DatasBean.ItemsBean item : result.datas.checkItems) {
                        // Each returned roleid is mapped through Role.getRole and kept in response
                        // order; checkItems with roleid 3 then 5 yield [getRole(3), getRole(5)].
                        r = Role.getRole(item.roleid);
                        selectQualityProblemRoles.add(r);
                    }
                }

                view.showQualityProblemFineSettingRole(selectQualityProblemRoles);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened before the GET.
                view.hindLoadingDialog();
            }
        }, API.GET_PROBLEM_FINE_ROLES);



    }

    /**
     * Joins the role codes into one comma-separated string and posts it with the user id. On
     * status 1 it keeps selectRoles itself as the new cache.
     */
    @Override
    public void setQualityProblemRole(final List<Role> selectRoles) {
        // 设置角色选择
        view.showLoadingDialog();
        final String roles;
        String tempR = "";
        // Codes are joined with a trailing comma that substring then cuts off: codes 3 and 5 give
        // "3,5," and then "3,5". A null or empty list sends an empty string.
        if (!RuleUtils.isEmptyList(selectRoles)) {
            for (Role selectRole : selectRoles) {
                tempR += selectRole.getCode() + ",";
            }
            roles = tempR.substring(0, tempR.length() - 1);
        } else {
            roles = tempR;
        }

        RequestParams params = new RequestParams(API.SET_PROBLEM_FINE_ROLES);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("zuid", UserHelper.getUser().id);
        params.addParameter("roleids", roles);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                // The caller's list becomes the cache, so getQualityProblemFineSettingRole shows
                // it next time without a request. An empty selection leaves the cache empty and
                // forces a fetch.
                selectQualityProblemRoles = selectRoles;

                view.showToast("设置成功");
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("操作失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }


    @Override
    public void getRedPacketSettingRole() {
        if (!NetUtils.isConnected(BaseAPP.app)) {
            view.showToast("请检查您的网络连接是否正常");
            return;
        }

        if (UserHelper.getUser().userDuty != Role.COMPANY.getCode()) {
            view.showToast("抱歉，您没有设置权限");
            return;
        }

        if (selectRedPocketRoleId != 0) {
            view.showRedPocketSettingRole(selectRedPocketRoleId);
            return;
        }

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_MY_RED_PACKET_ROLE);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, RedPacketRoleResponse.class, new RequestCallBack<RedPacketRoleResponse>() {
            @Override
            public void onSuccess(RedPacketRoleResponse result) {
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                // 数据处理
                if (!RuleUtils.isEmptyList(result.datas)) {
                    // Every entry is scanned for selected == 1. If several are flagged, the last
                    // one wins. If none is, the id stays 0, so 0 is shown and the next call
                    // fetches again.
                    for (RedPacketRoleResponse.DatasBean data : result.datas) {
                        if (data.selected == 1) {
                            selectRedPocketRoleId = data.roleId;
                        }
                    }
                }

                view.showRedPocketSettingRole(selectRedPocketRoleId);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_MY_RED_PACKET_ROLE);


    }

    @Override
    public void setRedPocketRole(final int roleId) {
        view.showLoadingDialog();
        // 设置角色选择
        RequestParams params = new RequestParams(API.RED_PACKET_SET_ROLE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("userId", UserHelper.getUser().id);
        // The chosen role id goes in the powerType parameter. The cache changes only after status
        // 1, so a failed post leaves the earlier choice in place.
        params.addParameter("powerType", roleId);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                // Caching the posted id lets getRedPacketSettingRole answer without a request,
                // unless roleId is 0.
                selectRedPocketRoleId = roleId;

                view.showToast("设置成功");
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("操作失败：" + reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }



    @Override
    public void getOwnerComplaintPenaltyRole() {
        // Only the boolean result of isConnected is used; unlike the two getters above, this
        // method shows no toast of its own when it returns false.
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }

        if (UserHelper.getUser().userDuty != Role.COMPANY.getCode()) {
            view.showToast("抱歉，您没有设置权限.");
            return;
        }

        if (!RuleUtils.isEmptyList(ownerComplaintPenaltyRoles)) {
            view.showOwnerComplaintPenaltyRole(ownerComplaintPenaltyRoles);
            return;
        }

        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_COMPLAINT_PENALTY_ROLES);
        requestParams.addParameter("zuid", UserHelper.getUser().id);
        XHttp.get(requestParams, FineRoleResponse.class, new RequestCallBack<FineRoleResponse>() {
            @Override
            public void onSuccess(FineRoleResponse result) {
                if (1 != result.status) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }

                // Same rebuild as the quality-problem getter: a fresh list with one Role per
                // checkItems roleid, in response order.
                ownerComplaintPenaltyRoles = new ArrayList<>();
                if (!RuleUtils.isEmptyList(result.datas.checkItems)) {
                    for (FineRoleResponse.DatasBean.ItemsBean item : result.datas.checkItems) {
                        Role r = Role.getRole(item.roleid);
                        ownerComplaintPenaltyRoles.add(r);
                    }
                }

                view.showOwnerComplaintPenaltyRole(ownerComplaintPenaltyRoles);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_COMPLAINT_PENALTY_ROLES);


    }

    @Override
    public void setOwnerComplaintPenaltyRole(final List<Role> selectRoles) {
        view.showLoadingDialog();
        // Same code join as setQualityProblemRole, done on one variable: [3, 5] posts "3,5", and a
        // null or empty list posts an empty string.
        String roles = "";
        if (!RuleUtils.isEmptyList(selectRoles)) {
            for (Role role : selectRoles) {
                roles += role.getCode() + ",";
            }
            roles = roles.substring(0, roles.length() - 1);
        }

        RequestParams requestParams = new RequestParams(API.SET_COMPLAINT_PENALTY_ROLES);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("zuid", UserHelper.getUser().id);
        requestParams.addParameter("roleids", roles);
        // Only status and msg are read from the parsed response.
        XHttp.post(requestParams, FineRoleResponse.class, new RequestCallBack<FineRoleResponse>() {
            @Override
            public void onSuccess(FineRoleResponse result) {
                // On status 1 the caller's list becomes the cache and the method returns; any
                // other status falls through to onError.
                if (1 == result.status) {
                    ownerComplaintPenaltyRoles = selectRoles;
                    view.showToast("设置成功");

                    return;
                }

                onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("操作失败：" + reason + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }


    @Override
    public void getRoleFineHoliday() {
        // 先查网络
        if (!NetUtils.isConnected(BaseAPP.app, true)) return;

        // The duty code is compared with the company role, as in the other getters.
        int role = UserHelper.getUser().userDuty;
        if (Role.COMPANY.getCode() != role) {
            view.showToast("抱歉，您没有设置权限");
            return;
        }

        RuleUtils.isEmptyList(null);

        view.showLoadingDialog();
        // This GET carries no parameters, unlike the user-keyed role requests above.
        RequestParams params = new RequestParams(API.GET_ROLE_FINE_HOLIDAY);
        XHttp.get(params, RoleFineHolidayResponse.class, new RequestCallBack<RoleFineHolidayResponse>() {
            @Override
            public void onSuccess(RoleFineHolidayResponse result) {
                // For a status-1 response, the size of RoleFineHolidaySel is logged when it has
                // entries; other statuses go to onError.
                if (1 == result.status) {
                    List<RoleFineHolidayResponse.RoleFineHoliday> roleFineHolidaySelList = result.RoleFineHolidaySel;

                    if (!RuleUtils.isEmptyList(roleFineHolidaySelList)) {
                        ALog.i("roleFineHolidaySelList.size()  --- " + roleFineHolidaySelList.size());
                    }

                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_ROLE_FINE_HOLIDAY);
    }

    @Override
    public void setRoleFineHoliday() {
        view.showToast("setHoliday");
    }
}
