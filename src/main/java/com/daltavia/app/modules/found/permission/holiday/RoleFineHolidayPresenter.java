/*
 * Keeps the role holiday list fetched from the server in one field and serves it to the view.
 * start loads it over the network unless a non-empty list is already held. changeHoliday edits
 * that list by role name, and getRoleFineHolidayForLocal hands it to the activity for submission.
 * setRoleFineHoliday posts one record whose fields hold comma-joined values. Each request shows
 * the loading dialog first and hides it in onFinish.
 */
package com.daltavia.app.modules.found.permission.holiday;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.List;

import org.xutils.http.RequestParams;

public class RoleFineHolidayPresenter extends RoleFileHolidayContract.Presenter {

    /**
     * Null until a load returns status 1; after that, a non-empty list makes later loads skip the
     * network.
     */
    List<RoleFineHolidayResponse.RoleFineHoliday> roleFineHolidaySelList;

    public RoleFineHolidayPresenter(RoleFileHolidayContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getRoleFineHolidayForNet();
    }

    /**
     * 获取
     */
    @Override
    public void getRoleFineHolidayForNet() {
        // Returns early when NetUtils reports no connection, before the role check and any
        // request.
        if (!NetUtils.isConnected(BaseAPP.app, true)) return;

        // Only users whose duty code equals the company role's code may load; everyone else gets a
        // toast and nothing is requested.
        if (Role.COMPANY.getCode() != UserHelper.getUser().userDuty) {
            view.showToast("抱歉，您没有设置权限");
            return;
        }

        // A list already held is redrawn without refetching, so local edits are kept.
        if (!RuleUtils.isEmptyList(roleFineHolidaySelList)) {
            view.refreshData(roleFineHolidaySelList);
            return;
        }

        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_ROLE_FINE_HOLIDAY);
        params.addParameter("userid", UserHelper.getUser().id);

        XHttp.get(params, RoleFineHolidayResponse.class, new RequestCallBack<RoleFineHolidayResponse>() {

            @Override
            public void onSuccess(RoleFineHolidayResponse response) {
                // Status 1 means success; any other status is routed to this callback's own
                // onError so the user sees the server message.
                if (1 == response.status) {
                    roleFineHolidaySelList = response.RoleFineHolidaySel;
                    // An empty list is stored but not drawn, so the view keeps its previous rows.
                    if (!RuleUtils.isEmptyList(roleFineHolidaySelList)) {
                        view.refreshData(roleFineHolidaySelList);
                    }
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, response.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String desc) {
                view.showToast("加载失败：" + desc);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_ROLE_FINE_HOLIDAY);
    }

    @Override
    public void setRoleFineHoliday(final RoleFineHolidayResponse.RoleFineHoliday roleFineHoliday) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.SET_ROLE_FINE_HOLIDAY);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("roleid", roleFineHoliday.roleid);
        params.addParameter("name", roleFineHoliday.name);
        params.addParameter("holiday", roleFineHoliday.holiday);
        params.addParameter("jlid", roleFineHoliday.jlid);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // On success only the server's message is shown; the local list is not reloaded.
                if (1 == response.status) {
                    view.showToast(response.msg);
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, response.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String desc) {
                view.showToast("操作失败：" + desc);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void changeHoliday(RoleFineHolidayResponse.RoleFineHoliday item) {
        // No edit is applied before a list has been loaded.
        if (RuleUtils.isEmptyList(roleFineHolidaySelList)) return;

        int i = 0, size = roleFineHolidaySelList.size();
        while (i < size) {
            // Matches by name, not by roleid, and replaces every entry with that name; item.name
            // must be non-null or equals throws.
            if (item.name.equals(roleFineHolidaySelList.get(i).name)) {
                roleFineHolidaySelList.set(i, item);
            }
            i++;
        }

        // The whole list is redrawn after each single change.
        view.refreshData(roleFineHolidaySelList);
    }

    @Override
    public List<RoleFineHolidayResponse.RoleFineHoliday> getRoleFineHolidayForLocal() {
        return roleFineHolidaySelList;
    }

    @Override
    public void destroy() {

    }
}
